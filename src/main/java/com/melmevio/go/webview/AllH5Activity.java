/*
 * Shows an H5 web page inside a WebView and connects it to the native title bar, sharing, login
 * and picture upload. The page address comes from the launching intent, either as a "url" extra or
 * as a "url" query parameter of the intent data, which is decoded first. Only http or https pages
 * on the OWN_HOSTS list are loaded and given the "java_obj" and "app" JavaScript bridges. After
 * each page finishes, a timer posts to mHandler, which runs scripts that read meta tags back
 * through java_obj into the share, close and refresh fields; the title bar buttons, the back
 * handling and onResume then act on those fields. A file chooser opened by the page goes through a
 * picture dialog, and the album or camera result comes back in onActivityResult to the waiting
 * upload callback, while a finished login arrives as a LoginEvent that syncs cookies and reloads
 * the page.
 */
package com.melmevio.go.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melmevio.go.R;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.dialog.SelectPicturesHeadDialog;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.dialog.WebLoginDialog;
import com.melmevio.go.listener.LoginEvent;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.listener.ShangchuanListener;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.listener.WebLoginListener;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.WebViewUtil;
import com.melmevio.go.view.CustomToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllH5Activity extends BaseActivity implements TitlebarListener, View.OnClickListener, ShareListener, ShangchuanListener, WebLoginListener {
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell the album
     * result, the camera result and the camera permission answer apart.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Host names are compared whole by List.contains, so a subdomain such as m.h5.shop.example
     * does not match.
     */
    private static final List<String> OWN_HOSTS = Arrays.asList("h5.shop.example", "h5.app.example");
    private TitlebarUI titlebar;
    private WebView wb_command_detail;
    private ProgressBar bar;
    private Uri uri;
    private String url;
    /**
     * Address of the current page, updated on every page finish; the LoginEvent handler reloads it
     * after cookies are synced.
     */
    private String web_url = "";
    /**
     * Set by takePhoto before the camera starts, because the camera result carries no path when
     * EXTRA_OUTPUT is given.
     */
    private String mCurrentPhotoPath;
    /**
     * Set after a successful camera result; paizhao deletes this file before the next photo is
     * taken.
     */
    private String mLastPhothPath;
    /**
     * Pending chooser callbacks. The WebView entry point that was used sets one of them, and each
     * is answered once (with null on cancel) and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    Context context;
    /**
     * Only "force_close" changes the left-button behaviour; the field is reset to "" whenever a
     * new title is received.
     */
    private String page_close_mode = "";//强制关闭页面
    /**
     * When this is "return_to_refresh", onResume reloads the page.
     */
    private String page_refresh_mode;
    private String is_share;
    /**
     * Filled from the page's meta tags by getShareInfo and getShareInfoType, and read by initShare
     * when a share target is picked.
     */
    private String share_title;//分享内容
    private String share_summary;
    private String share_url;
    private String share_image;
    private String share_resource_type;
    private String share_resource_uuid;
    /**
     * Created on the main thread, so its messages run there; the bridge methods run on a WebView
     * background thread and post here to touch views. A message of 0 shows the share icon, and a
     * message of 1 runs the meta-reading scripts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    titlebar.setRightImage(R.drawable.product_share);
                    break;
                case 1:
                    // Each script reads the content attribute of the first element with the given
                    // name and passes it to java_obj. If a tag is missing, indexing [0] yields
                    // undefined and that script throws, so the native field keeps its old value.
                    // Each read is a separate loadUrl, so one missing tag affects only its own
                    // call.
                    wb_command_detail.loadUrl("javascript:window.java_obj.getShareInfo(document.getElementsByName('share-button-display')[0].getAttribute('content')," +
                            "document.getElementsByName('share-title')[0].getAttribute('content')," +
                            "document.getElementsByName('share-summary')[0].getAttribute('content')," +
                            "document.getElementsByName('share-url')[0].getAttribute('content')," +
                            "document.getElementsByName('share-image')[0].getAttribute('content'));");
                    wb_command_detail.loadUrl("javascript:window.java_obj.getShareInfoType(document.getElementsByName('resource-type')[0].getAttribute('content')," +
                            "document.getElementsByName('resource-uuid')[0].getAttribute('content'));"
                    );
                    wb_command_detail.loadUrl("javascript:window.java_obj.getCloseInfo(document.getElementsByName('page-close-mode')[0].getAttribute('content'));");
                    wb_command_detail.loadUrl("javascript:window.java_obj.getRefreshInfo(document.getElementsByName('page-refresh-mode')[0].getAttribute('content'));");
                    wb_command_detail.loadUrl("javascript:window.java_obj.getUuidInfo(document.getElementsByName('uuid')[0].getAttribute('content'));");
            }
        }
    };
    /**
     * Worker thread that deletes the previous photo before a new one is taken.
     */
    private Thread mThread;

    /**
     * Brings the worker thread's signal back to the main thread to start the camera; the message
     * content is ignored.
     */
    Handler takePhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_h5);
        // Registered here and unregistered in onDestroy; LoginEvent delivery depends on this.
        EventBus.getDefault().register(this);
        // The title bar and the WebView must exist before initStartData loads a page into them.
        context = this;
        initTitleBar();
        initView();
        initStartData();
    }

    /******
     * 初始化标题栏
     ******/
    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    /******
     * 初始化View
     ******/
    private void initView() {
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        wb_command_detail = (WebView) findViewById(R.id.wb_command_detail);
        WebViewUtil.webSettings(wb_command_detail);
    }

    /******
     * 初始化WebView
     ******/
    private void initData() {
        // Installs the clients and both bridges. It is called only after a page on an own host has
        // been loaded.
        final InJavaScriptLocalObj inJavaScriptLocalObj = new InJavaScriptLocalObj();
        wb_command_detail.addJavascriptInterface(inJavaScriptLocalObj, "java_obj");
        wb_command_detail.setWebViewClient(new WebViewClient() {
            @Override
            /*****页面加载完成*****/
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps the final address after redirects, then schedules the meta-tag read for
                // 800 ms later.
                web_url = url;
                initOut();
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL with "lvsent" anywhere in it (scheme, host, path or query) is handed to
                // an outside activity, and returning true keeps it out of the WebView. All other
                // URLs load in place because the method returns false.
                if (url.contains("lvsent")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        CustomToast.showToast(AllH5Activity.this, "跳转错误");
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });
        wb_command_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows it again, so a new load
                // reporting 10 after a finished page brings the bar back at 10.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is skipped when it is contained in the current URL, as happens when
                // the address itself is reported as the title before the page has one.
                if (title != null && !view.getUrl().contains(title)) {
                    Log.i("titletitle", title);
                    titlebar.setTitle(title);
                }
                // Clears per-page state: the close mode is emptied and the share icon is hidden
                // until the meta read for the new page sets them again. The page HTML is then
                // passed to showSource for logging.
                page_close_mode = "";
                titlebar.setRightImageGone();
                view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            }

            //图片上传
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String s, String s2) {
                uploadMessage = uploadMsg;
                uploadPicture();

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }
        });
        // Methods that page script calls as window.app.*.
        wb_command_detail.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void call_close() {
                //小关闭或者返回到原生页面
                AppManager.getInstance().finishActivity(AllH5Activity.this);
            }

            @android.webkit.JavascriptInterface
            public void call_share() {
                //小分享
                if (TextUtils.isEmpty(share_url)) {
                    CustomToast.showToast(AllH5Activity.this, "没有分享信息");
                    initOut();
                } else {

                    ShareDialog share = new ShareDialog(AllH5Activity.this);
                    share.setShareListener(AllH5Activity.this);
                    share.show();
                }
            }

            @android.webkit.JavascriptInterface
            public void call_login() {
                //小登陆
                WebLoginDialog loginDialog = new WebLoginDialog(AllH5Activity.this);
                loginDialog.setWebLoginListener(AllH5Activity.this);
                loginDialog.show();
            }
        }, "app");

    }

    /******
     * 初始获取网页信息
     ******/
    private void initOut() {
        // A new Timer is made on each call. The task runs on the timer thread and only posts to
        // mHandler; once onDestroy has set mHandler to null, the post throws and the catch
        // swallows it.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        };
        timer.schedule(timerTask, 800);
    }

    /*****
     * 从上一个页面获得信息
     ******/
    private void initStartData() {
        // There are two sources: the "url" extra is loaded as given, and the intent data's "url"
        // query parameter is loaded after decoding. If both are present, the data address loads
        // second.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (url != null && isOwnPage(url)) {
            web_url = url;
            wb_command_detail.loadUrl(web_url);
            initData();
        }
        try {
            // With no intent data, uri is null and the next line throws into the catch, so an
            // extra-only launch ends here.
            uri = intent.getData();
            web_url = uri.getQueryParameter("url");
            // The host check is made on the decoded value, so it applies to the address that is
            // actually loaded.
            String decodedUrl = StringUtil.decode(web_url, 8);
            // A decoded address outside the own hosts closes the activity without loading
            // anything.
            if (!isOwnPage(decodedUrl)) {
                finish();
                return;
            }
            // Cookies are synced only on this path, before the page loads.
            WebViewUtil.synCookies(this, decodedUrl);
            Log.i("H5URL", "解析前：" + web_url + "\n解析后：" + decodedUrl);
            web_url = decodedUrl;
            wb_command_detail.loadUrl(decodedUrl);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Only pages of the app's own H5 hosts get the session cookies and the java_obj and app bridges. */
    private static boolean isOwnPage(String pageUrl) {
        Uri page = Uri.parse(pageUrl);
        return ("http".equals(page.getScheme()) || "https".equals(page.getScheme())) && OWN_HOSTS.contains(page.getHost());
    }

    private void initShare(SHARE_MEDIA share_location) {
        // Builds a web link card from the stored share fields; the callback receives the resource
        // uuid and type.
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);
        web.setDescription(share_summary);
        web.setThumb(new UMImage(this, share_image));
        new ShareAction(this).withMedia(web).setPlatform(share_location).setCallback(new ShareBackListener(this, share_resource_uuid, share_resource_type)).share();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // LoginActivity posts this event after login. Cookies are synced for the current page,
        // then the page is reloaded and the bridges are installed again.
        WebViewUtil.synCookies(this, web_url);
        wb_command_detail.loadUrl(web_url);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.i("返回键", "KeyEvent.KEYCODE_BACK");
                // Back goes through the WebView history first and closes the activity when there
                // is none; super is not called for this key.
                boolean b = wb_command_detail.canGoBack();
                Log.d("AllH5Activity", "b:" + b);
                if (b) {
                    wb_command_detail.goBack();
                } else {
                    finish();
                }
                return false;
            case KeyEvent.KEYCODE_MENU:
                Log.i("返回键", "KeyEvent.KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.i("返回键", "KeyEvent.KEYCODE_HOME");
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                Log.i("返回键", "KeyEvent.KEYCODE_APP_SWITCH");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receiver for window.java_obj calls. Its methods run off the main thread, so they only store
     * fields and post to mHandler.
     */
    public final class InJavaScriptLocalObj {

        @android.webkit.JavascriptInterface
        public void showSource(String html) {

            Log.e("====>html=", "///" + html);
        }

        @android.webkit.JavascriptInterface
        public void getShareInfo(String is_share, String share_title, String share_summary, String share_url, String share_image) {
            Log.e("sujd---------", "是否有分享" + is_share);
            Log.e("sujd---------", "分享标题" + share_title);
            Log.e("sujd---------", "分享内容" + share_summary);
            Log.e("sujd---------", "分享链接" + share_url);
            Log.e("sujd---------", "分享图标" + share_image);
            AllH5Activity.this.is_share = is_share;
            AllH5Activity.this.share_title = share_title;
            AllH5Activity.this.share_summary = share_summary;
            AllH5Activity.this.share_url = share_url;
            AllH5Activity.this.share_image = share_image;
            // Only the exact string "true" shows the share icon; the other values are stored in
            // either case.
            if ("true".equals(is_share)) {
                mHandler.sendEmptyMessage(0);
            }
        }

        @android.webkit.JavascriptInterface
        public void getShareInfoType(String resource_type, String resource_uuid) {
            Log.e("sujd---------", "resource_type" + resource_type);
            Log.e("sujd---------", "resource_uuid" + resource_uuid);
            AllH5Activity.this.share_resource_type = resource_type;
            AllH5Activity.this.share_resource_uuid = resource_uuid;
            // Also copied into the static ShareMessageTypeBean fields, which are shared across the
            // app.
            ShareMessageTypeBean.resource_type = resource_type;
            ShareMessageTypeBean.resource_uuid = resource_uuid;
        }

        @android.webkit.JavascriptInterface
        public void getCloseInfo(String page_close_mode) {
            // Read by zuobian when the left title button is pressed.
            AllH5Activity.this.page_close_mode = page_close_mode;
            Log.e("sujd***", "强制关闭" + page_close_mode);
        }

        /**
         * 刷新页面：return_to_refresh
         */
        @android.webkit.JavascriptInterface
        public void getRefreshInfo(String page_refresh_mode) {
            // Read by onResume each time the activity returns to the foreground.
            AllH5Activity.this.page_refresh_mode = page_refresh_mode;
        }

    }

    @Override
    /**
     * 右标题
     */
    public void you1bian(View view) {

    }

    @Override
    /**
     * 中标题
     */
    public void zhongjian(View view) {

    }

    @Override
    /**
     * 右标题
     */
    public void youbian(View v) {
        // Opens the share dialog straight away, without the empty-address check that call_share
        // makes.
        ShareDialog share = new ShareDialog(this);
        share.setShareListener(this);
        share.show();
    }


    /**
     * 左标题
     */
    @Override
    public void zuobian(View view) {
        // The keyboard is hidden first. With "force_close", an OrderListEvent("售后") is posted and
        // the activity finishes whatever the history holds; otherwise the button steps back
        // through history, or closes when there is none.
        hintKb();
        if ("force_close".equals(page_close_mode)) {
            EventBus.getDefault().post(new OrderListEvent("售后"));
            AppManager.getInstance().finishActivity(this);
        } else {
            if (wb_command_detail.canGoBack()) {
                wb_command_detail.goBack();
            } else {
                AppManager.getInstance().finishActivity(this);
            }
        }
    }

    /**
     * 左标题
     */
    @Override
    public void zuobian1(View view) {

    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 隐藏键盘
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if the input method is active and the focused view has a
        // window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void uploadPicture() {
        // The dialog answers through ShangchuanListener: xiangce for the album, paizhao for the
        // camera and quxiao for cancel.
        SelectPicturesHeadDialog dialog = new SelectPicturesHeadDialog(this, "");
        dialog.setShangchuanListener(this);
        dialog.show();
    }

    @Override
    public void shareWeixin() {
        // Each share button maps to one SHARE_MEDIA platform and reuses the same stored share
        // fields.
        initShare(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareCircle() {
        initShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareQQ() {
        initShare(SHARE_MEDIA.QQ);
    }

    @Override
    public void shareSina() {
    }

    @Override
    public void xiangce() {
        chooseAlbumPic();
    }

    @Override
    public void paizhao() {
        // If an earlier photo path is recorded, that file is deleted on a worker thread and
        // takePhotoHandler then starts the camera. Otherwise the camera permission is checked
        // first, and a missing grant is requested.
        if (!TextUtils.isEmpty(mLastPhothPath)) {
            //说明上传过图片
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //delete the file

                    File file = new File(mLastPhothPath);
                    file.delete();
                    takePhotoHandler.sendEmptyMessage(1);
                }
            });
            mThread.start();
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_PERMISSION_CAMERA);
            }
        }
    }

    @Override
    public void quxiao() {
        // Cancel answers whichever callback is pending with null and clears it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;

        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;

        }
    }


    private void chooseAlbumPic() {
        // Asks for any openable image through a chooser; the result comes back under
        // REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }


    private void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID name such as <uuid>_upload.png inside the app's external Pictures
        // directory, so photos never overwrite each other.
        String fileName = String.valueOf(UUID.randomUUID());
        File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + "_upload.png");
        //适配Android 7系统版本拍照，通过FileProvider获取文件的Uri路径
        if (Build.VERSION.SDK_INT >= 24) {
            takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.melmevio.go.fileProvider", imageFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
    }

    // 处理图片返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // Results that arrive with no pending chooser callback are ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            if (resultCode != Activity.RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            // For the album, the Uri comes from the result data. For the camera, it comes from the
            // saved file, which is also broadcast for media scanning and recorded for deletion
            // next time. If neither yields a Uri, the callbacks receive null or an array holding
            // null.
            if (resultCode == RESULT_OK) {
                Uri imageContentUri = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        if (null != data) imageContentUri = data.getData();
                        break;
                    case REQUEST_CODE_CAMERA:
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            //保存图片至相册
                            File file = new File(mCurrentPhotoPath);
                            Uri localUri = Uri.fromFile(file);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            sendBroadcast(localIntent);

                            imageContentUri = Uri.fromFile(file);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                    default:
                        break;
                }
                // API 执行回调
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(imageContentUri);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{imageContentUri});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    @Override
    public void WenLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing is done.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // A denial shows a dialog whose positive button opens the system details page for
                // this package, where the user can grant the permission.
                new AlertDialog.Builder(context)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).create().show();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Handlers are set to null so that timer tasks firing late fall into their catch. The
        // WebView is destroyed before super.onDestroy.
        EventBus.getDefault().unregister(this);
        takePhotoHandler = null;
        mThread = null;
        mHandler = null;
        if (wb_command_detail != null) {
            wb_command_detail.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // page_refresh_mode starts as null, so the first resume after onCreate does not reload;
        // later resumes reload while a page has set "return_to_refresh".
        if("return_to_refresh".equals(page_refresh_mode)){
            wb_command_detail.reload();
        }
    }

}

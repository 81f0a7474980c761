/*
 * Serves the eagle home web page. onCreateView hands that page to AllH5Activity. The fragment also
 * holds a WebView setup that loads the page and reads share, close and refresh settings from its
 * meta tags through injected JavaScript. That setup also offers close, login and share actions to
 * the page. Values arrive through the java_obj bridge into instance fields, and the share action
 * later reads those fields to build a UMeng share. Back navigation and script injection go through
 * a main-thread Handler, which timer and key callbacks message instead of touching the WebView
 * themselves.
 */
package com.melmevio.go.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.dialog.WebLoginDialog;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.listener.WebLoginListener;
import com.melmevio.go.util.WebViewUtil;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.webview.AllH5Activity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 鹰眼
 */
public class EagleFragment extends Fragment {

    Context context;
    private Thread mThread;
    private WebView eagle_web;
    private String web_url = "";
    private String is_share;        //是否有分享
    private String share_title;     //分享标题
    private String share_summary;   //分享内容
    private String share_url;       //分享链接
    private String share_image;     //分享图标
    /**
     * Filled by getCloseInfo from the page-close-mode meta tag.
     */
    private String page_close_mode = ""; //强制关闭
    /**
     * Filled by getRefreshInfo. onResume reloads the page only when this equals return_to_refresh.
     */
    private String page_refresh_mode; //自动（强制）刷新
    /**
     * The resource type and uuid come from the page's meta tags and are handed to
     * ShareBackListener with every share.
     */
    private String share_resource_type;
    private String share_resource_uuid;
    /**
     * These are the handler's message codes. UPDATE_SHARE_WEB_URL goes back one page and then
     * re-reads the metadata, while UPDATE_SHAER_KILL only re-reads it.
     */
    private static final int UPDATE_SHARE_WEB_URL = 0;
    protected static final int UPDATE_SHAER_KILL = 1;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int REQUEST_CODE_ALBUM = 0x01;
    private static final int REQUEST_CODE_CAMERA = 0x02;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 0x03;
    private Uri uri;
    private String mCurrentPhotoPath;
    private String mLastPhothPath;

    /**
     * Built with the no-argument constructor when the fragment is constructed, so it runs on that
     * thread's looper, which is where the WebView calls in handleMessage execute.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SHARE_WEB_URL:
                    // There is no break here, so after going back the case falls through and
                    // injects the metadata scripts into the page reached.
                    eagle_web.goBack();
                case UPDATE_SHAER_KILL:
                    // Each script reads the content attribute of the first element with the given
                    // name and passes it to java_obj. If an element is absent, [0] is undefined
                    // and getAttribute throws in JavaScript. That bridge method is then not
                    // called, and the earlier field values stay in place.
                    eagle_web.loadUrl("javascript:window.java_obj.getShareInfo(document.getElementsByName('share-button-display')[0].getAttribute('content'),document.getElementsByName('share-title')[0].getAttribute('content'),document.getElementsByName('share-summary')[0].getAttribute('content'),document.getElementsByName('share-url')[0].getAttribute('content'),document.getElementsByName('share-image')[0].getAttribute('content'));");
                    eagle_web.loadUrl("javascript:window.java_obj.getShareInfoType(document.getElementsByName('resource-type')[0].getAttribute('content'),document.getElementsByName('resource-uuid')[0].getAttribute('content'));");
                    eagle_web.loadUrl("javascript:window.java_obj.getCloseInfo(document.getElementsByName('page-close-mode')[0].getAttribute('content'));");
                    eagle_web.loadUrl("javascript:window.java_obj.getRefreshInfo(document.getElementsByName('page-refresh-mode')[0].getAttribute('content'));");
                    eagle_web.loadUrl("javascript:window.java_obj.getUuidInfo(document.getElementsByName('uuid')[0].getAttribute('content'));");
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing. HIDE_NOT_ALWAYS leaves alone a keyboard the
     * user opened explicitly.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm.isActive()&&getActivity().getCurrentFocus()!=null) {
            if (getActivity().getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated, but its WebView is not configured in this method. The page
        // itself opens in AllH5Activity.
        View view = inflater.inflate(R.layout.fragment_eagle, container, false);
        Intent intent = new Intent(getContext(),AllH5Activity.class);
        intent.putExtra("url","http://h5.app.example/#/eagleHome");
        startActivity(intent);
        // This direct call sets mThread and handler to null and destroys eagle_web if initView has
        // already set it. The fragment stays attached, and the system still calls onDestroy when
        // the fragment is really destroyed.
        onDestroy();
        return view;
    }
    private void initOut() {
        // Waits 800 ms on the Timer's background thread, then messages handler so the scripts run
        // on the handler's thread. Each call creates a new Timer, and the empty catch silently
        // drops any failure to send.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessage(UPDATE_SHAER_KILL);
                } catch (Exception e) {

                }
            }
        }, 800);
    }

    private void initData() {
        eagle_web.loadUrl("http://h5.app.example/#/eagleHome");
        WebViewUtil.webSettings(eagle_web);
        // The bridge name must match the window.java_obj calls in the handler's scripts.
        eagle_web.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        eagle_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("EagleFragment",url);
                eagle_web.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("EagleFragment",url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Log.d("EagleFragment",s);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.d("EagleFragment",url);
                // Any finished page whose URL contains eagleDetail is also opened in
                // AllH5Activity.
                if(url.contains("eagleDetail")){
                    Intent intent = new Intent(getContext(), AllH5Activity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }

        });
        //监听返回键
        eagle_web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history. At the first page this
                // returns false, so the host activity handles back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && eagle_web.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {   //使按了返回键，同样会调用两次，要避免
                        handler.sendEmptyMessage(UPDATE_SHARE_WEB_URL);
                    }
                    return true;

                }
                return false;
            }
        });
        eagle_web.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        // Exposed to the page as window.app. On API 17 and later only methods marked
        // @JavascriptInterface are reachable, and WebView calls them on a background thread.
        eagle_web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call_close() {      //javascript 调用java方法
                // Finishes the activity hosting this fragment through AppManager.
                AppManager.getInstance().finishActivity(getActivity());
            }

            @JavascriptInterface
            public void call_login() {
                WebLoginDialog dialog = new WebLoginDialog(getContext());
                // The listener is empty, so a login completed in the dialog triggers nothing here.
                dialog.setWebLoginListener(new WebLoginListener() {
                    @Override
                    public void WenLogin() {
                    }
                });
                dialog.show();
            }

            @JavascriptInterface
            public void call_share() {
                // If the page has not yet supplied a share URL, the user is told and initOut
                // re-reads the metadata 800 ms later, so a later tap can find it.
                if (TextUtils.isEmpty(share_url)) {
                    CustomToast.showToast(getContext(), "没有分享信息");
                    initOut();
                } else {
                    ShareDialog dialog = new ShareDialog(getContext());
                    // WeChat, WeChat Moments and QQ each go through initShare with the cached
                    // share fields. The Sina choice does nothing.
                    dialog.setShareListener(new ShareListener() {
                        @Override
                        public void shareWeixin() {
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
                    });
                    dialog.show();
                }

            }
        }, "app");
    }

    /**
     * 分享
     */
    private void initShare(SHARE_MEDIA platform) {
        // Builds the share from the fields last filled by getShareInfo. ShareBackListener receives
        // the resource uuid and type from getShareInfoType.
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);
        web.setDescription(share_summary);
        web.setThumb(new UMImage(getContext(), share_image));
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(new ShareBackListener(getContext(), share_resource_uuid, share_resource_type)).share();
    }

    /**
     * This is the only place eagle_web is assigned. initData depends on it, so it must run first.
     */
    private void initView(View view) {
        eagle_web = (WebView) view.findViewById(R.id.eagle_web);
        initData();
    }

    @Override
    public void onDestroy() {
        // After this, handler is null, so nothing may message it afterwards: neither the Timer
        // task, the back key nor the bridge methods.
        mThread = null;
        handler = null;
        // eagle_web stays null unless initView ran, so the check avoids calling destroy on null.
        if (eagle_web != null) {
            eagle_web.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comparing with the constant first also covers page_refresh_mode still being null when no
        // page has reported it.
        if ("return_to_refresh".equals(page_refresh_mode)) {
            eagle_web.reload();
        }
    }

    /**
     * 提供一个给Javascript 调用的java类
     */

    public final class InJavaScriptLocalObj {
        /**
         * Called by the first injected script with the five share meta values, all as strings, and
         * caches them for initShare and call_share.
         */
        @JavascriptInterface
        public void getShareInfo(String iShare, String sTitle, String sSummary, String sUrl, String sImage) {
            Log.e("dev---------", "是否有分享" + iShare);
            Log.e("dev---------", "分享标题" + sTitle);
            Log.e("dev---------", "分享内容" + sSummary);
            Log.e("dev---------", "分享链接" + sUrl);
            Log.e("dev---------", "分享图标" + sImage);
            is_share = iShare;
            share_title = sTitle;
            share_summary = sSummary;
            share_url = sUrl;
            share_image = sImage;
            // When the page reports sharing as the string true, handler gets the same
            // go-back-and-reread message that the back key sends.
            if ("true".equals(iShare)) {
                handler.sendEmptyMessage(UPDATE_SHARE_WEB_URL);
            }
        }

        @JavascriptInterface
        public void getShareInfoType(String resource_type, String resource_uuid) {
            Log.e("dev---------", "resource_type" + resource_type);
            Log.e("dev---------", "resource_uuid" + resource_uuid);
            // Also writes static fields of ShareMessageTypeBean, so the latest page's values are
            // visible app-wide, not only to this fragment.
            ShareMessageTypeBean.resource_uuid = resource_uuid;
            ShareMessageTypeBean.resource_type = resource_type;
            share_resource_type = resource_type;
            share_resource_uuid = resource_uuid;
        }

        @JavascriptInterface
        public void getCloseInfo(String sCloseInfo) {
            page_close_mode = sCloseInfo;
            Log.e("dev***", "强制关闭" + page_close_mode);
        }

        @JavascriptInterface
        public void getRefreshInfo(String sRefreshInfo) {
            page_refresh_mode = sRefreshInfo;
        }


        /**
         * 打印出源代码
         *
         * @param html
         */

        @JavascriptInterface
        public void showSource(String html) {
            // Logs the HTML passed in, prefixed with three slashes.
            Log.e("====>html=", "///" + html);
        }

    }
}

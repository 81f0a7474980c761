/*
 * Lets the user write a post of text, photos and an optional place, keeps it as a local draft
 * through UserModel, and sends it to the server as a signed POST with the images attached as
 * files. The draft lives in imgUris (paths shown in the grid), tupianUrlList (files to upload) and
 * the four location strings. readNote loads these at start, and save and clear write them back
 * before finishing the activity. The right titlebar button either posts at once or first
 * compresses every image with Luban, whose callback starts the upload once all compressed files
 * are in. Results from the picture picker, the location list and a selector with request code 5001
 * come back through onActivityResult, and the grid adapter asks for removals through
 * removeImgHandler.
 */
package com.melmevio.go.photos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.account.NoteBean;
import com.melmevio.go.dialog.ReleaseNotesDialog;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.DeleteSquareListener;
import com.melmevio.go.listener.GetLocationEvent;
import com.melmevio.go.listener.ReleaseNoteListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.local.LocationListActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.PublicResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.view.MyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布动态
 */
public class WriteStatusActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, ReleaseNoteListener, DeleteSquareListener {
    private EditText et_write_status;
    private MyGridView gv_write_status;

    /**
     * Grid adapter. It is handed imgUris again after each change, because jsonToList can replace
     * that list object.
     */
    private PhotoAdapters statusImgsAdapter;
    /**
     * Image paths shown in the grid and saved to the draft as a JSON array. The upload count check
     * in luban compares against its size.
     */
    private ArrayList<String> imgUris = new ArrayList<>();

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_LOCAL = 101;// 选择位置
    private File mTmpFile;
    private TitlebarUI titlebar;
    private RelativeLayout rl_local;
    private ImageView iv_address;
    private TextView tv_address;
    /**
     * Together with latitude, isarea and area_nam, "0" means no place is chosen. REQUEST_LOCAL
     * sets isarea to "1" and fills in the rest, and the same four values are saved, signed and
     * posted as they are.
     */
    private String longitude = "0";
    private String latitude = "0";
    private String isarea = "0";
    private String area_nam = "0";
    /**
     * Files actually attached to the request as image_0, image_1 and so on. In the compress path
     * it is cleared first and refilled by Luban callbacks, and removeImgHandler removes entries by
     * path.
     */
    private List<File> tupianUrlList=new ArrayList<>();
    private ProgressBar avi;
    /**
     * Read from the launching intent. When true, sending compresses imgUris first, and an empty
     * draft opens the picker right away.
     */
    private boolean startMultiImage;
    private boolean photo;
    private String contents;
    private boolean isSend=false;

    @Override
    public void zuobian(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    /**
     * Send button. The in-progress label doubles as a guard, so a second tap during an upload does
     * nothing. The location row is disabled until the request or compression ends.
     */
    @Override
    public void youbian(View v) {
        if (TextUtils.isEmpty(et_write_status.getText().toString())&&imgUris.size()<1) {
            CustomToast.showToast(this, "请填写您要发布的内容");
        } else {
            try {
                if (!titlebar.getRightText().equals("正在上传")) {
                    // Direct path: posts with whatever files tupianUrlList already holds, with no
                    // compression.
                    if (!startMultiImage) {
                        titlebar.setRightText("正在上传");
                        rl_local.setClickable(false);
                        rl_local.setEnabled(false);
                        close(et_write_status);
                        requestNotes();
                    } else {
                        // Compression path: the list is emptied so that Luban's callbacks alone
                        // fill it, and requestNotes is then started from luban rather than here.
                        tupianUrlList.clear();
                        luban(imgUris);
                        titlebar.setRightText("正在上传");
                        rl_local.setClickable(false);
                        rl_local.setEnabled(false);
                        close(et_write_status);
                    }

                }
            } catch (Exception e) {
                // Any exception restores the send label and re-enables the location row, so the
                // user can try again.
                titlebar.setRightText("发布");
                rl_local.setClickable(true);
                rl_local.setEnabled(true);
            }


        }
    }

    @Override
    public void zuobian1(View v) {
        Log.w("sujd=====", "" + imgUris.size());
        // Nothing entered (no text, no place, no photos): the draft is reset and the screen closes
        // with no prompt. Otherwise the dialog decides between ReleaseNotes (keep the draft) and
        // ReleaseNotesBack (discard it).
        if (TextUtils.isEmpty(et_write_status.getText().toString())&&isarea.equals("0")&&imgUris.size()<1){
            clear();
        }else {
            ReleaseNotesDialog dialog = new ReleaseNotesDialog(this);
            dialog.setReleaseNoteListener(this);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        startMultiImage = getIntent().getBooleanExtra("startMultiImage", false);
        photo = getIntent().getBooleanExtra("photo", false);
        initView();
        // Must run after initView, because readNote writes into the views and the adapter that
        // initView creates.
        readNote();

    }

    /**
     * 清除数据
     */
    private void clear(){
        // Writes an empty draft with the "0" location sentinels. imgUris is cleared before
        // serializing, so photos is stored as an empty JSON array, and then the activity is
        // finished.
        NoteBean noteBean = new NoteBean();
        noteBean.setContents("");
        noteBean.setIsarea("0");
        noteBean.setArea_nam("0");
        noteBean.setLatitude("0");
        noteBean.setLongitude("0");
        imgUris.clear();
        noteBean.setPhotos(new Gson().toJson(imgUris));
        UserModel.savePhotoInfo(noteBean);
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        close(et_write_status);
    }

    /**
     * 保存动态
     */
    private void save() {
        // Persists the current text, location and image paths as the draft and finishes. It is
        // also the fallback when the upload fails.
        NoteBean noteBean = new NoteBean();
        noteBean.setContents(et_write_status.getText().toString());
        noteBean.setIsarea(isarea);
        noteBean.setArea_nam(area_nam);
        noteBean.setLatitude(latitude);
        noteBean.setLongitude(longitude);
        noteBean.setPhotos(new Gson().toJson(imgUris));
        UserModel.savePhotoInfo(noteBean);
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * 读取保存的动态
     */
    private void readNote() {
        // Restores the text and, only when the draft's isarea is "1", the saved place name as the
        // address label.
        et_write_status.setText(UserModel.getPhotoInfo().getContents());
        tv_address.setText(UserModel.getPhotoInfo().getIsarea().equals("1")?UserModel.getPhotoInfo().getArea_nam():"所在位置");
        Log.e("sujd---",UserModel.getPhotoInfo().getPhotos());
        try {
            // Parses the saved JSON photo list into imgUris. A parse failure is swallowed, leaving
            // the grid as it was.
            if (UserModel.getPhotoInfo().getPhotos() != null&& !TextUtils.isEmpty(UserModel.getPhotoInfo().getPhotos())){
                for (int i = 0; i < jsonToList(UserModel.getPhotoInfo().getPhotos()).size(); i++) {
                    imgUris.add(jsonToList(UserModel.getPhotoInfo().getPhotos()).get(i));
                }
            }
            statusImgsAdapter.setTupianUrlList(imgUris);
            tupianUrlList.clear();
            updateImgs();
        } catch (Exception e) {
        }
        Log.e("sujd---",UserModel.getPhotoInfo().getPhotos());
        // Opening with startMultiImage and an empty draft goes straight to the picture picker.
        // Both photo branches make the same call.
        if (startMultiImage){
            if (imgUris!=null&&imgUris.size()<1){
                if (photo){
                    showCameraAction();
                }else {
                    showCameraAction();
                }
            }
        }
    }

    /**
     * Parses a JSON string array with Gson. As a side effect it replaces the imgUris field with
     * the parsed list, then returns that list.
     */
    private ArrayList<String> jsonToList(String result) {
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        imgUris = gson.fromJson(result, listType);
        return imgUris;
    }


    private void initView() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("发表");
        titlebar.setLeftText("取消");
        titlebar.setRightImage(R.drawable.note_send);
        titlebar.setListener(this);
        avi = findViewById(R.id.avi);
        et_write_status =  findViewById(R.id.et_write_status);
        gv_write_status =  findViewById(R.id.gv_write_status);

        //调用setAdapter()
        statusImgsAdapter = new PhotoAdapters(this, removeImgHandler);
        // The adapter shares the same list object, so it must be handed the list again whenever
        // imgUris is reassigned.
        statusImgsAdapter.setTupianUrlList(imgUris);
        gv_write_status.setAdapter(statusImgsAdapter);

        rl_local = (RelativeLayout) findViewById(R.id.rl_local);//添加位置
        rl_local.setOnClickListener(this);

        iv_address = (ImageView) findViewById(R.id.iv_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    /**
     * msg.what is the index of the image to remove. The file with the same path is removed from
     * tupianUrlList; it is skipped when tupianUrlList is empty.
     */
    Handler removeImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removes the path at that index from the grid list, then drops the matching File,
            // which File equality compares by path.
            String removed = imgUris.remove(msg.what);
            if (tupianUrlList.size()>0){
                tupianUrlList.remove(new File(removed));
            }
            Log.e("sujd=====",""+imgUris.size());
            statusImgsAdapter.setTupianUrlList(imgUris);
            statusImgsAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 发送动态
     */
    private void requestNotes() {
        // Shows the spinner. Each outcome of the request below hides it again.
        startRefresh();
        if (!TextUtils.isEmpty(et_write_status.getText().toString())) {
            contents = et_write_status.getText().toString();
        }else {
            contents = "";
        }
        // One timestamp is used for both the signature input and the timestamp header, so the two
        // agree.
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<String, String>();//创建一个Map集合存储参数
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);
        map.put("contents", contents);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("isarea", isarea);
        map.put("area_nam", area_nam);
        // The signature is the uppercase MD5 of a fixed prefix joined with BaseRequest.sort over
        // the text fields. Image files are not part of the signed map.
        String str = "YOUR_SIGNING_SECRET" + BaseRequest.sort(map);
        // 请求接口并解析
        String signature = MD5Util.md5(str).toUpperCase();
        PostRequest<String> request = OkGo.<String>post(HttpConfig.square_send_note)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())// 添加请求参数
                .params("token", UserModel.getUserInfo().getToken())// 添加请求参数
                .params("contents", contents)// 添加请求参数
                .params("latitude",latitude)
                .params("longitude",longitude)
                .params("isarea",isarea)
                .params("area_nam",area_nam);
        // Each file becomes a part named by its list position. For example, two compressed files
        // give image_0 and image_1.
        for (int i=0;i<tupianUrlList.size();i++){
            request.params("image_"+i,tupianUrlList.get(i));
            Log.e("sujd--------","图片----"+tupianUrlList.get(i));
        }
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------","请求失败"+response.body());
                stopRefresh();
                // On a network or HTTP failure the post is not lost: save() stores it as a draft
                // and closes the screen.
                CustomToast.showToast(WriteStatusActivity.this, "发送失败，已保存到草稿");
                save();
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------","请求成功"+response.body());
                PublicResponse bean = new Gson().fromJson(response.body(), new TypeToken<PublicResponse>() {
                }.getType());
                stopRefresh();
                titlebar.setRightText("发布");
                rl_local.setClickable(true);
                rl_local.setEnabled(true);
                // Only code 200 with result "success" broadcasts the refresh event and wipes the
                // draft. Any 200 shows the server's tips, and other codes go to
                // ToOtherActivityUtil.ReCode.
                if (bean.getCode() == 200) {
                    if ("success".equals(bean.getResult())) {
                        EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
                        clear();
                    }
                    CustomToast.showToast(WriteStatusActivity.this, bean.getTips());
                } else {
                    ToOtherActivityUtil.ReCode(WriteStatusActivity.this, bean.getCode(), bean.getTips(), null);
                }
            }

        });


    }
    /**
     * Shows the progress bar and swaps in the loading_progress drawable. stopRefresh restores the
     * plain loading drawable and hides it.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    /**
     * Output folder for compressed images under external storage. mkdirs returns false when the
     * folder already exists, and that result is ignored.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Compresses each path asynchronously. onSuccess runs once per output file and collects it in
     * tupianUrlList.
     */
    private void luban(final List<String> lists) {
        startRefresh();
        Luban.with(this)
                .load(lists)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Keeps empty paths and GIFs out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        tupianUrlList.add(file);
                        Log.e("sujd//////", file.toString() + "  " + imgUris.size() + "  " + tupianUrlList.size());
                        // Upload begins only when the collected count equals the number of
                        // selected images. For example, with 3 images the third onSuccess sees 3
                        // == 3 and calls requestNotes, which is sent once.
                        if (tupianUrlList.size() == imgUris.size()) {
                            isSend=true;
                            requestNotes();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        stopRefresh();
                        titlebar.setRightText("发布");
                        rl_local.setClickable(true);
                        rl_local.setEnabled(true);
                    }
                }).launch();    //启动压缩
    }

    /**
     * 关闭键盘
     */
    private void close(EditText editText) {
        //关闭键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown explicitly.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 打开图片选择
     */
    private void showCameraAction() {
        // Single-image gallery with a camera button. The result comes back to onActivityResult
        // with request code 188.
        PictureSelector.create(WriteStatusActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: a path already in imgUris is not added again, but its File is still
        // appended to tupianUrlList. The grid is refreshed for each item.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String filePath = media.getPath();
                if (!imgUris.contains(filePath)) {
                    imgUris.add(filePath);
                }
                Log.d("WriteStatusActivity", "imgUris.size():" + imgUris.size());
                File file = new File(filePath);
                tupianUrlList.add(file);
                updateImgs();
            }
        }else if (requestCode == REQUEST_CAMERA) {
            // -1 is RESULT_OK. On success the temporary capture is added to the gallery and the
            // image list, and the upload list is cleared.
            if (resultCode == -1) {
                if (mTmpFile != null) {
                    // 通知系统多媒体更新的广播
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
                    imgUris.add(mTmpFile.getAbsolutePath());
                    tupianUrlList.clear();
                    updateImgs();
                }
            } else {
                // On cancel, deletion is retried until it succeeds or the file no longer exists.
                while (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }

        } else if (requestCode == REQUEST_LOCAL) {
            // A returned intent sets the place and isarea "1". No intent resets all four location
            // fields to the "0" sentinels and restores the default label and colour.
            if (data != null) {
                iv_address.setImageResource(R.drawable.note_local_select);
                tv_address.setTextColor(Color.parseColor("#FF351F"));
                tv_address.setText(data.getStringExtra("local"));
                area_nam = data.getStringExtra("local");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                isarea = "1";
            } else {
                iv_address.setImageResource(R.drawable.note_local);
                tv_address.setTextColor(Color.parseColor("#666666"));
                tv_address.setText("所在位置");
                area_nam = "0";
                latitude = "0";
                longitude = "0";
                isarea = "0";
            }
        } else if (requestCode == 5001) {
            // 0 is RESULT_CANCELED, which closes this activity. Otherwise imgUris is rebuilt from
            // select_result without duplicates, and the upload list is emptied for recompression.
            if (resultCode == 0) {

                AppManager.getInstance().finishActivity(WriteStatusActivity.class);

            } else {
                imgUris.clear();
                ArrayList<String> images = data.getStringArrayListExtra("select_result");

                for (String str : images) {
                    if (!imgUris.contains(str)) {
                        imgUris.add(str);
                        Log.d("WriteStatusActivity", "imgUris.size():" + imgUris.size());
                    }
                }
                tupianUrlList.clear();
                updateImgs();
            }

        }
    }

    /**
     * Hides the grid when there are no images. Otherwise it hands the list to the adapter again
     * and redraws it.
     */
    private void updateImgs() {
        if (imgUris.size() > 0) {
            gv_write_status.setVisibility(View.VISIBLE);
            statusImgsAdapter.setTupianUrlList(imgUris);
            statusImgsAdapter.notifyDataSetChanged();
        } else {
            gv_write_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_local:
                // The location list opens only with coarse location granted. Otherwise the
                // permission is requested and the list opens from the grant callback, and a
                // GetLocationEvent is posted each time the list opens.
                if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivityForResult(new Intent(this, LocationListActivity.class), REQUEST_LOCAL);
                    EventBus.getDefault().post(new GetLocationEvent("local"));
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            try {
                                final Intent intent = new Intent(WriteStatusActivity.this, LocationListActivity.class);
                                startActivityForResult(intent, REQUEST_LOCAL);
                                EventBus.getDefault().post(new GetLocationEvent("local"));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            // On denial only a long toast is shown, and the location stays
                            // unchanged.
                            Toast.makeText(getApplicationContext(), "用户没有授予定位权限", Toast.LENGTH_LONG).show();
                        }

                    }, Manifest.permission.ACCESS_COARSE_LOCATION);

                }
                break;
            default:
                break;
        }

    }
    /*添加动态时，退出动态编辑*/
    @Override
    public void ReleaseNotes() {
        save();
    }
    @Override
    public void ReleaseNotesBack() {
        clear();
    }

    @Override
    public void SquareDelete() {

    }

}

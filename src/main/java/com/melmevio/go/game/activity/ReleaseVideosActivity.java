/*
 * Lets the user pick or record one short video, shows a frame of it as a preview, and publishes it
 * with a typed title. Tapping the preview opens the picture selector; onActivityResult stores the
 * chosen path in path1 and draws a frame into mVideoImg. Tapping release checks for a path and a
 * non-empty title, then upLode signs the form fields and posts them to fetch an upload voucher.
 * When the reply has code 200, initVODUploadClientImpl builds the upload client from that voucher,
 * queues the file and starts it, and a successful upload closes the activity.
 */
package com.melmevio.go.game.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.dialog.SelectPicturesHeadDialog;
import com.melmevio.go.game.bean.CreateVideoVoucher;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseVideosActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int RESULT_CAMERA = 200;
    private LinearLayout draft_btn;
    private RelativeLayout mReleaseToolbar;
    private EditText mReleaseTitle;
    private ImageView mVideoImg;
    private LinearLayout mReleaseBtn;

    /**
     * Replaced by a new client on each call to initVODUploadClientImpl; the callbacks read this
     * field, so they act on the newest client.
     */
    private VODUploadClientImpl uploader;
    private SelectPicturesHeadDialog dialog;
    /**
     * path1 holds the video chosen in onActivityResult; onClick prefers it over path2 when
     * releasing.
     */
    private String path;
    private String path1,path2;
    private ProgressBar avi;
    private ImageView releasevideo_back;
    private static final int RESULT_IMAGE = 100;
    private static final int CROP_PICTURE = 2;
    private Uri imageUri;
    private Uri cropImageUri;
    //主要实现自己的Callback
    private void initVODUploadClientImpl(final String UploadAuth, final String UploadAddress, final String filePath) {
        // Called only from upLode's success handler, with the auth and address taken from the
        // voucher response.
        uploader = new VODUploadClientImpl(ReleaseVideosActivity.this);
        //设置上传回调
        uploader.init(new VODUploadCallback() {
            //上传成功的回调
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                Log.d("RecommendFragment", "onsucceed ------------------" + info.getFilePath());
                VodInfo vodInfo = info.getVodInfo();

                Log.d("ReleaseVideosActivity","info.getStatus():"+info.getStatus());
                Log.d("ReleaseVideosActivity",info.getFilePath());
                Log.d("ReleaseVideosActivity",info.getBucket());
                Log.d("ReleaseVideosActivity",info.getEndpoint());
                Log.d("ReleaseVideosActivity","info.getFileType():"+info.getFileType());
                Log.d("ReleaseVideosActivity",info.getObject());
                finish();

            }

            //上传失败的回调
            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                super.onUploadFailed(info, code, message);
                Log.d("RecommendFragment", "onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
            }

            //上传进度回调
            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                Log.d("RecommendFragment", "onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                // Resumes with the same auth string captured when the client was built.
                uploader.resumeWithAuth(UploadAuth);
            }

            //上传凭证过期，重新设置上传凭证
            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
                Log.d("RecommendFragment", "onExpired ------------- ");
                // No new voucher is requested here; the client resumes with the auth string from
                // the original voucher.
                uploader.resumeWithAuth(UploadAuth);
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
                Log.d("RecommendFragment", "onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
                Log.d("RecommendFragment", "onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);
                Log.d("RecommendFragment", "onUploadStarted ------------- ");
                // Hands this file the voucher's auth and address as its upload begins, which is
                // how the client gets credentials for it.
                uploader.setUploadAuthAndAddress(info, UploadAuth, UploadAddress);
            }
        });


        List<String> tags = new ArrayList<>();
        tags.add("张三");

        VodInfo vodInfo = new VodInfo();
        // The title is read from the input again at this point, so it reflects any edits made
        // after release was tapped.
        vodInfo.setTitle(mReleaseTitle.getText().toString());
        vodInfo.setDesc("固定格式，不传");
        // Same category value that upLode sends as the cat field when requesting the voucher.
        vodInfo.setCateId(1000039996);
        vodInfo.setTags(tags);
        Log.d("RecommendFragment",vodInfo.getCateId()+vodInfo.getDesc()+vodInfo.getTitle());
        uploader.addFile(filePath, vodInfo);

        // Splits the upload into 1,048,576-byte parts; a 5,000,000-byte video goes up as 5 parts
        // (4 full parts plus a remainder).
        uploader.setPartSize(1024 * 1024L);
        //开始上传
        uploader.start();
    }


    /**
     * Must run after setContentView, because each findViewById looks in the inflated layout; it
     * also wires the three clickable views to onClick.
     */
    private void initView() {
        mReleaseToolbar = (RelativeLayout) findViewById(R.id.release_toolbar);
        mReleaseTitle = (EditText) findViewById(R.id.release_title);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mReleaseBtn = (LinearLayout) findViewById(R.id.release_btn);
        avi = (ProgressBar) findViewById(R.id.avi);
        releasevideo_back = (ImageView) findViewById(R.id.releasevideo_back);
        mReleaseBtn.setOnClickListener(this);
        mVideoImg.setOnClickListener(this);
        releasevideo_back.setOnClickListener(this);

    }

   

    /**
     * Opens the gallery restricted to videos, single selection, with a camera entry whose
     * recordings stop at 30 seconds; the request code 188 is the one onActivityResult checks.
     */
    private void requestCemera() {
        PictureSelector.create(ReleaseVideosActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(true)
                .compress(true)
                .recordVideoSecond(30)
                .videoQuality(1)
                .forResult(188);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and any request code other than 188 are ignored, leaving path1
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Single selection mode means get(0) is the one chosen video; this assumes the
                    // returned list is not empty.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    path1 = selectList.get(0).getPath();
                    // 取视频第30秒的帧作为封面
                    RequestOptions requestOptions = RequestOptions.frameOf(30 * 1000);
                    requestOptions.set(VideoDecoder.FRAME_OPTION,
                            MediaMetadataRetriever.OPTION_CLOSEST);
                    // Returns the bitmap unchanged; its disk cache key mixes in the package name
                    // plus a fixed suffix, so frames cached with this transform are keyed apart
                    // from plain loads.
                    requestOptions.transform(new BitmapTransformation() {
                        @Override
                        public void updateDiskCacheKey(MessageDigest messageDigest) {
                            try {
                                messageDigest.update((getPackageName() + "RotateTransform").getBytes("utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                            return toTransform;
                        }
                    });
                    Glide.with(this).load(path1).apply(requestOptions).into(mVideoImg);
                    break;

            }
        }
    }

    /**
     * Shows the progress bar, then builds a signed request for an upload voucher; the voucher
     * reply is what starts the actual upload.
     */
    private void upLode(final String path) {
        startRefresh();
        // One timestamp value is both signed and sent as a header, so the two stay equal.
        String time = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("title", mReleaseTitle.getText().toString());
        params.put("cat", "1000039996");
        params.put("tag", "招，疼，费");
        params.put("description", "固定格式，不传");
        params.put("timestamp", time);
        // The signature covers a fixed prefix followed by the sorted parameter map, timestamp
        // included; the MD5 hex digest is then upper-cased.
        String signSource = "YOUR_SIGN_SECRET" + BaseRequest.sort(params);

        String result = MD5Util.md5(signSource).toUpperCase();
        // The posted fields repeat the signed map's values, with timestamp and signature carried
        // in headers instead of the body.
        OkGo.<String>post(HttpConfig.createVideoVoucher).headers("signature", result)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("title", mReleaseTitle.getText().toString())
                .params("cat", "1000039996")
                .params("tag", "招，疼，费")
                .params("description", "固定格式，不传")
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logs the body; the progress bar shown by startRefresh stays
                        // visible.
                        Log.d("ReleaseVideosActivity",String.valueOf(response.body()));

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Gson gson = new Gson();
                        // Parses the reply into CreateVideoVoucher; only code 200 leads to an
                        // upload, and any other code ends here silently.
                        CreateVideoVoucher createVideoVoucher = gson.fromJson(response.body(), CreateVideoVoucher.class);
                        if (createVideoVoucher.getCode() == 200) {
                            String address = createVideoVoucher.getData().getVideo_voucher().getUploadAddress();
                            String auth = createVideoVoucher.getData().getVideo_voucher().getUploadAuth();
                            initVODUploadClientImpl(auth,address,path);

                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.releasevideo_back:
                // Leaves through AppManager rather than calling finish directly.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.video_img:
                requestCemera();
                break;
            case R.id.release_btn:
                // path1 wins when both paths are set; with neither set, the tap does nothing.
                if (path1 != null) {
                    // An empty title blocks the upload and shows a toast prompting the user to
                    // write something.
                    if (!TextUtils.isEmpty(mReleaseTitle.getText().toString())) {
                        upLode(path1);
                    }else {
                        Toast.makeText(ReleaseVideosActivity.this, "随便说两句吧？", Toast.LENGTH_SHORT).show();
                    }
                } else if (path2 != null) {
                    if (!TextUtils.isEmpty(mReleaseTitle.getText().toString())) {
                        upLode(path2);
                    }else {
                        Toast.makeText(ReleaseVideosActivity.this, "随便说两句吧？", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_videos);
        initView();
    }

    /**
     * 开始动画
     */
    public void startRefresh() {
        // Swaps in the loading_progress drawable for both indeterminate and determinate modes
        // while the request runs.
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    /**
     * 停止动画
     */
    public void stopRefresh() {
        // Hides the bar and restores the plain loading drawable that startRefresh replaced.
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    
}

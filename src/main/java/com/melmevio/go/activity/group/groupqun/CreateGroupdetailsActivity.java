/*
 * Collects a group avatar and a group name and passes them, with the type extra received at
 * launch, to GroupCompleteActivity. Tapping the head image either requests storage write
 * permission or opens the multi-image selector from ImageUtils. onActivityResult refills
 * selectedImages from the picker result (request 5001) or appends a camera capture
 * (REQUEST_CAMERA), and the first picked path is shown in the head image. The details button needs
 * at least one image and a non-empty name before it starts the next screen. selectedImages is the
 * state shared by all these steps.
 */
package com.melmevio.go.activity.group.groupqun;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.activity.group.AddGroupNameActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.photos.ImageUtils;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.view.CustomToast;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建群聊详情
 *
 */

public class CreateGroupdetailsActivity extends BaseActivity implements View.OnClickListener, TitlebarListener {

    private TitlebarUI titleBar;
    private ImageView mHeadImage;
    private EditText mGroupNameEt;
    private Button mDetailsBtn;
    /**
     * These are the paths of the chosen avatar images. Only index 0 is displayed, but the whole
     * list is sent on as the img extra.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Target of a camera capture. On success its path is appended to selectedImages; on any other
     * result the file is deleted.
     */
    File cameraFile;
    private static final int REQUEST_CAMERA = 100;
    private Bitmap bitmap;
    private String type;

    private void initView() {
        mHeadImage = (ImageView) findViewById(R.id.head_image);
        mGroupNameEt = (EditText) findViewById(R.id.group_name_et);
        mDetailsBtn = (Button) findViewById(R.id.details_btn);
        mDetailsBtn.setOnClickListener(this);
        mHeadImage.setOnClickListener(this);
        titleBar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titleBar.setLeftImage(R.drawable.product_back);
        titleBar.setListener(this);
    }

    private void selectImage() {
        if (ContextCompat.checkSelfPermission(CreateGroupdetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this tap only sends the request (code 1) and no selector
            // opens.
            ActivityCompat.requestPermissions(CreateGroupdetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            ImageUtils.multiImageSelectGroup(this,selectedImages);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile != null) {
                    // 通知系统更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(cameraFile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    selectedImages.add(cameraFile.getAbsolutePath());

                }
            } else {
                // The field is cleared only when the delete succeeds, so a failed delete leaves
                // cameraFile pointing at the file.
                if (cameraFile != null && cameraFile.exists()) {
                    boolean deleteIt = cameraFile.delete();
                    if (deleteIt) {
                        cameraFile = null;
                    }
                }
            }
        } else if (requestCode == 5001){
            // resultCode 0 is Activity.RESULT_CANCELED. Backing out of the picker asks AppManager
            // to finish AddGroupNameActivity, while this screen stays open.
            if (resultCode== 0){
                AppManager.getInstance().finishActivity(AddGroupNameActivity.class);
            }else{
                if (selectedImages != null) {
                    // A picker result replaces the earlier selection instead of adding to it. On a
                    // non-zero result, data must carry the select_result list, because the loop
                    // below iterates it directly.
                    selectedImages.clear();
                }
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                for (String p : resultList) {
                    selectedImages.add(p);
                }

                if (selectedImages != null && selectedImages.size() > 0) {

                    // Only the first selected path is shown as the avatar.
                    Glide.with(this).load(selectedImages.get(0)).into(mHeadImage);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.details_btn:
                String s = mGroupNameEt.getText().toString();
                // The image is checked before the name, so when both are missing only the avatar
                // toast appears. A name made only of spaces passes the check that follows.
                if (selectedImages.size() <= 0) {
                    CustomToast.showToast(CreateGroupdetailsActivity.this, "请上传群头像！");
                    return;
                }
                if (TextUtils.isEmpty(s) || s.equals("")) {
                    CustomToast.showToast(CreateGroupdetailsActivity.this, "请填写群名称！");
                    return;
                }

                Intent intent = new Intent(this, GroupCompleteActivity.class);
                intent.putExtra("img", selectedImages);
                intent.putExtra("groupname", s);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.head_image:
                selectImage();

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_groupdetails);
        // type comes from the launching intent and is forwarded unchanged to
        // GroupCompleteActivity.
        type = getIntent().getStringExtra("type");
        Log.d("AAAAAAAAA",type);

        initView();
    }

    @Override
    public void zuobian(View view) {
       // This title-bar callback closes the screen through AppManager; the other four callbacks do
       // nothing.
       AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown( keyCode, event );
    }
}

/*
 * Presents a compose menu with three options (text, picture and camera photo) plus a close button.
 * Each option is a TextView that grows while pressed. On release it opens WriteStatusActivity with
 * extras that select the mode, then finishes this menu. The picture and photo options first check
 * storage permission, and the photo option also checks camera permission, asking for them when
 * missing. The close button only finishes the activity.
 */
package com.melmevio.go.activity.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.photos.WriteStatusActivity;

public class PopupActivity extends BaseActivity implements View.OnTouchListener {
    private TextView tv_note_photo;
    private TextView tv_note_text;
    private TextView tv_note_picture;
    private ImageView compose_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        initView();
    }

    private void initView() {
        compose_close = (ImageView) findViewById(R.id.compose_close);
        tv_note_photo = (TextView) findViewById(R.id.tv_note_photo);
        tv_note_text = (TextView) findViewById(R.id.tv_note_text);
        tv_note_picture = (TextView) findViewById(R.id.tv_note_picture);
        //注册按键触摸事件
        tv_note_photo.setOnTouchListener(this);
        tv_note_text.setOnTouchListener(this);
        tv_note_picture.setOnTouchListener(this);
        //注册关闭按钮的点击
        compose_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * One listener serves all three options. Returning true for every event consumes ACTION_DOWN,
     * which is what lets the view go on to receive the matching ACTION_UP. Other actions, such as
     * moves, fall through the switch untouched.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //根据触摸不同的事件改变大小
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //动画放大
                scaleViewAnimation(v, 1.2f);
                break;
            case MotionEvent.ACTION_UP:
                //动画还原
                scaleViewAnimation(v, 1.0f);
                // The option is chosen by the released view's id; any other id only restores the
                // scale.
                switch (v.getId()) {
                    case R.id.tv_note_text:
                        Intent intent=new Intent(PopupActivity.this, WriteStatusActivity.class);
                        // Text needs no permission, so the editor opens at once with
                        // startMultiImage false, and finish() closes the menu so that going back
                        // skips past it.
                        intent.putExtra("startMultiImage", false);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_note_picture:
                        // Picture checks only write-storage permission through the platform API.
                        // When it is missing, the system request is shown with request code 1 and
                        // the editor is not opened in this pass.
                        if (ContextCompat.checkSelfPermission(PopupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PopupActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            Intent intent1=new Intent(PopupActivity.this, WriteStatusActivity.class);
                            // startMultiImage true with photo false here, against photo true in
                            // the camera branch, is what separates the picture option from the
                            // camera option.
                            intent1.putExtra("startMultiImage", true);
                            intent1.putExtra("photo", false);
                            startActivity(intent1);
                            finish();

                        }

                        break;
                    case R.id.tv_note_photo:
                        // The camera option needs camera, write-storage and read-storage
                        // permission all granted. If any one is missing, PermissionsUtil asks for
                        // all three together and its listener decides what happens next.
                        if (PermissionsUtil.hasPermission(PopupActivity.this,Manifest.permission.CAMERA)  && PermissionsUtil.hasPermission(PopupActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)   && PermissionsUtil.hasPermission(PopupActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)){
                            Intent intent2=new Intent(PopupActivity.this, WriteStatusActivity.class);
                            intent2.putExtra("startMultiImage", true);
                            intent2.putExtra("photo", true);
                            startActivity(intent2);
                            finish();
                        }else {
                            PermissionsUtil.requestPermission(PopupActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    //这里填写需要申请权限成功后需要执行的操作
                                    try {
                                        Intent intent2=new Intent(PopupActivity.this, WriteStatusActivity.class);
                                        intent2.putExtra("startMultiImage", true);
                                        intent2.putExtra("photo", true);
                                        startActivity(intent2);
                                        finish();
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {
                                    //这里填写申请的权限被拒绝后，需要进行的操作
                                    Toast.makeText(getApplicationContext(), "用户没有授予相机权限", Toast.LENGTH_LONG).show();
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }

                        break;
                }

                break;
        }
        return true;
    }

    /**
     * Animates both axes from the view's current scale to the target over 80 ms. So 1.2 enlarges a
     * pressed option by 20%, and 1.0 returns it to normal size.
     */
    private void scaleViewAnimation(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(80).start();
    }

}

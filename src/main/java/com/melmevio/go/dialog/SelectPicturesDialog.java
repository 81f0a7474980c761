/*
 * Bottom sheet that offers the photo album or the camera and launches the chosen one from the
 * given Activity. selectPicture and takePhoto start activities for result with request codes 2 and
 * 1, so the picture arrives in that Activity's onActivityResult rather than in this dialog.
 * onCreate wires the three buttons and allows cancelling by touching outside. It then calls
 * initDialog to pin the window to the bottom at full width.
 */
package com.melmevio.go.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melmevio.go.R;
import com.melmevio.go.view.CustomToast;

/**
 * 从相册或者相机中选择图片
 */
public class SelectPicturesDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity 上下文
     */
    private Activity activity;

    /**
     * 构造函数
     *
     * @param activity Activity对象
     */
    public SelectPicturesDialog(Activity activity) {
        super(activity, R.style.DialogSelectPicturesButton);
        this.activity = activity;
    }

    /**
     * 初始化
     */
    private void initDialog() {
        //取得窗口属性
        Window window = getWindow();
        // Gravity is written first; then the decor view padding is cleared and the attributes are
        // read again before setting width and height. The final setAttributes therefore carries
        // all three changes, and zero padding lets the full-width window reach the screen edges.
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        //窗口置于底部
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        //设置窗口宽度为充满全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 从相册选取照片
     */
    private void selectPicture() {
        // Request code 2 marks an album pick and must match the check in the Activity's
        // onActivityResult. If no picker exists, the resulting ActivityNotFoundException is caught
        // in onClick.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        //利用 startActivityForResult 关联activity，待会实现相册选择图片成功后，回调选中的图片
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        // Request code 1 marks a camera shot; any exception from starting the camera is turned
        // into a toast instead of propagating.
        try {
            Intent intent;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            CustomToast.showToast(activity, "没有拍照权限");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click ends in the dismiss after the switch, even when a launch failed or a toast
        // was shown. That includes the back button, which falls through to default.
        switch (v.getId()) {

            //相册选择图片
            case R.id.dialog_select_pictures_from_album_selection_button:
                try {
                    selectPicture();
                } catch (ActivityNotFoundException e) {
                    CustomToast.showToast(activity, "没有找到照片选择器");
                }
                break;

            //拍照
            case R.id.dialog_select_pictures_photograph_button:
                // The camera is only started when external storage is mounted; otherwise a toast
                // is shown and nothing is launched.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //执行拍照前，应该先判断SD卡是否存在
                    takePhoto();
                } else {
                    CustomToast.showToast(activity, "没有SD卡");
                }
                break;

            default:
                break;
        }

        //选择后，对话框消失
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pictures);

        //点击外部可以取消
        setCanceledOnTouchOutside(true);

        //取消
        findViewById(R.id.dialog_select_pictures_back_button).setOnClickListener(this);

        //从相册选择
        findViewById(R.id.dialog_select_pictures_from_album_selection_button).setOnClickListener(this);

        //拍照
        findViewById(R.id.dialog_select_pictures_photograph_button).setOnClickListener(this);

        initDialog();
    }

}

/*
 * Bottom sheet for choosing a picture source that starts no activity itself. The album and camera
 * buttons dismiss and then call xiangce() or paizhao() on the ShangchuanListener, leaving the
 * launch to the caller. It inflates the same dialog_select_pictures layout as SelectPicturesDialog
 * and positions its window with the same initDialog steps. The listener must be set through
 * setShangchuanListener before either of those buttons is tapped.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.ShangchuanListener;

/**
 * 从相册或者相机中选择图片
 */
public class SelectPicturesHeadDialog extends Dialog implements View.OnClickListener {


    private ShangchuanListener listener;

    public void setShangchuanListener(ShangchuanListener listener) {
        this.listener = listener;
    }

    private Context context;

    private String content ;
    private TextView quxiaoTextView;
    private TextView paizhaoTextview;
    private TextView xiangceTextview;

    /**
     * 构造函数
     *
     * @param context Activity对象
     */
    public SelectPicturesHeadDialog(Context context) {
        // Uses the platform default dialog theme instead of DialogSelectPicturesButton and leaves
        // context and content unset.
        super(context);
    }

    /**
     * 初始化
     */
    private void initDialog() {
        //取得窗口属性
        Window window = getWindow();
        // Same window setup as the other picture dialog; calling it right after setContentView,
        // before the views are looked up, works because it only changes window attributes.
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


    @Override
    public void onClick(View v) {
        // The back button has its own case here, so only ids outside the three buttons reach
        // default, which leaves the dialog open.
        switch (v.getId()) {

            //相册选择图片
            case R.id.dialog_select_pictures_from_album_selection_button:
                dismiss();
                listener.xiangce();
                break;

            //拍照
            case R.id.dialog_select_pictures_photograph_button:
                dismiss();
                listener.paizhao();
                break;

            //取消
            case R.id.dialog_select_pictures_back_button:
                dismiss();
                break;

            default:
                break;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pictures);
        initDialog();

        quxiaoTextView = findViewById(R.id.dialog_select_pictures_back_button);
        quxiaoTextView.setOnClickListener(this);
        paizhaoTextview = findViewById(R.id.dialog_select_pictures_photograph_button);
        paizhaoTextview.setOnClickListener(this);
        xiangceTextview = findViewById(R.id.dialog_select_pictures_from_album_selection_button);
        xiangceTextview.setOnClickListener(this);

    }


    /**
     * Applies the DialogSelectPicturesButton theme used by the bottom-sheet dialogs and stores
     * context and content.
     */
    public SelectPicturesHeadDialog(Context context, String content) {
        super(context, R.style.DialogSelectPicturesButton);
        this.context = context;
        this.content = content ;
    }
}

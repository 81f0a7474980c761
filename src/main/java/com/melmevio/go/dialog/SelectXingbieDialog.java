/*
 * Bottom sheet for picking a gender. The dialog_select_xingbie layout reuses the picture dialog's
 * button ids, so the album-selection button stands for 女 and the photograph button for 男. Either
 * choice dismisses and then passes that string to SelectXingbieListener.xingbie, while the back
 * button only dismisses. initDialog runs after setContentView to pin the window to the bottom at
 * full width.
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
import com.melmevio.go.listener.SelectXingbieListener;

/**
 * 选择性别
 */
public class SelectXingbieDialog extends Dialog implements View.OnClickListener {


    private SelectXingbieListener selectXingbieListener;

    public SelectXingbieListener getSelectXingbieListener() {
        return selectXingbieListener;
    }

    private Context context;

    private String content ;
    /**
     * Names follow the reused ids, not the choices: paizhaoTextview is the 男 button and
     * xiangceTextview is the 女 button.
     */
    private TextView quxiaoTextView;
    private TextView paizhaoTextview;
    private TextView xiangceTextview;

    /**
     * 构造函数
     *
     * @param context Activity对象
     */
    public SelectXingbieDialog(Context context,String content) {
        super(context, R.style.DialogSelectPicturesButton);
        this.context = context;
        this.content = content;
    }

    /**
     * 初始化
     */
    private void initDialog() {
        //取得窗口属性
        Window window = getWindow();
        // Gravity is written first; then padding is cleared and the attributes are read again
        // before width and height are set, so the last setAttributes carries all three changes.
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
        // The listener receives the literal character 女 or 男, so callers must compare against
        // exactly those strings; it must be set before a choice is tapped.
        switch (v.getId()) {

            //女
            case R.id.dialog_select_pictures_from_album_selection_button:
                dismiss();
                selectXingbieListener.xingbie("女");
                break;

            //男
            case R.id.dialog_select_pictures_photograph_button:
                dismiss();
                selectXingbieListener.xingbie("男");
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
        setContentView(R.layout.dialog_select_xingbie);
        initDialog();

        quxiaoTextView = findViewById(R.id.dialog_select_pictures_back_button);
        quxiaoTextView.setOnClickListener(this);
        paizhaoTextview = findViewById(R.id.dialog_select_pictures_photograph_button);
        paizhaoTextview.setOnClickListener(this);
        xiangceTextview = findViewById(R.id.dialog_select_pictures_from_album_selection_button);
        xiangceTextview.setOnClickListener(this);

    }

    /**
     * onClick reads the field at tap time, so this can be called before or after the dialog is
     * shown.
     */
    public void setSelectXingbieListener(SelectXingbieListener selectXingbieListener) {
        this.selectXingbieListener = selectXingbieListener;
    }
}

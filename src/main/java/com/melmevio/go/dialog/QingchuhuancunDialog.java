/*
 * Confirmation for clearing the app cache. onCreate fills the dialog_update layout with the
 * question and the cancel and confirm labels. On confirm it dismisses, calls
 * CleanMessageUtil.clearAllCache, then writes the newly computed total cache size into tv_huancun.
 * That TextView belongs to the caller's screen, so the displayed size updates without the caller
 * doing anything.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.util.CleanMessageUtil;

/**
 * 清除缓存
 */
public class QingchuhuancunDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView tv_content;
    private String content ;
    private TextView dialog_count_input_cancel;
    private TextView dialog_count_input_sure;
    private TextView tv_huancun;

    public QingchuhuancunDialog(Context context ) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel://取消
                dismiss();
                break;

            case R.id.dialog_count_input_sure://确定
                dismiss();
                CleanMessageUtil.clearAllCache(context);
                // getTotalCacheSize is declared to throw, so any failure is caught and only
                // printed; tv_huancun then keeps its old text.
                try {
                    tv_huancun.setText(CleanMessageUtil.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        tv_content = (TextView)findViewById(R.id.tv_content);
        tv_content.setText("确定要清除缓存的数据和图片吗？");

        dialog_count_input_cancel = (TextView)findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_cancel.setText("取消");
        dialog_count_input_cancel.setOnClickListener(this);

        dialog_count_input_sure = (TextView)findViewById(R.id.dialog_count_input_sure);
        dialog_count_input_sure.setText("确认");
        dialog_count_input_sure.setOnClickListener(this);

    }

    /**
     * Constructor that supplies the context and the caller's size label, both of which the confirm
     * branch uses.
     */
    public  QingchuhuancunDialog(Context context ,String content,TextView tv_huancun) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content = content;
        this.tv_huancun = tv_huancun ;
    }

}

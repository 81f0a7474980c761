/*
 * Confirmation dialog for paying with 趣币. onCreate fills the shared dialog_update layout with a
 * title, cancel and confirm labels, and a content line built from the count passed to the
 * constructor. Cancel only dismisses. Confirm dismisses and then calls InterstingPa() on the
 * listener given to setInterstingPayListener, which must be set before the dialog is shown.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.InterstingPayListener;

/**
 * 趣币支付确认对话框
 */
public class InterstingPayDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView tv_content;

    /**
     * Pay count as text, inserted verbatim into the content line; it is never parsed, so any
     * string is accepted.
     */
    private String content ;
    private TextView tv_tell;
    private TextView dialog_count_input_cancel;
    private TextView dialog_count_input_sure;

    public InterstingPayListener getInterstingPayListener() {
        return interstingPayListener;
    }

    private InterstingPayListener interstingPayListener;

    public InterstingPayDialog(Context context, String content) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel://取消
                dismiss();
                break;

            // Dismiss runs before the callback, so the dialog is already closing when the listener
            // starts the payment.
            case R.id.dialog_count_input_sure://确定
                dismiss();
                interstingPayListener.InterstingPa();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        tv_tell = findViewById(R.id.tv_tell);
        tv_tell.setText("确认趣币支付");
        tv_content = findViewById(R.id.tv_content);

        dialog_count_input_cancel = findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_cancel.setText("取消");
        dialog_count_input_sure = findViewById(R.id.dialog_count_input_sure);
        dialog_count_input_sure.setText("确定");

        tv_content.setTextSize(18);
        tv_content.setText("趣币支付个数："+content+"个");
        SpannableString  spannableString= new SpannableString("趣币支付个数："+content+"个");
        // The colour span starts at index 7, just past the seven-character prefix 趣币支付个数：, so only
        // the count and the trailing 个 are coloured; with content "5" the string has length 9 and
        // indices 7 to 9 cover "5个".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")),7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spannableString);

        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);

    }

    public void setInterstingPayListener(InterstingPayListener interstingPayListener) {
        this.interstingPayListener = interstingPayListener;
    }



}

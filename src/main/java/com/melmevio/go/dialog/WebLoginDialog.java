/*
 * Prompts for login on the shared dialog_update layout with a fixed message and fixed cancel and
 * login labels. Confirm dismisses and calls WebLoginListener.WenLogin, and cancel only dismisses.
 * setWebLoginListener must be called before confirm is tapped, since the listener is called with
 * no check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.WebLoginListener;

public class WebLoginDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_content, dialog_count_input_cancel, dialog_count_input_sure;

    private WebLoginListener webLoginListener;

    public WebLoginDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public WebLoginListener getWebLoginListener() {
        return webLoginListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel:
                dismiss();
                break;
            case R.id.dialog_count_input_sure:
                // Dismissed first, then the listener runs.
                dismiss();
                webLoginListener.WenLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_content = (TextView) findViewById(R.id.tv_content);
        dialog_count_input_cancel = (TextView) findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_sure = (TextView) findViewById(R.id.dialog_count_input_sure);
        tv_content.setText("您还没有登录");
        // Labels are set in code, overriding the shared layout's defaults for these buttons.
        dialog_count_input_cancel.setText("取消");
        dialog_count_input_sure.setText("登录");
        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);

    }


    public void setWebLoginListener(WebLoginListener webLoginListener) {
        this.webLoginListener = webLoginListener;
    }
}

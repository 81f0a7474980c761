/*
 * Confirmation dialog on the shared dialog_update layout with a fixed prompt and fixed cancel and
 * confirm labels. Confirming dismisses and calls TuichuListener.reset, and cancel only dismisses.
 * setListener must be called before confirm is tapped, because reset is called with no null check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.activity.shop.SetActivity;
import com.melmevio.go.listener.TuichuListener;

public class TuichudengluDialog extends Dialog implements View.OnClickListener {

    private SetActivity context;
    private String content;
    private TextView tv_content, dialog_count_input_cancel, dialog_count_input_sure;
    private TuichuListener listener;


    /**
     * Takes a SetActivity rather than any Context, and applies R.style.Dialog.
     */
    public TuichudengluDialog(SetActivity context, String content) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content = content;
    }

    /**
     * Uses the platform's default dialog theme instead of R.style.Dialog and leaves context and
     * content null; onCreate reads neither field.
     */
    public TuichudengluDialog(Context context) {
        super(context);

    }

    public TuichuListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel:
                dismiss();
                break;
            case R.id.dialog_count_input_sure:
                dismiss();
                // Runs after dismiss.
                listener.reset();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("是否确认退出登录？");
        dialog_count_input_cancel = (TextView) findViewById(R.id.dialog_count_input_cancel);
        // Labels are set in code, overriding whatever the shared layout defines for these buttons.
        dialog_count_input_cancel.setText("取消");
        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure = (TextView) findViewById(R.id.dialog_count_input_sure);
        dialog_count_input_sure.setText("确认");
        dialog_count_input_sure.setOnClickListener(this);
    }

    public void setListener(TuichuListener listener) {
        this.listener = listener;
    }
}

/*
 * Asks for confirmation using the shared dialog_update layout with a fixed prompt. Confirm
 * dismisses and then passes the position and uuid given to the constructor to
 * SureGetOrderListener.SureGetOrder, and cancel only dismisses. setSureGetOrderListener must be
 * called before confirm is tapped, since the listener is called with no check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.SureGetOrderListener;

public class SureGetOrderDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Not read by the dialog itself; it is stored unchanged and handed back with uuid so the
     * caller can tell which item was confirmed.
     */
    private int position;
    private TextView tv_tell, tv_content, dialog_count_input_cancel, dialog_count_input_sure;
    private String uuid;

    private SureGetOrderListener sureGetOrderListener;

    public SureGetOrderDialog(Context context, int position, String uuid) {
        super(context, R.style.Dialog);
        this.context = context;
        this.position = position;
        this.uuid = uuid;
    }


    public SureGetOrderListener getSureGetOrderListener() {
        return sureGetOrderListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel:
                dismiss();
                break;
            case R.id.dialog_count_input_sure:
                // Dismiss runs before the callback, so the listener is called with the dialog
                // already closing.
                dismiss();
                sureGetOrderListener.SureGetOrder(position, uuid);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_tell = (TextView) findViewById(R.id.tv_tell);
        tv_content = (TextView) findViewById(R.id.tv_content);
        dialog_count_input_cancel = (TextView) findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_sure = (TextView) findViewById(R.id.dialog_count_input_sure);


        // Only the content text is set here; tv_tell and both button labels keep whatever the
        // shared layout defines.
        tv_content.setText("您确认要收货吗？");
        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);

    }


    public void setSureGetOrderListener(SureGetOrderListener sureGetOrderListener) {
        this.sureGetOrderListener = sureGetOrderListener;
    }
}

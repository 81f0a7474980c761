/*
 * Asks the user to confirm deleting one order, using the shared dialog_update layout with a fixed
 * title and warning. Confirming dismisses the dialog and then calls DeleteOrder with the position
 * and uuid given at construction. Cancelling only dismisses. setDeleteOrderListener must be called
 * before confirm is tapped, because the listener is used without a null check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.DeleteOrderListener;

public class DeleteOrderDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_tell;
    private TextView tv_content, dialog_count_input_cancel, dialog_count_input_sure;
    private DeleteOrderListener deleteOrderListener;
    private String uuid;
    private int position;
    private String content;

    public DeleteOrderDialog(Context context, int position, String uuid) {
        super(context, R.style.Dialog);
        this.context = context;
        this.position = position;
        this.uuid = uuid;
    }

    public DeleteOrderListener getDeleteOrderListener() {
        return deleteOrderListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_sure:
                // The dialog starts closing before the listener runs, so the listener can refresh
                // the list behind it.
                dismiss();
                deleteOrderListener.DeleteOrder(position, uuid);
                break;
            case R.id.dialog_count_input_cancel:
                dismiss();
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
        // The title and body are fixed here, because the constructor takes no message.
        tv_tell.setText("确认删除订单");
        tv_content = findViewById(R.id.tv_content);
        dialog_count_input_cancel = findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_sure = findViewById(R.id.dialog_count_input_sure);
        tv_content.setText("删除之后订单将无法恢复，你确定这样做吗？");
        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);
    }

    public void setDeleteOrderListener(DeleteOrderListener deleteOrderListener) {
        this.deleteOrderListener = deleteOrderListener;
    }
}

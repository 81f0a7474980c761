/*
 * Shows a confirmation with a message supplied by the caller. Confirming dismisses the dialog and
 * calls SquareDelete, and cancelling only dismisses. The listener must be set before confirm is
 * tapped, because it is used without a null check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.DeleteSquareListener;

public class DeleteSquareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_content, dialog_cancel, dialog_sure;
    private DeleteSquareListener deleteSquareListener;
    private String content;

    public DeleteSquareDialog(Context context, String content) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content = content;
    }

    public DeleteSquareListener getDeleteSquareListener() {
        return deleteSquareListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                dismiss();
                // SquareDelete takes no arguments, so the caller must keep track of which item is
                // being deleted.
                deleteSquareListener.SquareDelete();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_square);
        tv_content = findViewById(R.id.tv_content);
        dialog_sure = findViewById(R.id.dialog_sure);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        // The message is shown exactly as it was passed to the constructor.
        tv_content.setText(content);
        dialog_sure.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }

    public void setDeleteSquareListener(DeleteSquareListener deleteSquareListener) {
        this.deleteSquareListener = deleteSquareListener;
    }
}

/*
 * Asks whether to keep a draft, using the dialog_delete_square layout. Both buttons dismiss first
 * and then report the answer to the ReleaseNoteListener: cancel calls ReleaseNotesBack() and
 * confirm calls ReleaseNotes(). The listener must be set before the dialog is shown, since either
 * button reaches it.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.ReleaseNoteListener;

/**
 * 发布动态弹窗
 */
public class ReleaseNotesDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ReleaseNoteListener releaseNoteListener;

    private TextView tv_content;
    private TextView dialog_cancel;
    private TextView dialog_sure;

    public ReleaseNoteListener getReleaseNoteListener() {
        return releaseNoteListener;
    }

    public ReleaseNotesDialog(Context context ) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Unlike the other confirmation dialogs, cancel here is also an answer, so the listener
        // hears about both choices.
        switch (view.getId()) {
            case R.id.dialog_cancel://取消
                dismiss();
                releaseNoteListener.ReleaseNotesBack();
                break;

            case R.id.dialog_sure://确定
                dismiss();
                releaseNoteListener.ReleaseNotes();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_square);

        tv_content = (TextView)findViewById(R.id.tv_content);
        dialog_cancel = (TextView)findViewById(R.id.dialog_cancel);
        dialog_sure = (TextView)findViewById(R.id.dialog_sure);
        tv_content.setText("是否要保留草稿？");
        dialog_sure.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

    }

    public void setReleaseNoteListener(ReleaseNoteListener releaseNoteListener) {
        this.releaseNoteListener = releaseNoteListener;
    }
}

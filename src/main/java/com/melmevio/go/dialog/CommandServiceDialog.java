/*
 * Lists service notes through DialogCommandServiceAdapter in a ListView, using the constructor's
 * list. Only the close icon and the background dismiss the dialog.
 */
package com.melmevio.go.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.DialogCommandServiceAdapter;
import com.melmevio.go.bean.shop.ServiceNoteBean;

import java.util.List;

public class CommandServiceDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private List<ServiceNoteBean> list;
    private ListView ll_service;
    private DialogCommandServiceAdapter adapter;

    public CommandServiceDialog(Activity activity, List<ServiceNoteBean> list) {
        super(activity, R.style.DialogRobSelect);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // Every other view id falls to the default branch and does nothing.
        switch (view.getId()) {
            case R.id.iv_command_close:
            case R.id.rl_bg:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_command);
        findViewById(R.id.iv_command_close).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);
        ll_service = findViewById(R.id.ll_service);
        // The adapter is built once per dialog instance with the constructor's list. If onCreate
        // runs again on the same instance, only notifyDataSetChanged is called on the existing
        // adapter.
        if (adapter == null) {
            adapter = new DialogCommandServiceAdapter(activity, list);
            ll_service.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}

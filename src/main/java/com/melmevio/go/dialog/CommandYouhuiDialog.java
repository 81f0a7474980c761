/*
 * Lists promotions through DialogCommandYouhuiAdapter, reusing the service dialog's layout with a
 * different title. Only the close icon and the background dismiss the dialog.
 */
package com.melmevio.go.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.DialogCommandYouhuiAdapter;
import com.melmevio.go.bean.shop.PromotionBean;

import java.util.List;

public class CommandYouhuiDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private List<PromotionBean> list;
    private ListView ll_service;
    private DialogCommandYouhuiAdapter adapter;
    private TextView tv_command_name;

    public CommandYouhuiDialog(Activity activity, List<PromotionBean> list) {
        super(activity, R.style.DialogRobSelect);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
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
        // This dialog shares dialog_service_command with the service dialog, so the title below is
        // what sets the two apart.
        setContentView(R.layout.dialog_service_command);
        findViewById(R.id.iv_command_close).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);
        tv_command_name = findViewById(R.id.tv_command_name);
        tv_command_name.setText("促销");
        ll_service = findViewById(R.id.ll_service);
        // The adapter is built once per instance from the constructor's list. A later onCreate
        // call only notifies it of changes.
        if (adapter == null) {
            adapter = new DialogCommandYouhuiAdapter(activity, list);
            ll_service.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}

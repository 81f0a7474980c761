/*
 * Two-button message dialog whose behaviour is chosen by the integer code passed to the
 * constructor along with the message. For 401 either button logs out of the EMClient chat session
 * and clears stored user and cache data, and confirm then opens LoginActivity. For 403, cancel
 * exits the app and confirm, as with 405, opens this app's page in an installed market app or in a
 * browser. Any other code leaves the layout's labels and both buttons only dismiss.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.CleanMessageUtil;
import com.melmevio.go.util.MarketUtils;
import com.lzy.okgo.db.CacheManager;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String content;
    private TextView tv_content, dialog_count_input_cancel, dialog_count_input_sure;
    private int code;

    public UpdateDialog(Context context, String content, int code) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content = content;
        this.code = code;
    }

    /**
     * Leaves context, content and code unset. Code 0 matches no case, so neither button reaches
     * the context-dependent actions, and the message view is given null text.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);

    }


    private void goLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Logs out of the chat SDK, clears the stored UserModel, OkGo's cache and the app cache
     * through CleanMessageUtil, then posts a "refresh_my" MyEvent on the default EventBus so
     * subscribers can update.
     */
    private void initout() {
        EMClient.getInstance().logout(true, null);
        UserModel.clear();
        CacheManager.getInstance().clear();
        CleanMessageUtil.clearAllCache(context);
        EventBus.getDefault().post(new MyEvent("refresh_my"));

    }

    /**
     * Checks the market packages in a fixed order and opens this app's detail page in the first
     * one that MarketUtils reports as installed. If none is installed, it falls back to an
     * ACTION_VIEW intent for a web download page.
     */
    private void updata() {
        if (MarketUtils.isAvilible(context, "com.tencent.android.qqdownloader")) {
            MarketUtils.launchAppDetail(context, "com.melmevio.go", "com.tencent.android.qqdownloader");
        } else if (MarketUtils.isAvilible(context, "com.qihoo.appstore")) {
            MarketUtils.launchAppDetail(context, "com.melmevio.go", "com.qihoo.appstore");
        } else if (MarketUtils.isAvilible(context, "com.wandoujia.phoenix2")) {
            MarketUtils.launchAppDetail(context, "com.melmevio.go", "com.wandoujia.phoenix2");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.melmevio.go");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel:
                // On cancel, 401 still logs the user out and 403 exits the whole app through
                // AppManager; 405 and other codes only dismiss.
                switch (code) {
                    case 401:
                        initout();
                        break;
                    case 403:
                        AppManager.getInstance().appExit();
                        break;
                }

                dismiss();
                break;
            case R.id.dialog_count_input_sure:
                switch (code) {
                    case 401:
                        // Logout runs before LoginActivity starts, so the login screen opens on
                        // cleared user and cache state.
                        initout();
                        goLogin();

                        break;
                    case 405:
                        updata();
                        break;
                    case 403:
                        updata();
                        break;
                }
                dismiss();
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
        tv_content.setText(content);
        // The labels depend on the code. 405 has no break, but it is the last case, so nothing
        // falls through.
        switch (code) {
            case 401:
                dialog_count_input_cancel.setText("取消");
                dialog_count_input_sure.setText("登录");
                break;
            case 403:
                dialog_count_input_cancel.setText("取消");
                dialog_count_input_sure.setText("确定");
                break;
            case 405:
                dialog_count_input_cancel.setText("取消");
                dialog_count_input_sure.setText("确定");
        }

        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);
    }
}

/*
 * Shows a share picker whose four platform buttons each log an analytics event through
 * MobclickAgent, call the matching ShareListener method and then dismiss, while the close icon and
 * the background view only dismiss. Click handlers are wired in onCreate, so they exist only once
 * the dialog has been shown. setShareListener must be called before any platform button is tapped,
 * because onClick calls the listener with no null check.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melmevio.go.R;
import com.melmevio.go.listener.ShareListener;
import com.umeng.analytics.MobclickAgent;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private String content;
    private ShareListener shareListener;


    public ShareDialog(Context context) {
        super(context, R.style.DialogRobSelect);
        this.context = context;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qq:
                // Each platform case logs its event first, then hands off to the listener, and
                // dismisses last.
                MobclickAgent.onEvent(context, "btnQQ_shareGPOrder");
                shareListener.shareQQ();
                dismiss();
                break;
            case R.id.iv_circle:
                // The circle and weixin buttons log the same event id, so analytics counts them
                // together while the listener still gets separate calls.
                MobclickAgent.onEvent(context, "btnWechat_shareGPOrder");
                shareListener.shareCircle();
                dismiss();
                break;
            case R.id.iv_weixin:
                MobclickAgent.onEvent(context, "btnWechat_shareGPOrder");
                shareListener.shareWeixin();
                dismiss();
                break;
            case R.id.iv_sina:
                MobclickAgent.onEvent(context, "btnwebo_shareGPOrder");
                shareListener.shareSina();
                dismiss();
                break;
            case R.id.iv_close:
            // Taps on the background view close the dialog the same way as the close icon.
            case R.id.rl_bg:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_new);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        findViewById(R.id.iv_circle).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);

    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}

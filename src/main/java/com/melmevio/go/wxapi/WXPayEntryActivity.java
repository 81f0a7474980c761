/*
 * Receives WeChat Pay results and acts on them. Failure or cancellation shows a toast and closes
 * the screen. Success opens the configured success URL or PayNextActivity, refreshes the order
 * list and closes the order screen that started the payment. A WeChat API object created in
 * onCreate handles each incoming intent and calls onResp.
 */
package com.melmevio.go.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.melmevio.go.R;
import com.melmevio.go.activity.shop.CommunityExplainActivity;
import com.melmevio.go.activity.shop.SureOrderActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.game.activity.PayNextActivity;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CustomToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Created with the app id and signature checking on; onNewIntent depends on this field
        // already being set here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("debug---", "onPayFinish, errCode = " + UserModel.success_url+"  " + resp.errCode + "  openId" + resp.openId + "  Type" + resp.getType() + "  对象" + resp);
        // Only failure, success and cancellation are handled; any other code leaves the pay_result
        // screen open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                CustomToast.showToast(getApplicationContext(), "支付失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                CustomToast.showToast(getApplicationContext(), "支付成功");
                // success_url is static state set before paying: a null or empty value falls back
                // to PayNextActivity, otherwise the URL is opened by whatever handles ACTION_VIEW
                // for it.
                if (UserModel.success_url == null || UserModel.success_url.equals("")) {
                    startActivity(new Intent(this, PayNextActivity.class));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserModel.success_url)));
                }
                //支付成功返回更新订单列表
                EventBus.getDefault().post(new OrderListEvent("待付款"));
                // The static order type picks the screen to close: "Vip" closes
                // CommunityExplainActivity, and any other value, null included, closes
                // SureOrderActivity.
                if ("Vip".equals(TupianListUtil.order_type_command) ){
                    AppManager.getInstance().finishActivity(CommunityExplainActivity.class);
                }else{
                    AppManager.getInstance().finishActivity(SureOrderActivity.class);
                }
                finish();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                CustomToast.showToast(getApplicationContext(), "取消支付");
                finish();
                break;

        }
    }
}

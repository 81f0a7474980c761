/*
 * Started by a URI carrying order_uuid and order_type, this screen pays an order with the Alipay
 * SDK in two stages. First a signed JSON request asks the server for an order string. On code 200
 * that string goes to PayTask on a background thread, and the raw result returns to the UI thread
 * through mHandler as an SDK_PAY_FLAG message. The handler decides by resultStatus: success opens
 * the server's result scheme, posts an OrderListEvent and closes this and the ordering screens.
 * "8000" only shows a toast, and any other status counts as cancelled. zhifubaoPayResponse is
 * shared between the request callback and the handler.
 */
package com.melmevio.go.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.alipay.PayResult;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.ZhifubaoPayResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.webview.AllH5Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoAlipayPayActivity extends BaseActivity {


    /**
     * Both values are read from the launching URI in onCreate. order_type is sent to the server
     * and also decides which screen is closed after a successful payment.
     */
    private String order_type, order_uuid;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Assigned in the request's onSuccess before gotoPayAli starts the SDK. In this flow it is
     * therefore set by the time the handler reads its result scheme.
     */
    private ZhifubaoPayResponse zhifubaoPayResponse;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread. That is why handleMessage can touch views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay into its result and
                    // resultStatus parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.showToast(GoAlipayPayActivity.this, "支付成功");

                        // The scheme comes from the server reply, is stored in
                        // UserModel.success_url, and is then opened as an ACTION_VIEW intent.
                        UserModel.success_url = zhifubaoPayResponse.getData().getResult_scheme();
                        Uri uri = Uri.parse(UserModel.success_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        EventBus.getDefault().post(new OrderListEvent("待付款"));
                        AppManager.getInstance().finishActivity(GoAlipayPayActivity.this);
                        AppManager.getInstance().finishActivity(AllH5Activity.class);

                        // A "Vip" order closes CommunityExplainActivity, and every other order
                        // type closes SureOrderActivity. AllH5Activity is closed in both cases.
                        if ("Vip".equals(order_type)) {
                            AppManager.getInstance().finishActivity(CommunityExplainActivity.class);
                        } else {
                            AppManager.getInstance().finishActivity(SureOrderActivity.class);
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        CustomToast.showToast(GoAlipayPayActivity.this, "支付结果确认中");
                    } else {
                        CustomToast.showToast(GoAlipayPayActivity.this, "取消支付");
                        MobclickAgent.onEvent(GoAlipayPayActivity.this, "cancel_cashier");
                        AppManager.getInstance().finishActivity(GoAlipayPayActivity.this);

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    CustomToast.showToast(GoAlipayPayActivity.this, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void gotoPayAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // pay blocks until the payment flow returns, which is why this runs on its own
                // thread instead of the UI thread.
                PayTask alipay = new PayTask(GoAlipayPayActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

                // The result is handed back through mHandler so that the toasts and navigation in
                // handleMessage run on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void requestZhifubao(String order_uuid) {
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        paramsMap.put("token", UserModel.getUserInfo().getToken());
        paramsMap.put("order_uuid", order_uuid);
        paramsMap.put("order_type", order_type);
        paramsMap.put("timestamp", timeStamp);

        // The same scheme as the other requests: sign the sorted parameters including the
        // timestamp, then drop the timestamp from the body and send it as a header.
        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(paramsMap)).toUpperCase();
        paramsMap.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(paramsMap);

        PostRequest<String> request = OkGo.post(HttpConfig.PAYBYALI);
        request.headers("signature", signature);
        request.headers("timestamp", timeStamp);
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "支付宝接口失败" + response.body());
                // A network failure shows a failure toast and closes the screen without calling
                // the SDK.
                CustomToast.showToast(GoAlipayPayActivity.this, "支付失败");
                AppManager.getInstance().finishActivity(GoAlipayPayActivity.this);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "支付宝接口成功" + response.body());
                Gson gson = new Gson();
                zhifubaoPayResponse = gson.fromJson(response.body(),
                        new TypeToken<ZhifubaoPayResponse>() {
                        }.getType());
                if (zhifubaoPayResponse.getCode() == 200) {
                    // getRes holds the order string passed unchanged to PayTask. Any non-200 code
                    // instead shows the server's tips and closes the screen.
                    gotoPayAli(zhifubaoPayResponse.getData().getRes());

                } else {
                    CustomToast.showToast(GoAlipayPayActivity.this, zhifubaoPayResponse.getTips());
                    AppManager.getInstance().finishActivity(GoAlipayPayActivity.this);
                }
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);
        Uri data = getIntent().getData();
        // getData is read without a check, so this screen expects to be launched with a URI that
        // carries both query parameters.
        order_uuid = data.getQueryParameter("order_uuid");
        order_type = data.getQueryParameter("order_type");
        // The order type is copied into three static fields of TupianListUtil, where other code
        // can read it after this screen closes.
        TupianListUtil.order_type_command = order_type;
        TupianListUtil.order_type_detail = order_type;
        TupianListUtil.order_type_my = order_type;
        requestZhifubao(order_uuid);

    }


}

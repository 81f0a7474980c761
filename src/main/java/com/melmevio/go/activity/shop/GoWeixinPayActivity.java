/*
 * Started by a URI carrying order_uuid and order_type, this screen asks the server, through a
 * signed JSON request with trade_type APP, for WeChat Pay parameters. It then hands them to the
 * WeChat OpenSDK as a PayReq. api is created in onCreate before the request, so gotoWeixin can
 * send through it. On code 200 the result scheme is stored in UserModel.success_url, and the
 * screen closes right after sendReq, so the payment outcome is not awaited here. Request errors
 * and non-200 codes show a toast and finish.
 */
package com.melmevio.go.activity.shop;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.WeixinPayResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class GoWeixinPayActivity extends BaseActivity {


    private String order_type, order_uuid;

    /**
     * Created in onCreate with the app id. It must exist before gotoWeixin calls sendReq.
     */
    private IWXAPI api;
    private ProgressDialog dialog;

    private void gotoWeixin(WeixinPayResponse weixinPayResponse) {

        // The progress dialog is shown before the null check and dismissed just before sendReq.
        dialog = ProgressDialog.show(GoWeixinPayActivity.this, "", "正在请求中");
        if (weixinPayResponse == null) {
            CustomToast.showToast(GoWeixinPayActivity.this, "请求失败");
            return;
        }
        // Each PayReq field is copied one-to-one from the response data. Any exception while
        // reading it, such as from a missing data object, is caught and shown as a failure toast.
        try {
            PayReq req = new PayReq();
            req.appId = weixinPayResponse.getData().getAppid();
            req.partnerId = weixinPayResponse.getData().getPartnerid();
            req.prepayId = weixinPayResponse.getData().getPrepayid();
            req.nonceStr = weixinPayResponse.getData().getNoncestr();
            req.timeStamp = weixinPayResponse.getData().getTimestamp();
            req.packageValue = weixinPayResponse.getData().getPackage_value();
            req.sign = weixinPayResponse.getData().getSign();
            if (dialog != null) {
                dialog.dismiss();
            }
            api.sendReq(req);
            // The screen closes as soon as the request is handed to the SDK.
            AppManager.getInstance().finishActivity(GoWeixinPayActivity.class);
        } catch (Exception e) {
            CustomToast.showToast(GoWeixinPayActivity.this, "请求失败");
            e.printStackTrace();
        }


    }

    private void requestWeixin(String order_uuid) {

        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        paramsMap.put("token", UserModel.getUserInfo().getToken());
        paramsMap.put("order_uuid", order_uuid);
        // trade_type is fixed to APP and is covered by the signature, like every other parameter
        // in the map.
        paramsMap.put("trade_type", "APP");
        paramsMap.put("order_type", order_type);
        paramsMap.put("timestamp", timeStamp);

        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(paramsMap)).toUpperCase();
        paramsMap.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(paramsMap);

        PostRequest<String> request = OkGo.post(HttpConfig.PAYBYWEIXIN);
        request.headers("signature", signature);
        request.headers("timestamp", timeStamp);
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "微信接口失败" + response.body());
                CustomToast.showToast(GoWeixinPayActivity.this, "请求失败");
                // Failure paths here call finish directly, while the success path closes through
                // AppManager.
                GoWeixinPayActivity.this.finish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "微信接口成功" + response.body());
                Gson gson = new Gson();
                WeixinPayResponse weixinPayResponse = gson.fromJson(response.body(),
                        new TypeToken<WeixinPayResponse>() {
                        }.getType());
                if (weixinPayResponse.getCode() == 200) {
                    // success_url is stored before gotoWeixin, so it is set even if building the
                    // PayReq then fails.
                    UserModel.success_url = weixinPayResponse.getData().getResult_scheme();
                    gotoWeixin(weixinPayResponse);

                } else {
                    CustomToast.showToast(GoWeixinPayActivity.this, weixinPayResponse.getTips());
                    GoWeixinPayActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        Uri data = getIntent().getData();
        order_uuid = data.getQueryParameter("order_uuid");
        order_type = data.getQueryParameter("order_type");
        // As on the Alipay screen, the order type is copied into the three static TupianListUtil
        // fields.
        TupianListUtil.order_type_command = order_type;
        TupianListUtil.order_type_detail = order_type;
        TupianListUtil.order_type_my = order_type;
        requestWeixin(order_uuid);

    }


}

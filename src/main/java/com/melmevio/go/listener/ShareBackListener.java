/*
 * Reacts to share outcomes reported by the Umeng share SDK by showing a toast, and on success
 * posts a signed statistics request to the server. The context and resource identifiers given at
 * construction are kept for the listener's life and read by the callbacks; requestStatistic runs
 * only from onResult, so failed or cancelled shares send nothing to the server.
 */
package com.melmevio.go.listener;

import android.content.Context;
import android.util.Log;

import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareBackListener implements UMShareListener {

    private String resource_uuid;//分享资源的UUID
    private String resource_type;//分享资源的类型
    private Context context;

    public ShareBackListener(Context context, String resource_uuid, String resource_type) {
        this.context = context;
        this.resource_uuid = resource_uuid;
        this.resource_type = resource_type;
    }

    /**
     * Builds the request body from the current user's ID and token plus the shared resource, signs
     * it, and sends it asynchronously; the response is only logged, with no retry and no feedback
     * to the user.
     */
    private void requestStatistic(){
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("user_uuid", UserModel.getUserInfo().getUuid());
        postParams.put("resource_uuid", resource_uuid);
        postParams.put("resource_type", resource_type);
        postParams.put("token", UserModel.getUserInfo().getToken());
        postParams.put("timestamp", timestamp);
        // The sign string covers all five fields, timestamp included, in the order
        // BaseRequest.sort produces; the signature is the uppercased MD5 of a fixed prefix joined
        // to that string.
        String sign = BaseRequest.sort(postParams);
        String signature = MD5Util.md5("YOUR_SIGNING_KEY" + sign).toUpperCase();
        // Removed only after signing, so the JSON body carries four fields while the timestamp
        // still reaches the server through its header.
        postParams.remove("timestamp");
        JSONObject params = JsonUtils.jsonObject(postParams);
        OkGo.<String>post(HttpConfig.SHARESTATISTICAL)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "分享成统计成功" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                    }
                });
    }
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        CustomToast.showToast(context,"分享成功");
        //分享成功将分享的订单和类型返回给后台
        requestStatistic();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Error and cancel both report the same analytics event ID; this toast also shows the
        // throwable's text.
        MobclickAgent.onEvent(context,"cancel_shareGPOrder");
        Log.e("sujd----",t.toString());
        CustomToast.showToast(context,"分享失败"+t.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        MobclickAgent.onEvent(context,"cancel_shareGPOrder");
        CustomToast.showToast(context, "分享取消");
    }
}

/*
 * Receives WeChat callbacks for login and sharing. A successful login's auth code becomes a signed
 * server login request, and a successful share becomes a signed statistics request. onCreate and
 * onNewIntent hand each intent to the shared API object in MyApplication, which calls onResp.
 * onResp picks a path by error code and response type, and it finishes the activity on every path.
 * A good login response is saved through UserModel, announced through several EventBus events and
 * then used for the Hyphenate chat login, whose result reaches loginHandler.
 */
package com.melmevio.go.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.base.MyApplication;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.GetUmengTokenEvent;
import com.melmevio.go.listener.LoginEvent;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.listener.SquareLikeEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.account.WeixinResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Compared with resp.getType() to tell a login response from a share response; other types get
     * no type-specific handling.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;//分享
    /**
     * Created on the thread that builds the activity, so chat-login results sent to it are handled
     * there; the message's what value is never checked.
     */
    Handler loginHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new LoginEvent("web"));
            EventBus.getDefault().post(new GetUmengTokenEvent("get_umeng"));
        }
    };
    /**
     * Runs only for a server code of 200: it saves the returned user data before posting the
     * refresh events, records the sign-in with Umeng under the user's uuid, closes LoginActivity,
     * then starts the chat login.
     */
    private void initMessageData(WeixinResponse centerResponse) {
        UserModel.saveUserInfoWeixin(centerResponse.getData());
        EventBus.getDefault().post(new MyEvent("refresh_my"));
        EventBus.getDefault().post(new SquareLikeEvent("synchrolike"));
        EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
        EventBus.getDefault().post(new FollowEvent("refresh"));
        EventBus.getDefault().post(new GetUmengTokenEvent("get_umeng"));
        // Concatenating with an empty string turns the uuid into text, and a null uuid becomes the
        // text "null".
        MobclickAgent.onProfileSignIn("" + centerResponse.getData().getUuid());//统计登录
        AppManager.getInstance().finishActivity(LoginActivity.class);

        // loginHandler posts LoginEvent and GetUmengTokenEvent again once the chat login succeeds,
        // so listeners can receive each of them twice.
        EventBus.getDefault().post(new LoginEvent("web"));

        //登录环信
        signin(centerResponse);
    }

    /**
     * Sends the WeChat auth code to the server; the JSON body carries only the code, while the
     * timestamp is signed and sent as a header.
     */
    private void requestLogin(String code) {
        String time = BaseRequest.getTime();
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("timestamp", time);

        // The signature covers both code and timestamp: the sorted parameter string gets a fixed
        // prefix, is MD5-hashed and upper-cased, so the timestamp header must be the same value
        // that was signed.
        String sig = BaseRequest.sort(map);
        sig = "YOUR_APP_SECRET" + sig;
        sig = MD5Util.md5(sig).toUpperCase();
        // Removed after signing so the timestamp travels only as a header and not in the JSON
        // body.
        map.remove("timestamp");
        JSONObject json = JsonUtils.jsonObject(map);
        OkGo.< String>post(HttpConfig.LOGINWEIXIN)
                .headers("signature", sig)
                .headers("timestamp", time)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        Log.i("debug---",  "--"+response.code());
                        Gson gson = new Gson();
                        // The body is parsed without checking its content first; text that is not
                        // valid JSON makes Gson throw here.
                        WeixinResponse centerResponse = gson.fromJson(response.body(), new TypeToken<WeixinResponse>() {
                        }.getType());
                        // Any server tip is shown whether or not the login succeeded, so the user
                        // sees the server's own failure message.
                        if (centerResponse.getTips() != null && !TextUtils.isEmpty(centerResponse.getTips())) {
                            CustomToast.showToast(getApplicationContext(),centerResponse.getTips());
                        }
                        // The code is compared as text, so this works whether it arrives as a
                        // number or a string; any other code stops after the tip.
                        if ("200".equals(centerResponse.getCode() + "")) {
                            initMessageData(centerResponse);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures of the request itself end here; a rejection reported in the
                        // response body goes through onSuccess instead.
                        CustomToast.showToast(getApplicationContext(), "微信登录失败");
                    }
                });
    }

    /**
     * Reports a completed share, signed the same way as the login request; the resource fields are
     * read from static state in ShareMessageTypeBean, and UserModel must already hold user info
     * with a uuid and token.
     */
    private void requestStatistic() {

        String time = BaseRequest.getTime();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("resource_uuid", ShareMessageTypeBean.resource_uuid);
        map.put("resource_type", ShareMessageTypeBean.resource_type);
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        String sig = BaseRequest.sort(map);
        sig = "YOUR_APP_SECRET" + sig;
        sig = MD5Util.md5(sig).toUpperCase();
        map.remove("timestamp");
        JSONObject json = JsonUtils.jsonObject(map);
        OkGo.< String>post(HttpConfig.SHARESTATISTICAL)
                .headers("signature", sig)
                .headers("timestamp", time)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        Log.e(  "debug--------", "分享成统计成功" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(  "debug--------", "请求失败" + response.body());
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launching intent to the shared WeChat API object, which calls back onReq or
        // onResp on this activity.
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        // Clears any queued loginHandler messages so none are handled after the activity is
        // destroyed.
        loginHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() to the new intent before it is handled.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Each branch ends in finish(); requests started here keep running after that, and their
     * callbacks still fire.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp:------>");
        Log.e(TAG, "error_code:---->" + resp.errCode);
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Stays empty when the type is neither login nor share, and the toast is still
                // shown.
                String tips = "";
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    tips = "取消了微信登录";
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    tips = "取消了微信分享";
                }
                finish();
                CustomToast.showToast(this, tips);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                CustomToast.showToast(this, "拒绝授权微信登录");
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast is valid only for login responses, which the type check above
                    // guarantees.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.e(TAG, "code:------>" + (code != null ? "received" : "null"));
                    Log.e(TAG, "code:------>" + HttpConfig.LOGINWEIXIN);
                    requestLogin(code);
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    //分享成功后的回调
                    requestStatistic();
                }
                finish();
                break;
            default:
                finish();
                break;

        }
    }

    private void signin(final WeixinResponse centerResponse){
        //调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(centerResponse.getData().getIm_user_name(), centerResponse.getData().getIm_password(), new EMCallBack() {


            @Override
            public void onSuccess() {
                Log.e("debug============","登录成功");
                // Sent through loginHandler so the events are posted from the thread that owns the
                // handler.
                loginHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("debug============","登录失败"+message+"***"+code);
                // An error code of 200 is treated like success, so the same events are posted as
                // in onSuccess.
                if (code == 200){
                    loginHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("debug============","登录失败");
            }
        });

    }
}

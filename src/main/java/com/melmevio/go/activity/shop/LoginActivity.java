/*
 * Signs a user in with a phone number and SMS code, with WeChat authorization as a second way in.
 * Both server calls put the fields and a timestamp into a map and sign it as an uppercase MD5 of a
 * fixed key plus BaseRequest.sort output. The timestamp is then removed from the JSON body and
 * sent as a header along with the signature. A successful code request disables the resend button
 * and starts ClassCut, a background countdown that posts label updates through mHandler. A
 * successful login saves the user, posts refresh events and starts the Hyphenate chat login, whose
 * success path goes through loginHandler to post more events and close the screen.
 */
package com.melmevio.go.activity.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.base.MyApplication;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.LoginEvent;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.listener.SquareLikeEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.account.LoginResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login;
    private TextView tv_get_number;
    private EditText et_phone;
    private EditText et_number;
    private ImageView iv_close;
    private ImageView iv_weixin;
    /**
     * Seconds left before a code can be requested again. ClassCut counts it down from 60 and sets
     * it back to 60 when it exits, so each new request starts a full minute.
     */
    private int countdown = 60;
    /**
     * Loading indicator that startRefresh shows and stopRefresh hides around each request.
     */
    private ProgressBar avi;

    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_get_number = (TextView) findViewById(R.id.tv_get_number);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_number = (EditText) findViewById(R.id.et_number);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        tv_get_number.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
    }

    /**
     * Created on the main thread along with the activity, so Runnables posted to it from the
     * ClassCut thread run on the UI thread. handleMessage adds nothing to the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /*
    * 获取验证码
    * */
    private void requestCode() {
        // The spinner is shown before sending, and both the success and error callbacks hide it.
        startRefresh();
        // One timestamp is used for both the signature and the header, so the two always agree.
        final String signatureTime = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        // The phone field is sent as it stands, with no format check. An empty field is sent as an
        // empty string.
        params.put("phone", et_phone.getText().toString());
        params.put("timestamp", signatureTime);
        // The signature is the uppercase hex MD5 of the key string followed by
        // BaseRequest.sort(params). It is computed while the timestamp is still in the map.
        String signature = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(params)).toUpperCase();
        // Removed after signing, so the body carries only the phone number and the timestamp
        // travels only in the timestamp header.
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        PostRequest<String> post = OkGo.<String>post(HttpConfig.LOGINCODE)
                .headers("signature", signature)
                .headers("timestamp", signatureTime)
                .upJson(jsonObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                stopRefresh();
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                }.getType());
                // Any server tip is shown with a fixed suffix added, whatever the response code.
                if (baseResponse.getTips() != null && !TextUtils.isEmpty(baseResponse.getTips())) {
                    CustomToast.showToast(getApplicationContext(), baseResponse.getTips() + "请注意查收");
                }
                // Only code 200 disables the button and starts a countdown thread. The button
                // stays disabled until ClassCut enables it again.
                if (baseResponse.getCode() == 200) {
                    tv_get_number.setEnabled(false);
                    Thread thread = new Thread(new ClassCut());     //开启计时线程
                    thread.start();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                CustomToast.showToast(LoginActivity.this, "网络错误");
            }
        });
    }

    /*
    * 登录
    * */
    private void requestLogin() {
        startRefresh();
        final String signatureTime = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", et_phone.getText().toString());
        params.put("captcha", et_number.getText().toString());
        params.put("timestamp", signatureTime);
        String signature = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        PostRequest<String> post = OkGo.<String>post(HttpConfig.LOGININ)
                .headers("signature", signature)
                .headers("timestamp", signatureTime)
                .upJson(jsonObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // Parsed into LoginResponse. Only tips, code and, on success, data are read.
                LoginResponse loginResponse = gson.fromJson(response.body(), new TypeToken<LoginResponse>() {
                }.getType());
                if (loginResponse.getTips() != null && !TextUtils.isEmpty(loginResponse.getTips())) {
                    CustomToast.showToast(getApplicationContext(), loginResponse.getTips());
                }
                // On code 200, the user data is saved and the chat login starts before the
                // keyboard is hidden and the spinner is cleared.
                if (200 == loginResponse.getCode()) {
                    initMessageData(loginResponse);
                }
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                stopRefresh();
                // On 200, the screen closes right after the chat login starts, without waiting for
                // its callback. Any other code leaves the screen open for another try.
                if (200 == loginResponse.getCode()) {
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                CustomToast.showToast(LoginActivity.this, "网络错误");
            }
        });
    }

    /**
     * Called only after a 200 login. It saves the returned data through UserModel, posts refresh
     * events to EventBus subscribers, links the analytics profile to the user's uuid, and then
     * starts the chat login.
     */
    private void initMessageData(LoginResponse loginResponse) {
        UserModel.saveUserInfo(loginResponse.getData());
        EventBus.getDefault().post(new MyEvent("refresh_my"));
        EventBus.getDefault().post(new SquareLikeEvent("synchrolike"));
        EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
        EventBus.getDefault().post(new FollowEvent("refresh"));
        // Adding an empty string turns the uuid into a string, whatever its type.
        MobclickAgent.onProfileSignIn(loginResponse.getData().getUuid() + "");
        signin(loginResponse);
    }

    /**
     * Checks only that the phone field is not empty. The code field is not checked, so an empty
     * code is still sent.
     */
    private void setSafe() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            CustomToast.showToast(this, "请输入正确的手机号");
        } else {
            requestLogin();
        }
    }

    /**
     * Background countdown. Each pass lowers countdown, posts the new label to the main thread and
     * sleeps one second, so the label runs from 59 down to 0 over about a minute. It stops early
     * once stopThread is set.
     */
    class ClassCut implements Runnable {

        @Override
        public void run() {
            // stopThread is checked once per pass, so setting it ends the loop within about one
            // second.
            while (countdown > 0 && !stopThread) {
                countdown--;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Shows the value after the decrement, so the first label reads 59 and not
                        // 60.
                        tv_get_number.setText(countdown + "秒后重发");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs after both a normal end and an early stop. It restores the label text and
            // enables the button again.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_get_number.setText("获取验证码");
                    tv_get_number.setEnabled(true);
                }
            });
            // Reset after the final post, so the next ClassCut starts again at 60.
            countdown = 60;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_number:        //获取验证码
                requestCode();
                break;
            case R.id.tv_login:             //登录
                setSafe();
                break;
            case R.id.iv_close:          //关闭界面
                // Stops any running countdown before the screen closes.
                stopThread = true;
                hideSoftInput(et_number);
                hideSoftInput(et_phone);
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.iv_weixin:            //微信登录
                callOuterLogin();

                break;
            default:
                break;
        }
    }

    /**
     * volatile so that a write from the main thread, in onClick or onDestroy, is seen by the
     * ClassCut thread.
     */
    private volatile boolean stopThread = false;

    @SuppressLint("HandlerLeak")
    Handler loginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideSoftInput(et_number);
            hideSoftInput(et_phone);
            EventBus.getDefault().post(new LoginEvent("web"));
            EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
            EventBus.getDefault().post(new FollowEvent("follow"));
            AppManager.getInstance().finishActivity(LoginActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    protected void onDestroy() {
        stopThread = true;
        // Clears pending messages and posts before super.onDestroy, so neither handler touches
        // views after teardown.
        loginHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录页");
        MobclickAgent.onResume(this);
    }

    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        // Switches to the animated loading drawable. stopRefresh switches back to the plain one.
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    //登录环信聊天
    private void signin(LoginResponse baseResponse) {
        Log.i("环信账号密码",
                "账号:" + baseResponse.getData().getIm_user_name() + "。");
        // Chat credentials come from the login response, not from anything the user typed.
        EMClient.getInstance().login(baseResponse.getData().getIm_user_name(),
                baseResponse.getData().getIm_password(),
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e("sujd============", "登录成功");
                        // Hands off to loginHandler instead of touching views from inside the SDK
                        // callback.
                        loginHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("sujd============", "登录失败");
                    }

                    @Override
                    public void onError(int code, final String error) {
                        Log.e("sujd============", "登录失败" + error + "***" + code);
                        if (code == 200) {
                            loginHandler.sendEmptyMessage(0);
                        }
                    }
                });
    }

    /*
	 * 微信登录
	 */
    public void callOuterLogin() {
        // The analytics event is recorded before the WeChat request is sent.
        MobclickAgent.onEvent(this, "btnWechatSignIn_signIn");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for profile scope. state is a fixed string that WeChat
        // returns with its response.
        req.scope = "snsapi_userinfo";
        req.state = "quanminpin_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(EditText et_cityname1) {
        // Any exception is printed and swallowed, so the caller still goes on to finish the
        // screen.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_cityname1
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

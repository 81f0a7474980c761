/*
 * Shows a feedback form whose text box gets the soft keyboard half a second after the screen is
 * created. Tapping the commit view posts the typed text, with the logged-in user's uuid and token,
 * as a signed JSON request. A reply code of 200 shows a thank-you toast and closes the screen
 * through AppManager. Other codes go to ToOtherActivityUtil.ReCode, and network errors are only
 * logged. Umeng page tracking starts in onResume and ends in onPause.
 */
package com.melmevio.go.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements TitlebarListener, View.OnClickListener {

    private TitlebarUI titlebar;
    private EditText et_jubaoneirong;
    private TextView tv_commit;


    /**
    * 自动弹出软键盘方法
    */
   private void initOut() {
       // The timer fires once, 500 ms after scheduling. Cancelling it inside run ends the Timer's
       // thread after that single shot. run executes on that timer thread, not on the UI thread.
       final Timer timer = new Timer();
       timer.schedule(new TimerTask() {
           @Override
           public void run() {
               timer.cancel();
                 InputMethodManager inputManager =
                  (InputMethodManager) et_jubaoneirong.getContext().
                           getSystemService(Context.INPUT_METHOD_SERVICE);
               //第二个参数可以是0或者InputMethodManager.SHOW_FORCED.
               inputManager.showSoftInput(et_jubaoneirong, 0);
           }
       }, 500);
   }
    private void initTitleBar(){
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("意见反馈");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }
    private void initView() {
        et_jubaoneirong = (EditText) findViewById(R.id.et_jubaoneirong);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
    }

    private void requestFeedback(String content) {
        // The timestamp is part of the signed parameters but is removed again before the body is
        // built. The body therefore holds only user_uuid, token and content, while the signature
        // and timestamp travel as headers.
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        paramsMap.put("token", UserModel.getUserInfo().getToken());
        paramsMap.put("content", content);
        paramsMap.put("timestamp", timeStamp);
        // The signature is the MD5 of the fixed key prefix joined to the sorted parameter string,
        // uppercased. The server must rebuild exactly the same string, timestamp included, for the
        // signature to match.
        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(paramsMap)).toUpperCase();
        paramsMap.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(paramsMap);

        PostRequest<String> request = OkGo.post(HttpConfig.FEEDBOOK);
        request.headers("signature", signature);
        request.headers("timestamp", timeStamp);
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败"+response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse reply = new Gson().fromJson(response.body(), BaseResponse.class);
                // For a non-200 code, the code and tips go to ReCode. The return keeps the form
                // open so the text is not lost.
                if (reply.getCode() != 200) {
                    ToOtherActivityUtil.ReCode(FeedbackActivity.this, reply.getCode(), reply.getTips(), null);
                    return;
                }
                Log.e("sujd--------", "意见反馈成功"+response.body());
                CustomToast.showToast(FeedbackActivity.this, "感谢您的宝贵意见");

                // Only a 200 reply closes the screen. On a failed request the user stays on the
                // form.
                AppManager.getInstance().finishActivity(FeedbackActivity.this);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_commit:
                Log.e("sujd---",""+et_jubaoneirong.getText().toString());
                // The text is sent exactly as typed. An empty box is not checked here and still
                // produces a request.
                requestFeedback(et_jubaoneirong.getText().toString());
                break;


        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initTitleBar();
        initView();
        // initOut must run after initView, because its timer reads et_jubaoneirong, which initView
        // assigns.
        initOut();


    }
    public void onPause() {
        super.onPause();
        // onPageEnd pairs with the onPageStart in onResume, so each visible period of the page is
        // tracked once.
        MobclickAgent.onPageEnd("意见反馈页");
        MobclickAgent.onPause(this);

    }

    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("意见反馈页");
        MobclickAgent.onResume(this);

    }


    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void zuobian(View view) {
        // The left titlebar action closes this screen through AppManager, the same way a
        // successful submit does.
        AppManager.getInstance().finishActivity(FeedbackActivity.this);
    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }


}

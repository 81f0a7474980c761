/*
 * Lets the user set a remark name for one contact and switch that contact on or off a block list.
 * Both actions use the to_user_uuid passed in the launching Intent. onCreate sets up the title
 * bar, fills the name field from the Intent's "name" extra and attaches listeners. Edits to the
 * field go through afterTextChanged into requestName, and switch flips go into requestPull. Each
 * request signs a map of its fields, sends the same timestamp as a header, and parses the JSON
 * reply into a BaseResponse whose code 200 means success.
 */
package com.melmevio.go.easeui.prople;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import ch.ielse.view.SwitchView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PersonSetActivity extends BaseActivity implements TitlebarListener, TextWatcher {

    private EditText et_name;
    private TitlebarUI titlebar;
    /**
     * Remark name received at launch; afterTextChanged compares the field's text with it so that
     * an unchanged value is not sent.
     */
    private String name = "";
    /**
     * Uuid of the contact being edited; it is sent as to_user_uuid in every request and is part of
     * each signature.
     */
    private String to_user_uuid = "";
    private SwitchView sv_black;

    /**
     * Last parsed reply from requestName; requestPull keeps its reply in a local variable and
     * never writes this field.
     */
    private BaseResponse baseResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set);
        // initView must run before initListener, because initListener attaches to sv_black and
        // initView is where sv_black is looked up.
        initTitleBar();
        initView();
        initListener();
    }

    private void initListener() {
        sv_black.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch takes its new state at once, before the server answers; requestPull's
                // callbacks set it back if the call fails.
                view.toggleSwitch(true);
                requestPull(HttpConfig.chat_phone_pull);

                //拉黑

            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);

                // Cancelling a block uses a separate endpoint, and requestPull works out the
                // direction from which URL it receives.
                requestPull(HttpConfig.chat_phone_pull_cancel);

            }
        });
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("详细资料");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    private void initView() {
        name = getIntent().getStringExtra("name");
        to_user_uuid = getIntent().getStringExtra("to_user_uuid");
        et_name = findViewById(R.id.et_name);

        // The watcher is attached before setText, so filling in the initial name fires
        // afterTextChanged once; that call equals name and returns without a request.
        et_name.addTextChangedListener(this);
        et_name.setText(name + "");
        // Puts the cursor after the last character, e.g. a four-character name puts it at index 4;
        // an empty or null name puts it at 0.
        et_name.setSelection(name != null && !TextUtils.isEmpty(name) ? name.length() : 0);

        sv_black = (SwitchView) findViewById(R.id.sv_black);

    }

    @Override
    public void zuobian(View v) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of fewer than two characters, including an empty field, only shows a toast and
        // nothing is sent, so clearing the field never reaches the server.
        if (s == null || TextUtils.isEmpty(s.toString()) || s.toString().length() < 2) {
            CustomToast.showToast(this, "昵称长度有误！应为2至12个字符，中文、英文各占一个字符");
        } else {
            // Any other text that differs from the launch name is sent, once per change; typing
            // into an empty field "a", "ab", "abc" toasts once, then sends "ab" and then "abc".
            if (name.equals(s.toString())) {
                return;
            } else {
                requestName(s.toString());
            }
        }
    }

    /**
     * 修改备注名
     *
     * @param name
     */
    private void requestName(String name) {
        // One timestamp feeds both the signed map and the timestamp header, so the two match for
        // this request.
        String timestamp = BaseRequest.getTime();
        HashMap map = new HashMap();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("remarks", name);
        map.put("timestamp", timestamp);
        map.put("to_user_uuid", to_user_uuid);
        // The signature is the upper-cased MD5Util.md5 result of a fixed prefix followed by
        // BaseRequest.sort over the map; the map holds the timestamp, but the body params do not,
        // because the timestamp travels as a header.
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map)).toUpperCase();

        PostRequest post = OkGo.<String>post(HttpConfig.chat_people_set_name)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("remarks", name)
                .params("to_user_uuid", to_user_uuid);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                }.getType());
                // Code 200 shows the server's tips as a toast; any other code is passed to
                // ToOtherActivityUtil.ReCode along with its tips.
                if (baseResponse.getCode() == 200) {
                    CustomToast.showToast(PersonSetActivity.this, baseResponse.getTips());
                }else {
                    ToOtherActivityUtil.ReCode(PersonSetActivity.this,baseResponse.getCode(),baseResponse.getTips(),null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request is only logged; the field keeps the typed text.
                Log.e("sujd--------", "请求失败" + response.body());
            }
        });
    }


    private void requestPull(String url) {
        String timestamp = BaseRequest.getTime();
        HashMap map = new HashMap();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);
        map.put("to_user_uuid", to_user_uuid);
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map)).toUpperCase();

        PostRequest post = OkGo.<String>post(url)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", to_user_uuid);

        // pull is true for the block URL and false for the cancel URL; the failure paths use !pull
        // as the state to go back to, e.g. a failed block turns the switch off again.
        final boolean pull = HttpConfig.chat_phone_pull.equals(url);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                BaseResponse result = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                }.getType());
                // A body that parses to null also takes the failure branch, but ReCode is called
                // only when there is a parsed code to pass on.
                if (result != null && result.getCode() == 200) {
                    // On success the switch is already in its new state; the two events go out on
                    // the default EventBus.
                    EventBus.getDefault().post(new FollowEvent("follow"));
                    EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
                } else {
                    sv_black.toggleSwitch(!pull);
                    if (result != null) {
                        ToOtherActivityUtil.ReCode(PersonSetActivity.this, result.getCode(), result.getTips(), null);
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
                sv_black.toggleSwitch(!pull);
            }
        });
    }
}

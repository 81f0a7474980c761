/*
 * Edits the current user's profile. onCreate fills the views from the intent extras. Tapping the
 * avatar opens the image picker, and onActivityResult uploads the first picked file at once as
 * multipart. Tapping save reads the radio buttons into sex and posts nickname, sex and motto as
 * JSON. Both requests sign a sorted parameter map that includes the timestamp, send signature and
 * timestamp as headers, and parse the reply with parse(). On code 200 they post
 * MyEvent("refresh_my"); any other code goes to ToOtherActivityUtil.ReCode. Only a successful info
 * save also closes the screen.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.photos.ImageUtils;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑个人资料：头像（选图后立即上传 UPDATEHEADIMG），昵称、性别（"1" 男 / "2" 女）、签名（保存时提交 UPDATEINFO）。
 * 成功后发 MyEvent("refresh_my")，“我的”页重新加载。Extras: head, name, sex, motto
 */
public class EditMessageActivity extends BaseActivity implements TitlebarListener, View.OnClickListener {

    private TitlebarUI titlebar;
    private ImageView iv_head;
    private EditText et_name;
    private RadioButton rb_man;
    private RadioButton rb_woman;
    private EditText et_motto;
    private TextView tv_save;
    /**
     * Starts as the "sex" extra and is overwritten on save only when a radio button is checked.
     * When it is still null or empty at save time, "0" is sent instead.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("编辑资料");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);
        et_motto = (EditText) findViewById(R.id.et_motto);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        Intent intent = getIntent();
        String head = intent.getStringExtra("head");
        if (!TextUtils.isEmpty(head)) {
            Glide.with(this).load(head).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.head);
        }
        et_name.setText(intent.getStringExtra("name"));
        et_motto.setText(intent.getStringExtra("motto"));
        sex = intent.getStringExtra("sex");
        // Any value other than "1" or "2", including null, leaves both buttons unchecked.
        rb_man.setChecked("1".equals(sex));
        rb_woman.setChecked("2".equals(sex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // The picker starts with an empty preselection. The chosen path comes back through
                // onActivityResult, which handles request code 5001 with a "select_result" list.
                ImageUtils.multiImageSelectGroup(this, new ArrayList<String>());
                break;
            case R.id.tv_save:
                // The man button is tested first. If neither is checked, sex keeps its extra
                // value. For example, a null extra with nothing checked makes the request carry
                // "0".
                if (rb_man.isChecked()) {
                    sex = "1";
                } else if (rb_woman.isChecked()) {
                    sex = "2";
                }
                requestUpdateInfo(et_name.getText().toString().trim(), TextUtils.isEmpty(sex) ? "0" : sex,
                        et_motto.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 (RESULT_CANCELED) or a missing intent is ignored. Only the first
        // selected path is uploaded.
        if (requestCode == 5001 && resultCode != 0 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result != null && result.size() > 0) {
                requestUpdateHead(new File(result.get(0)));
            }
        }
    }

    /**
     * 头像以 multipart 上传（文件不参与签名）
     */
    private void requestUpdateHead(final File file) {
        // Only user_uuid, token and timestamp are signed; the image file is not part of the map.
        // sort orders the keys ascending, so the signed text is the secret prefix followed by
        // "timestamp=…&token=…&user_uuid=…".
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        paramsMap.put("token", UserModel.getUserInfo().getToken());
        paramsMap.put("timestamp", timeStamp);
        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(paramsMap)).toUpperCase();
        // The timestamp travels only as a header, while user_uuid and token are repeated as form
        // params next to the image part.
        PostRequest<String> request = OkGo.<String>post(HttpConfig.UPDATEHEADIMG)
                .headers("signature", signature)
                .headers("timestamp", timeStamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("image", file);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // parse never returns null. An unreadable body gives a default BaseResponse with
                // code 0, which takes the ReCode branch.
                BaseResponse baseResponse = parse(response.body());
                if (baseResponse.getCode() == 200) {
                    // The avatar is redrawn from the local file, because the reply is not read for
                    // a new image address.
                    Glide.with(EditMessageActivity.this).load(file).into(iv_head);
                    CustomToast.showToast(EditMessageActivity.this, "头像已更新");
                    EventBus.getDefault().post(new MyEvent("refresh_my"));
                } else {
                    ToOtherActivityUtil.ReCode(EditMessageActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CustomToast.showToast(EditMessageActivity.this, "上传失败，请检查网络");
            }
        });
    }

    /**
     * The caller trims the nickname, so a blank or whitespace-only name stops here before any
     * request is built.
     */
    private void requestUpdateInfo(String nickname, String sex, String motto) {
        if (TextUtils.isEmpty(nickname)) {
            CustomToast.showToast(this, "昵称不能为空");
            return;
        }
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        paramsMap.put("token", UserModel.getUserInfo().getToken());
        paramsMap.put("nickname", nickname);
        paramsMap.put("sex", sex);
        paramsMap.put("motto", motto);
        paramsMap.put("timestamp", timeStamp);
        // The timestamp must be in the map while signing and removed only afterwards. Removing it
        // first would make the signature differ from what the header timestamp implies. After
        // removal the JSON body carries user_uuid, token, nickname, sex and motto.
        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(paramsMap)).toUpperCase();
        paramsMap.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(paramsMap);

        PostRequest<String> request = OkGo.post(HttpConfig.UPDATEINFO);
        request.headers("signature", signature);
        request.headers("timestamp", timeStamp);
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = parse(response.body());
                if (baseResponse.getCode() == 200) {
                    // When the server sends no tips, the default success text is shown.
                    CustomToast.showToast(EditMessageActivity.this, TextUtils.isEmpty(baseResponse.getTips()) ? "修改成功" : baseResponse.getTips());
                    EventBus.getDefault().post(new MyEvent("refresh_my"));
                    // Closing through AppManager also removes this screen from the app's activity
                    // stack.
                    AppManager.getInstance().finishActivity(EditMessageActivity.this);
                } else {
                    ToOtherActivityUtil.ReCode(EditMessageActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CustomToast.showToast(EditMessageActivity.this, "保存失败，请检查网络");
            }
        });
    }

    /**
     * Gson errors are printed and swallowed. A null body also ends in the default object, so
     * callers can read getCode without a null check.
     */
    private BaseResponse parse(String body) {
        BaseResponse baseResponse = null;
        try {
            baseResponse = new Gson().fromJson(body, new TypeToken<BaseResponse>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResponse == null ? new BaseResponse() : baseResponse;
    }

    @Override
    public void zuobian1(View view) {

    }

    /**
     * Only this titlebar callback does anything: it closes the screen. The other four
     * TitlebarListener callbacks are empty.
     */
    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(EditMessageActivity.this);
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

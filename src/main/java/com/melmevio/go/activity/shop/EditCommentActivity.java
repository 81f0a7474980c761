/*
 * Lets the user rate and comment on one order item, identified by the order_item_uuid query
 * parameter of the launching intent's data URI. On creation it fetches the item's image and style
 * name through requestPublic("获取信息"). The three rating rows each set level to "1", "2" or "3" and
 * highlight themselves, and confirm sends the typed text and the level through
 * requestPublic("提交评论"). After a successful submit it posts an OrderListEvent on EventBus, shows
 * any server message and closes the screen. Umeng page statistics are started in onResume and
 * ended in onPause.
 */
package com.melmevio.go.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.OrderCommentResponse;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发表评论
 */

public class EditCommentActivity extends BaseActivity implements TitlebarListener, View.OnClickListener {

    private TitlebarUI titlebar;
    private LinearLayout ll_good, ll_center, ll_bad;
    private ImageView iv_good, iv_center, iv_bad, iv_command_pic;
    private TextView tv_good, tv_center, tv_bad, tv_confirm, tv_head;
    private EditText et_comment;
    /**
     * Read from et_comment only when confirm is tapped; an empty value blocks the submit.
     */
    private String content = "";
    /**
     * Defaults to "1", the value the good row sets, so submitting without tapping any row sends
     * level 1.
     */
    private String level = "1";
    private String order_item_uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        // The activity must be started with a data URI: getData() returns null otherwise, and the
        // next line would throw.
        Uri data = getIntent().getData();
        order_item_uuid = data.getQueryParameter("order_item_uuid");
        initview();
        // Runs after initview because its success callback writes into iv_command_pic and tv_head.
        requestPublic("获取信息");
    }

    private void initview() {
        ll_good = (LinearLayout) findViewById(R.id.ll_good);
        iv_good = (ImageView) findViewById(R.id.iv_good);
        tv_good = (TextView) findViewById(R.id.tv_good);
        ll_good.setOnClickListener(this);

        ll_center = (LinearLayout) findViewById(R.id.ll_center);
        iv_center = (ImageView) findViewById(R.id.iv_center);
        tv_center = (TextView) findViewById(R.id.tv_center);
        ll_center.setOnClickListener(this);

        ll_bad = (LinearLayout) findViewById(R.id.ll_bad);
        iv_bad = (ImageView) findViewById(R.id.iv_bad);
        tv_bad = (TextView) findViewById(R.id.tv_bad);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_bad.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        iv_command_pic = (ImageView) findViewById(R.id.iv_command_pic);
        tv_head = (TextView) findViewById(R.id.tv_head);
        et_comment = (EditText) findViewById(R.id.et_comment);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        // Gives the comment box focus when the screen opens.
        et_comment.requestFocus();

        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("发表评论");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    /**
     * The states string selects the branch: "获取信息" loads the item and "提交评论" submits the comment;
     * any other value builds the params and then sends nothing.
     */
    private void requestPublic(final String states) {
        String timestamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timestamp);
        // order_item_uuid is added before signing in both branches, so the server can check it
        // against the signature.
        params.put("order_item_uuid", order_item_uuid);
        if (states.equals("获取信息")){
            String signSource = "YOUR_API_SECRET" + BaseRequest.sort(params);
            String signature = MD5Util.md5(signSource).toUpperCase();
            // The timestamp is removed only after signing, so it is covered by the signature and
            // sent in the header, not in the JSON body.
            params.remove("timestamp");
            final JSONObject jsonObject = JsonUtils.jsonObject(params);
            PostRequest poststrRequest = OkGo.<String>post(HttpConfig.COMMENTPRODUCTITEM)
                    .headers("signature", signature)
                    .headers("timestamp", timestamp);
            poststrRequest.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed load is only logged, so the picture and title stay empty and
                    // nothing retries.
                    Log.e("sujd--------", "请求失败" + response.body());
                }
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("sujd--------", "请求成功" + response.body());
                    Gson gson = new Gson();
                    OrderCommentResponse orderCommentResponse = gson.fromJson(
                            response.body(),
                            new TypeToken<OrderCommentResponse>() {
                            }.getType());
                    if (orderCommentResponse.getCode() == 200) {
                        // initData reads getData() without a null check, so this path relies on a
                        // 200 response always carrying data.
                        initData(orderCommentResponse);
                    } else {
                        ToOtherActivityUtil.ReCode(EditCommentActivity.this, orderCommentResponse.getCode(), orderCommentResponse.getTips(), null);
                    }
                }
            });
        }else if (states.equals("提交评论")){
            // content and level are added before signing so they are part of the signed string as
            // well as the body.
            params.put("content", content);
            params.put("level", level);
            String signSource = "YOUR_API_SECRET" + BaseRequest.sort(params);
            String signature = MD5Util.md5(signSource).toUpperCase();
            params.remove("timestamp");
            final JSONObject jsonObject = JsonUtils.jsonObject(params);
            PostRequest poststrRequest = OkGo.<String>post(HttpConfig.ORDERCOMMEN)
                    .headers("signature", signature)
                    .headers("timestamp", timestamp);
            poststrRequest.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("sujd--------", "请求失败" + response.body());
                }
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("sujd--------", "请求成功" + response.body());
                    Gson gson = new Gson();
                    OrderCommentResponse orderCommentResponse = gson.fromJson(
                            response.body(),
                            new TypeToken<OrderCommentResponse>() {
                            }.getType());
                    if (orderCommentResponse.getCode() == 200) {
                        // Posted on every 200 response, before the data check, so subscribers get
                        // the "待评价" event whether or not a message comes back.
                        EventBus.getDefault().post(new OrderListEvent("待评价"));
                        // When the data carries a message it is shown before closing; with null
                        // data the screen closes silently.
                        if (orderCommentResponse.getData()!=null){
                            CustomToast.showToast(EditCommentActivity.this,orderCommentResponse.getData().getMsg());
                            AppManager.getInstance().finishActivity(EditCommentActivity.this);
                        }else {
                            AppManager.getInstance().finishActivity(EditCommentActivity.this);
                        }
                    } else {
                        ToOtherActivityUtil.ReCode(EditCommentActivity.this, orderCommentResponse.getCode(), orderCommentResponse.getTips(), null);
                    }
                }
            });
        }
    }

    /**
     * Requires non-null data: it loads the image URL with Glide into the header picture and shows
     * the style name as the heading.
     */
    private void initData(OrderCommentResponse orderCommentResponse) {
        //初始化图片
        Glide.with(EditCommentActivity.this).load(orderCommentResponse.getData().getImage()).into(iv_command_pic);
        //初始化文字
        tv_head.setText(orderCommentResponse.getData().getStyle_name());
    }

    /**
     * 隐藏软键盘*
     */
    public void hideSoftInput(EditText editText) {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; failures
            // such as a missing window token are only printed.
            im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each rating case first calls initKong to reset all three rows and then highlights
            // the tapped one, so exactly one row appears selected; tapping the middle row, for
            // example, sets level "2" and turns its text #37B46E.
            case R.id.ll_good:
                initKong();
                level = "1";
                iv_good.setImageResource(R.drawable.good_yes);
                tv_good.setTextColor(Color.parseColor("#37B46E"));
                break;
            case R.id.ll_center:
                initKong();
                level = "2";
                iv_center.setImageResource(R.drawable.center_yes);
                tv_center.setTextColor(Color.parseColor("#37B46E"));
                break;
            case R.id.ll_bad:
                initKong();
                level = "3";
                iv_bad.setImageResource(R.drawable.bad_yes);
                tv_bad.setTextColor(Color.parseColor("#37B46E"));
                break;
            case R.id.tv_confirm:
                //提交评论
                content = et_comment.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.showToast(EditCommentActivity.this, "请填写评价");
                }else {
                    requestPublic("提交评论");
                }
                break;
        }
    }

    /**
     * Puts all three rows back to their unselected icons and the #4E3E3E text colour before one is
     * highlighted again.
     */
    private void initKong() {
        //初始化图片
        iv_good.setImageResource(R.drawable.good_no);
        iv_center.setImageResource(R.drawable.center_no);
        iv_bad.setImageResource(R.drawable.bad_no);
        //初始化文字
        tv_good.setTextColor(Color.parseColor("#4E3E3E"));
        tv_center.setTextColor(Color.parseColor("#4E3E3E"));
        tv_bad.setTextColor(Color.parseColor("#4E3E3E"));
    }

    /**
     * Of the TitlebarListener callbacks, only zuobian does anything; the others are empty.
     */
    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zuobian(View view) {
        // Hides the keyboard before finishing, because the comment box took focus when the screen
        // opened.
        hideSoftInput(et_comment);
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //统计平台界面
        MobclickAgent.onPageStart("编辑商品评论");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑商品评论");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the current user's block list. onCreate sets up the title bar and ListView, then
 * requestBlack fetches the list with a signed request. On a 200 reply the parsed
 * PeopleBlackResponse data goes to a new PhoneBlackAdapter. Other codes go to
 * ToOtherActivityUtil.ReCode, and network errors are only logged, so the list stays empty.
 */
package com.melmevio.go.easeui.prople;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.easeui.PeopleBlackResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class PhoneBlackListActivity extends BaseActivity implements TitlebarListener{

    private TitlebarUI titlebar;
    private ListView phone_friend_black;

    /**
     * Set by requestBlack's success callback and read by initData; it is null until the first
     * reply arrives.
     */
    private PeopleBlackResponse peopleBlackResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_people_black);
        // initTitleBar also looks up the ListView, so it must run before requestBlack's reply
        // reaches initData.
        initTitleBar();

        requestBlack();
    }

    private void initData() {
        // Each successful load creates a new adapter and passes it the list from the reply.
        phone_friend_black.setAdapter(new PhoneBlackAdapter(this, peopleBlackResponse.getData()));
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("黑名单");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);

        phone_friend_black = (ListView) findViewById(R.id.phone_friend_black);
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

    private void requestBlack() {
        String timestamp = BaseRequest.getTime();
        HashMap map = new HashMap();
        // The signed map holds only timestamp, user_uuid and token; the timestamp is sent as a
        // header and the other two as body params.
        map.put("timestamp", timestamp);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map)).toUpperCase();

        PostRequest post = OkGo.<String>post(HttpConfig.chat_phone_black)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token",UserModel.getUserInfo().getToken());

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujdddd----", "请求成功"+response.body());
                Gson gson = new Gson();
                peopleBlackResponse = gson.fromJson(response.body(), new TypeToken<PeopleBlackResponse>(){}.getType());
                // Only code 200 fills the list; any other code leaves the ListView without an
                // adapter.
                if(peopleBlackResponse.getCode() ==200){
                    initData();
                }else{
                    ToOtherActivityUtil.ReCode(PhoneBlackListActivity.this,peopleBlackResponse.getCode(),peopleBlackResponse.getTips(),null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujdddd----", "请求失败"+response.body());
            }
        });
    }
}

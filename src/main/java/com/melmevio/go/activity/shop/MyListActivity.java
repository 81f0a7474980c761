/*
 * Shows the activity-center list. initView sets up the title bar, requestData fetches the list
 * once during onCreate, and setData binds the result to the RecyclerView. The request is signed
 * like other calls: a timestamp signed with a fixed key and sent as headers. The list appears only
 * when the server code is 200. Of the TitlebarListener callbacks, only the left button does
 * anything: it closes the screen.
 */
package com.melmevio.go.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.ActivityCenterAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ActivityCenterBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 活动中心
 */
public class MyListActivity extends BaseActivity implements TitlebarListener {

    private TitlebarUI titlebar;
    private RecyclerView recyclerView;
    /**
     * Last parsed response. setData reads its data list, so this must be set before setData runs.
     */
    private ActivityCenterBean centerBean;

    private void initView() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("活动中心");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.activity_center_recyclerView);
    }

    private void requestData() {
        String signatureTime = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the timestamp goes into the signed map.
        params.put("timestamp", signatureTime);
        // retParams stays empty, so the posted body is an empty JSON object and the timestamp
        // travels only in the header.
        HashMap<String, String> retParams = new HashMap<String, String>();
        String signature = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(params)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(retParams);
        PostRequest<String> post = OkGo.<String>post(HttpConfig.ACTIVITYCENTER)
                .headers("signature", signature)
                .headers("timestamp", signatureTime)
                .upJson(jsonObject);
        post.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failure is only logged. The list stays empty and no message is shown to the
                // user.
                Log.e("sujd--------", "请求失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功-推荐" + response.body());
                Gson gson = new Gson();
                // Parsed directly into ActivityCenterBean. A body that is not valid JSON makes
                // Gson throw here.
                centerBean = gson.fromJson(response.body(), ActivityCenterBean.class);
                // Any code other than 200 leaves the RecyclerView with no adapter.
                if (centerBean.getCode() == 200) {
                    setData();
                }
            }
        });
    }

    private void setData() {
        // A new layout manager and adapter are made on every call, so new data replaces the whole
        // list instead of updating it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ActivityCenterAdapter adapter = new ActivityCenterAdapter(centerBean.getData(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        initView();
        // The request starts after initView, so recyclerView is already found when the callback
        // calls setData.
        requestData();
    }

    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }
}

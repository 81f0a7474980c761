/*
 * Shows the community benefits explanation screen: on creation it posts a signed request for the
 * page data, then fills a horizontal image list and the buy button text from the parsed response.
 * Tapping buy sends a logged-out user to LoginActivity; a logged-in user gets a second signed
 * request, and its response supplies a scheme URI that is opened with a view intent. Both requests
 * share the startRefresh/stopRefresh spinner and the same switch between content views and the
 * empty panel, whose text view retries the first request. The parsed response is kept in one field
 * that initData and initToBuy both read, so each must only run after a success has stored it.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.CommunityExplainAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CommunityExplainResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社区权益Activity
 */

public class CommunityExplainActivity extends BaseActivity implements TitlebarListener,View.OnClickListener{

    private TitlebarUI titlebar;
    private TextView tv_buy;
    /**
     * Holds the latest parsed response from either request and is null until the first callback
     * arrives; the buy request overwrites the page-data response here.
     */
    private CommunityExplainResponse communityExplainResponse;
    private RecyclerView rv_photo_list;
    /**
     * Empty panel shown on failure or on a non-200 code; tv_kong inside it calls requestMessage
     * again.
     */
    private LinearLayout ll_kong;
    private TextView tv_kong;
    /**
     * Loading spinner; startRefresh and stopRefresh change its visibility and its drawable
     * together.
     */
    private ProgressBar avi;
    private ImageView iv_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar and initView look up views, and
        // requestMessage comes last because its callbacks touch those views.
        setContentView(R.layout.activity_community_explain);
        initTitleBar();
        initView();
        requestMessage();
    }

    private void initTitleBar() {
        titlebar= (TitlebarUI)findViewById(R.id.titlebarUI);
        titlebar.setTitle("权益说明");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);

        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        rv_photo_list = (RecyclerView) findViewById(R.id.rv_photo_list);
        // Added once here and not in initData: initData runs again after each successful retry,
        // and adding it there would stack another 40 px on both sides of every item per load.
        rv_photo_list.addItemDecoration(new SpacesItemDecoration(40));
    }
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        // While the spinner is visible it uses loading_progress; stopRefresh restores the loading
        // drawable and hides it.
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }
    /**
     * Requires communityExplainResponse and its data to be non-null, so it is only called after a
     * 200 code. Each call installs a new horizontal layout manager and a new adapter built from
     * the image list.
     */
    private void initData() {
        tv_buy.setText(communityExplainResponse.getData().getButton_tips());
        RecyclerView recycle_list = (RecyclerView) findViewById(R.id.rv_photo_list);
        recycle_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        CommunityExplainAdapter recyclerViewAdapter = new CommunityExplainAdapter(CommunityExplainActivity.this, communityExplainResponse.getData().getImages());
        recycle_list.setAdapter(recyclerViewAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_buy:
                // TextUtils.isEmpty is true for both null and "", so any missing uuid opens the
                // login screen instead of sending the buy request.
                if (UserModel.getUserInfo().getUuid()==null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
                    startActivity(new Intent(CommunityExplainActivity.this,LoginActivity.class));
                }else {
                    requestMessageBuy();
                }
                break;
            case R.id.tv_kong:
                requestMessage();
                break;
        }
    }
    /**
     * Signs the user's uuid, token and timestamp. The result is MD5 of a fixed prefix plus
     * BaseRequest.sort of the params, uppercased, and it goes in the signature header next to the
     * same timestamp.
     */
    private void requestMessage() {
        startRefresh();
        String timestamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timestamp);
        String temp = "YOUR_API_SECRET" + BaseRequest.sort(params);
        String signature = MD5Util.md5(temp).toUpperCase();
        params.remove("timestmap");
        final JSONObject jsonObject = JsonUtils.jsonObject(params);
        PostRequest poststrRequest = (PostRequest) OkGo.<String>post(HttpConfig.PLACEINGORDER)
                .headers("signature", signature)
                .headers("timestamp", timestamp);
        // The callbacks run after the network call completes; onError and a non-200 code both hide
        // the list and the buy button and show the empty panel.
        poststrRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                rv_photo_list.setVisibility(View.GONE);
                tv_buy.setVisibility(View.GONE);
                ll_kong.setVisibility(View.VISIBLE);
                tv_kong.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                communityExplainResponse = gson.fromJson(
                        response.body(),
                        new TypeToken<CommunityExplainResponse>() {
                        }.getType());
                stopRefresh();
                // Only code 200 shows the content. Any other code keeps the empty panel and passes
                // the code, the tips and the empty-panel image to ToOtherActivityUtil.ReCode.
                if (communityExplainResponse.getCode()==200){
                    rv_photo_list.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.VISIBLE);
                    ll_kong.setVisibility(View.GONE);
                    initData();
                }else {
                    rv_photo_list.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                    tv_kong.setVisibility(View.VISIBLE);
                    ToOtherActivityUtil.ReCode(CommunityExplainActivity.this, communityExplainResponse.getCode(), communityExplainResponse.getTips(), iv_kong);
                }
            }
        });
    }
    /**
     * Builds and signs its params the same way as requestMessage, but posts to the order-placing
     * endpoint, and its response carries the scheme used by initToBuy.
     */
    private void requestMessageBuy() {
        startRefresh();
        String timestamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timestamp);
        String temp = "YOUR_API_SECRET" + BaseRequest.sort(params);
        String signature = MD5Util.md5(temp).toUpperCase();
        // The timestamp is removed after signing, so it is covered by the signature and travels in
        // the header but not in the JSON body.
        params.remove("timestamp");
        final JSONObject jsonObject = JsonUtils.jsonObject(params);
        PostRequest poststrRequest = (PostRequest) OkGo.<String>post(HttpConfig.VIPORDERPLACING)
                .headers("signature", signature)
                .headers("timestamp", timestamp);
        poststrRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                rv_photo_list.setVisibility(View.GONE);
                tv_buy.setVisibility(View.GONE);
                ll_kong.setVisibility(View.VISIBLE);
                tv_kong.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<String> response) {
                stopRefresh();
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                communityExplainResponse = gson.fromJson(
                        response.body(),
                        new TypeToken<CommunityExplainResponse>() {
                        }.getType());
                stopRefresh();
                // On 200 the content stays visible and the scheme is opened. On other codes the
                // views are left as they were and only ReCode runs.
                if (communityExplainResponse.getCode()==200){
                    rv_photo_list.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.VISIBLE);
                    ll_kong.setVisibility(View.GONE);
                    initToBuy();
                }else {
                    ToOtherActivityUtil.ReCode(CommunityExplainActivity.this, communityExplainResponse.getCode(), communityExplainResponse.getTips(), iv_kong);
                }
            }
        });
    }

    private void initToBuy() {
        try {
            // Builds an ACTION_VIEW intent from the server-given scheme URI, and the system picks
            // an activity that handles it. The catch block swallows any exception from parsing or
            // starting it, for example when no app handles the URI, and the screen stays
            // unchanged.
            Intent intent= new Intent("android.intent.action.VIEW", Uri.parse(communityExplainResponse.getData().getScheme()));
            startActivity(intent);
        } catch (Exception E){
        }

    }

    /**
     * Of the TitlebarListener callbacks, only zuobian, the left image set as the back arrow, does
     * anything here; the others are empty.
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
        // Finishes through AppManager rather than calling finish() directly.
        AppManager.getInstance().finishActivity(CommunityExplainActivity.this);
    }

    @Override
    public void youbian(View view) {

    }
    /**
     * Adds horizontal spacing only; top and bottom offsets stay zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Each item gets space on both sides, so with 40 the gap between two neighbours is 40
            // + 40 = 80 px and the first and last items are inset 40 px from the edges.
            outRect.left = space;
            outRect.right = space;
        }
    }
}

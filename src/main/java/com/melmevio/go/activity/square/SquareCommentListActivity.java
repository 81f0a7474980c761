/*
 * Lists the signed-in user's comments in pages, with pull-to-refresh and load-more. requestDingdan
 * signs and posts the current page number. A 200 response goes to initMessageData, which merges
 * the page into list and updates the adapter, the empty panel, the load-more switch and a footer;
 * page is then advanced. Refresh resets page to 1 so the next result replaces the list, while
 * load-more keeps it so results are appended. Failures and non-200 codes swap the list for an
 * empty-state panel, whose retry text sends the same request again.
 */
package com.melmevio.go.activity.square;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareCommentAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.SquareCommentListBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.square.SquareCommentListResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的评论界面
 */
public class SquareCommentListActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Footer shown under short pages. It is inflated once and reused, so it can be removed and
     * added again by identity.
     */
    private View bottomView;
    private SmartRefreshLayout swipeRefreshLayout;
    private ListView ps_list;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    private TitlebarUI titlebar;
    private ProgressBar avi;
    /**
     * Created on the first non-empty page and reused afterwards; it is handed the same list object
     * each time.
     */
    private SquareCommentAdapter adapter;
    //分页
    private int page = 1;
    private boolean isMore = false;

    /**
     * Holds the comments from every page. It is cleared only when a page-1 result arrives, so a
     * refresh replaces the content only once the new data is in.
     */
    private List<SquareCommentListBean> list = new ArrayList<>();
    private SquareCommentListResponse squareCommentListResponse;
    /**
     * Set by either pull gesture. While it is true, startRefresh and stopRefresh leave the centred
     * ProgressBar hidden. Nothing in this class sets it back to false.
     */
    private boolean isRefresh = false;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_comment_list);
        initTitleBar();
        initView();
        // The first request runs with page 1 and isRefresh false, so the centred spinner is shown.
        requestDingdan();
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("我的评论");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    private void initView() {
        //加载动画
        avi = (ProgressBar) findViewById(R.id.avi);
        // Inflated with a null parent so it can be attached later as a ListView footer.
        bottomView = LayoutInflater.from(
                SquareCommentListActivity.this).inflate(
                R.layout.item_no_data, null);

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // 刷新框架的监听
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);


        ps_list = (ListView) findViewById(R.id.ps_list);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView) findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        // tv_kong serves as the retry control inside the empty panel.
        tv_kong.setOnClickListener(this);
    }

    /**
     * Signs user_uuid, token, timestamp and page through BaseRequest.sort, with the key text in
     * front, then MD5 in upper case. The timestamp goes only as a header; the other three also go
     * as body fields. page is read here but advanced only on success, so a failed call leaves it
     * unchanged and a retry asks for the same page.
     */
    private void requestDingdan() {
        startRefresh();
        final String timestamp = BaseRequest.getTime();
        HashMap<String, String> mapParams = new HashMap<>();
        //请求参数
        mapParams.put("user_uuid", UserModel.getUserInfo().getUuid());
        mapParams.put("token", UserModel.getUserInfo().getToken());
        mapParams.put("timestamp", timestamp);
        mapParams.put("page", page + "");
        //排序
        String signString = BaseRequest.sort(mapParams);
        String sign = "YOUR_SIGN_KEY" + signString;
        final String signature = MD5Util.md5(sign).toUpperCase();
        OkGo.<String>post(HttpConfig.square_comment_list)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page", page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        stopRefresh();
                        Log.e("sujd--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        squareCommentListResponse = gson.fromJson(response.body(), new TypeToken<SquareCommentListResponse>() {
                        }.getType());
                        // Only code 200 counts as success. page is incremented after
                        // initMessageData, which relies on seeing the number of the page just
                        // fetched.
                        if (squareCommentListResponse.getCode() == 200) {
                            initMessageData(squareCommentListResponse);
                            page++;
                        } else {
                            ll_kong.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            tv_kong.setVisibility(View.GONE);
                            // Other codes show the empty panel with the retry text hidden, and
                            // pass the code, the tips and iv_kong to ToOtherActivityUtil.ReCode.
                            ToOtherActivityUtil.ReCode(SquareCommentListActivity.this, squareCommentListResponse.getCode(), squareCommentListResponse.getTips(), iv_kong);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求成功" + response.body());
                        // Both pull indicators are closed because either gesture may have started
                        // this call. The empty panel then shows the retry text and the hint.
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();

                        ll_kong.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        iv_kong.setImageResource(R.drawable.empty_three);
                        tv_kong.setVisibility(View.VISIBLE);
                        tv_kong_tell.setVisibility(View.VISIBLE);
                        stopRefresh();

                    }
                });

    }

    /**
     * Removing the footer first keeps it from being added twice when several short pages arrive in
     * a row.
     */
    private void addfoot() {
        ps_list.removeFooterView(bottomView);
        ps_list.addFooterView(bottomView);
    }

    private void initMessageData(SquareCommentListResponse response) {
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // page still holds the number just fetched, so a page-1 result replaces the earlier
        // contents.
        if (page == 1) {
            list.clear();
        }
        //判断是否有评论数据
        if (response.getData() != null && response.getData().size() > 0) {
            list.addAll(response.getData());

        } else {
            // A page with no items shows the empty panel for now. The list-size check below hides
            // it again if earlier pages already filled list.
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setText("您还没有评论过...");
            tv_kong.setVisibility(View.GONE);

        }
        // Example: page 2 returns nothing while list holds 10 comments. The branch above showed
        // the empty panel, and this check's else branch hides it and shows the 10 again.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is built once; later pages only reset its list and notify it.
            if (adapter == null) {
                adapter = new SquareCommentAdapter(this);
                adapter.setList(list);
                ps_list.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }

        // Load-more is turned off whenever a page returns fewer than 10 items or none. A page of
        // 10 items turns it back on.
        if (response.getData() == null || response.getData().size() < 10) {

            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // A first page adds the footer only when it has 3 to 9 items. Any later page with fewer
        // than 10 items adds it, including a page with none. For example, a first page of 5 adds
        // it, while a first page of 2 or of exactly 10 removes it.
        if ((page == 1 && response.getData() != null && response.getData().size() > 2 && response.getData().size() < 10) || (page != 1 && response.getData() != null && response.getData().size() < 10)) {
            addfoot();
        } else {
            ps_list.removeFooterView(bottomView);
        }
    }

    @Override
    public void zuobian(View v) {
        // The left titlebar button closes this screen through AppManager; the other titlebar
        // callbacks do nothing here.
        AppManager.getInstance().finishActivity(SquareCommentListActivity.this);
    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void you1bian(View v) {
    }

    @Override
    public void zhongjian(View v) {
    }

    @Override
    public void youbian(View v) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_kong:
                // Retry reuses the current page value, which an error never advances.
                requestDingdan();
                break;
            default:
                break;

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Leaves page at the next number not yet fetched, so the result is appended.
        isRefresh = true;
        isMore = true;
        requestDingdan();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // Resetting to page 1 makes initMessageData clear the list when the reply arrives; the old
        // rows stay visible until then.
        page = 1;
        isMore = false;
        requestDingdan();
    }

    public void onPause() {
        super.onPause();
        // The page name matches the one given to onPageStart in onResume, so Umeng can pair the
        // start and end of the visit.
        MobclickAgent.onPageEnd("我的评论"); // 统计页面
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的评论"); // 统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * Shows the centred ProgressBar only for requests not started by a pull gesture. It also
     * switches both of its drawables to loading_progress, which stopRefresh switches back to
     * loading.
     */
    public void startRefresh() {
        if (!isRefresh) {
            avi.setVisibility(View.VISIBLE);
        }
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    /**
     * Hides the ProgressBar under the same isRefresh condition that startRefresh used to show it.
     */
    public void stopRefresh() {
        if (!isRefresh) {
            avi.setVisibility(View.GONE);
        }
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }
}

/*
 * Shows the signed-in user's feed of posts from followed accounts as a paged list with
 * pull-to-refresh and load-more. onCreate builds the views and registers with EventBus. It then
 * either shows a not-logged-in empty panel or loads page 1 through requestMessage. Each load sends
 * a signed POST, and initMessageData turns successful replies into SquareModel rows in the shared
 * list behind a single adapter. Failures roll back the shared page counter and may fall back to
 * the cached reply through getData. Refresh, follow events and taps on the empty-panel text reset
 * page to 1, while load-more increments it before requesting.
 */
package com.melmevio.go.activity.square;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareRecommandNearAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.response.square.SquareRecommandResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *    desc   : 我的关注的动态
 * </pre>
 */
public class SquareMyFollowActivity extends BaseActivity implements TitlebarListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private TitlebarUI titlebar;
    private RecyclerView lv_square;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private SmartRefreshLayout swipeRefreshLayout;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    /**
     * Holds the last reply parsed from the network and is overwritten on each successful request.
     */
    private SquareRecommandResponse squareRecommandResponse;
    private SquareRecommandNearAdapter squareRecommandNearAdapter;
    /**
     * Backs the adapter, which is built on this same list instance, so rows are cleared and
     * appended in place rather than the list being replaced.
     */
    private List<SquareModel> list = new ArrayList<>();
    /**
     * One-based page of the most recent request. It is incremented before a load-more and
     * decremented when that request fails, so after a failure it points at the last page actually
     * loaded.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_square_my_follow);
        initview();

        EventBus.getDefault().register(this);

        // Without a user uuid no request is sent, and the empty panel shows the not-logged-in text
        // that onClick later compares against to choose between opening login and retrying.
        if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
            ll_kong.setVisibility(View.VISIBLE);
            tv_kong_tell.setVisibility(View.GONE);
            tv_kong.setVisibility(View.VISIBLE);
            tv_kong.setText("用户未登录");
            iv_kong.setImageResource(R.drawable.empty);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            requestMessage(page + "");


        }
    }

    /**
     * 控件初始化
     */
    private void initview() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("关注");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        lv_square = (RecyclerView) findViewById(R.id.lv_square);
        // A grid with one column lays rows out as a plain vertical list.
        lv_square.setLayoutManager(new GridLayoutManager(this, 1));
        // Keeps up to 20 off-screen row views cached instead of rebinding them when they scroll
        // back in.
        lv_square.setItemViewCacheSize(20);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView) findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 请求列表数据
     */
    private void requestMessage(String p) {
        // The same timestamp goes into the signed map and into the header, so both must come from
        // this single call.
        String timestamp = BaseRequest.getTime();
        Map<String, String> param = new HashMap<>();
        param.put("user_uuid", UserModel.getUserInfo().getUuid());
        param.put("token", UserModel.getUserInfo().getToken());
        param.put("page", p);
        param.put("timestamp", timestamp);
        String sort = BaseRequest.sort(param);
        // The signature is the MD5 of a fixed key prefix followed by the sorted parameter string,
        // uppercased. The map must hold exactly the uuid, token and page sent as params below, or
        // the signature will not match.
        String str = MD5Util.md5("YOUR_SIGNATURE_KEY" + sort).toUpperCase();

        // Replies are cached under the endpoint key alone, not per page, so the cache holds
        // whichever page succeeded last. With REQUEST_FAILED_READ_CACHE the cache is only read
        // after the network request fails.
        OkGo.<String>post(HttpConfig.square_list_follow)
                .headers("signature", str)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page", p)
                .cacheKey(HttpConfig.square_list_follow)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached reply is only used for the first page. On a failed load-more
                        // the counter is rolled back (for example 3 becomes 2) and the footer is
                        // stopped without touching the list.
                        if (page > 1) {
                            page--;
                            swipeRefreshLayout.finishLoadMore();
                            return;
                        }
                        // getData reads the cached entry itself instead of using this response
                        // body.
                        getData();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        Gson gson = new Gson();
                        squareRecommandResponse = gson.fromJson(response.body(), new TypeToken<SquareRecommandResponse>() {
                        }.getType());
                        // Only code 200 counts as data. Any other code rolls back the page, stops
                        // both indicators and hands the code and tips to ReCode.
                        if (squareRecommandResponse.getCode() == 200) {
                            initMessageData(squareRecommandResponse);
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                            ToOtherActivityUtil.ReCode(SquareMyFollowActivity.this, squareRecommandResponse.getCode(), squareRecommandResponse.getTips(), null);
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // A network failure rolls back the page and swaps the whole list area for
                        // the error panel with both texts visible, even when earlier pages are
                        // already shown.
                        super.onError(response);
                        if (page > 1) {
                            page--;
                        }
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                        ll_kong.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        iv_kong.setImageResource(R.drawable.empty_three);
                        tv_kong.setVisibility(View.VISIBLE);
                        tv_kong_tell.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 初始化各个模块的数据
     */
    private void initMessageData(SquareRecommandResponse response) {
        // Both indicators are stopped first, so every path through this method ends the spinner.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Page 1 replaces the list and stores the reply's time in TupianListUtil.times, while
        // later pages append.
        if (page == 1) {
            TupianListUtil.times = response.getData().getTime();
            list.clear();
        }
        // A missing or empty invests array shows the no-follow-data panel. On a later page the
        // earlier rows stay in the list, and the size check below switches the view back to them.
        if (response.getData().getInvests() != null && response.getData().getInvests().size() > 0) {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Each post is copied field by field into a new SquareModel. Posts with a null images
            // list and posts with at least one image are copied the same way, while posts whose
            // images list is present but empty are skipped.
            for (int j = 0; j < response.getData().getInvests().size(); j++) {
                if (response.getData().getInvests().get(j).getImages() == null) {
                    SquareModel squareModel = new SquareModel();
                    squareModel.setType(3);
                    squareModel.setIm_image(response.getData().getInvests().get(j).getIm_image());
                    squareModel.setIm_nickname(response.getData().getInvests().get(j).getIm_nickname());
                    squareModel.setIs_follow(response.getData().getInvests().get(j).getIs_follow());
                    squareModel.setCreated_at(response.getData().getInvests().get(j).getCreated_at());
                    squareModel.setContents(response.getData().getInvests().get(j).getContents());
                    squareModel.setNote_id(response.getData().getInvests().get(j).getNote_id());
                    squareModel.setArea_nam(response.getData().getInvests().get(j).getArea_nam());
                    squareModel.setDistance(response.getData().getInvests().get(j).getDistance());
                    squareModel.setFans_num(response.getData().getInvests().get(j).getFans_num());
                    squareModel.setFollow_num(response.getData().getInvests().get(j).getFollow_num());
                    squareModel.setUser_uuid(response.getData().getInvests().get(j).getUser_uuid());
                    squareModel.setIs_like(response.getData().getInvests().get(j).getIs_like());
                    squareModel.setIm_user_name(response.getData().getInvests().get(j).getIm_user_name());
                    // pos is the index within this page's invests array, not within the list, so
                    // it restarts at 0 on each page; on page 2 the first row gets pos 0 again.
                    squareModel.setPos(j);
                    list.add(squareModel);
                } else if (response.getData().getInvests().get(j).getImages().size() > 0) {
                    SquareModel squareModel = new SquareModel();
                    squareModel.setType(3);
                    squareModel.setIm_image(response.getData().getInvests().get(j).getIm_image());
                    squareModel.setIm_nickname(response.getData().getInvests().get(j).getIm_nickname());
                    squareModel.setIs_follow(response.getData().getInvests().get(j).getIs_follow());
                    squareModel.setCreated_at(response.getData().getInvests().get(j).getCreated_at());
                    squareModel.setContents(response.getData().getInvests().get(j).getContents());
                    squareModel.setNote_id(response.getData().getInvests().get(j).getNote_id());
                    squareModel.setArea_nam(response.getData().getInvests().get(j).getArea_nam());
                    squareModel.setDistance(response.getData().getInvests().get(j).getDistance());
                    squareModel.setFans_num(response.getData().getInvests().get(j).getFans_num());
                    squareModel.setFollow_num(response.getData().getInvests().get(j).getFollow_num());
                    squareModel.setUser_uuid(response.getData().getInvests().get(j).getUser_uuid());
                    squareModel.setIs_like(response.getData().getInvests().get(j).getIs_like());
                    squareModel.setIm_user_name(response.getData().getInvests().get(j).getIm_user_name());
                    squareModel.setPos(j);
                    list.add(squareModel);
                }
            }
        } else {
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setText("没有关注数据...");
            tv_kong_tell.setVisibility(View.VISIBLE);
            tv_kong.setVisibility(View.GONE);
        }

        // Final visibility follows the accumulated list, so it overrides the panel chosen above.
        // For example, an empty page 2 after a 10-row page 1 still ends with the list shown.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is created once over the list. Later pages and refreshes only notify it,
            // because the list is changed in place.
            if (squareRecommandNearAdapter == null) {
                squareRecommandNearAdapter = new SquareRecommandNearAdapter(SquareMyFollowActivity.this, list);
                lv_square.setAdapter(squareRecommandNearAdapter);
            } else {
                squareRecommandNearAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the screen from the cached reply under the endpoint key. A missing entry or a reply
     * with null data shows the matching state through UIREquestUtil.setUI; otherwise the cached
     * reply is rendered as page 1, since onCacheSuccess only reaches here when page is 1.
     */
    public void getData() {
        CacheEntity<SquareRecommandResponse> cacheEntity = CacheManager.getInstance().get(HttpConfig.square_list_follow, SquareRecommandResponse.class);
        Gson gson = new Gson();
        if (cacheEntity == null) {
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            // The cached data is turned into a string and parsed again with Gson into the response
            // type.
            SquareRecommandResponse squareRecommandResponse = gson.fromJson(String.valueOf(cacheEntity.getData()), new TypeToken<SquareRecommandResponse>() {
            }.getType());
            //判断是不要没有数据
            if (squareRecommandResponse.getData() == null) {
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
                initMessageData(squareRecommandResponse);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any FollowEvent reloads from page 1, which replaces the list with fresh data.
     */
    @Subscribe
    public void onEventMainThread(FollowEvent event) {
        page = 1;
        requestMessage(page + "");
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves before the request is sent, and the callbacks undo the step if that
        // page fails.
        page++;
        requestMessage(page + "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes initMessageData clear the list and update TupianListUtil.times when
        // the reply arrives.
        page = 1;
        requestMessage(page + "");
    }

    @Override
    public void zuobian(View view) {
        // Finishes this activity through AppManager; the other titlebar callbacks below do nothing
        // on this screen.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kong:
                // The text set in onCreate decides the action: the not-logged-in text opens login,
                // and any other text retries page 1.
                if (tv_kong.getText().toString().equals("用户未登录")) {
                    //调登录
                    ToOtherActivityUtil.ReCodeIntent(SquareMyFollowActivity.this);
                } else {
                    page = 1;
                    requestMessage(page + "");
                }
                break;
        }
    }

}

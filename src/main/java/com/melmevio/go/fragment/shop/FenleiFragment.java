/*
 * Shows a paged list of circle items from a signed GET request, with pull-to-refresh and
 * load-more. onResume, onRefresh, onLoadMore and the empty-view button all call requestMessage. A
 * successful response goes to initMessageData, which fills the shared list, switches between the
 * list and the empty view, and sets load-more and the footer. On a network error or a cache hit,
 * getData either steps the page counter back or rebuilds page 1 from the cache. The page field is
 * shared state across these calls: onLoadMore raises it before requesting, and getData lowers it
 * again on failure.
 */
package com.melmevio.go.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.FenleiAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CircleResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.melmevio.go.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment itself is the titlebar, refresh, load-more and click listener; all five titlebar
 * callbacks are empty.
 */
public class FenleiFragment extends Fragment implements TitlebarListener, OnRefreshListener, OnLoadMoreListener,View.OnClickListener {

    private TitlebarUI titlebar;
    private SmartRefreshLayout swipeRefreshLayout;
    private ListView ll_message;
    /**
     * The adapter is built with this same list object, so items are added and cleared in place and
     * then notifyDataSetChanged is called; replacing the list would detach it from the adapter.
     */
    private List<CircleResponse.DataBean> list = new ArrayList<>();
    private FenleiAdapter messageAdapter; // 全部消息适配器
    /**
     * Inflated once in initview and reused, so addfoot must remove it before adding it again.
     */
    private View bottomView; // 底部视图
    /**
     * One-based page number, sent as a string.
     */
    private int page = 1;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell,tv_kong;
    private int pos;
    /**
     * Holds the last parsed network response, whether or not its code was 200.
     */
    private CircleResponse circleResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_fenlei, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        titlebar = view.findViewById(R.id.titlebarUI);
        titlebar.setListener(this);
        ll_message = view.findViewById(R.id.ll_message);
        ll_kong = view.findViewById(R.id.ll_kong);
        iv_kong = view.findViewById(R.id.iv_kong);
        tv_kong_tell = view.findViewById(R.id.tv_kong_tell);
        tv_kong = view.findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        titlebar.setTitle("精选");
        //刷新
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        //设置脚布局
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // initMessageData may have turned load-more off for a short page, so a refresh turns it
        // back on.
        swipeRefreshLayout.setEnableLoadMore(true);
        requestMessage(page + "");
    }

    @Override
    public void onLoadMore(final @NonNull RefreshLayout refreshlayout) {
        // With no network the page number is not advanced, and both spinners are stopped so the
        // layout does not stay busy.
        if (Utils.isNetWorkAvailable()){
            page++;
            requestMessage(page + "");
        }else{
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
        }
    }

    private void addfoot() {
        // Removing first keeps a single footer when this runs after several short pages; load-more
        // is also turned off, since a footer marks the end of the list.
        ll_message.removeFooterView(bottomView);
        swipeRefreshLayout.setEnableLoadMore(false);
        ll_message.addFooterView(bottomView);
    }

    /**
     * Called for both network and cached responses; page must already hold the page this response
     * belongs to.
     */
    private void initMessageData(CircleResponse response) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Only a null data list on page 1 shows the empty view; a non-null but empty list keeps
        // the list visible.
        if(page==1&&response.getData()==null){
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty);
            swipeRefreshLayout.setVisibility(View.GONE);
        }else{
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            // Page 1 replaces the list rather than appending to it.
            list.clear();
        }
        if (response.getData()!= null) {
            for (int j = 0; j < response.getData().size(); j++) {
                list.add(response.getData().get(j));
            }
            // The adapter is created on the first response with data; later responses only notify
            // it.
            if (messageAdapter == null) {
                messageAdapter = new FenleiAdapter(getActivity(), list,ll_message);
                ll_message.setAdapter(messageAdapter);
            } else {
                messageAdapter.notifyDataSetChanged();
            }
        }
        // A page of fewer than 20 items, or none, means there is nothing more to load. For example,
        // 15 items turns load-more off.
        if (response.getData() == null || response.getData().size() < 20) {
            swipeRefreshLayout.setEnableLoadMore(false);
        }
        // Footer rule: page 1 with 2 to 9 items, or any later page with under 10 items, including
        // 0. For example, page 1 with 1 item gets no footer, and page 3 with 5 items gets one;
        // page 1 with 15 items disables load-more but adds no footer.
        if ((page == 1 && response.getData()!= null && response.getData().size() > 1 && response.getData().size() < 10) || (page != 1 && response.getData()!= null && response.getData().size() < 10)) {
            addfoot();
        }
    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void zuobian(View v) {

    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    /**
     * The parameter shadows the page field and holds the same number as text.
     */
    private void requestMessage(String page) {
        final String timestamp = BaseRequest.getTime();
        HashMap<String, String> param = new HashMap<>();
        param.put("user_uuid", UserModel.getUserInfo().getUuid());
        param.put("token", UserModel.getUserInfo().getToken());
        param.put("page", page);
        param.put("timestamp", timestamp);
        // The signature is the uppercase MD5 of a fixed prefix followed by the sorted parameters,
        // so the timestamp and parameters sent below must match the ones signed here.
        final String signature = MD5Util.md5("YOUR_API_SECRET" + BaseRequest.sort(param)).toUpperCase();
        // Only the first page is cached, so the cache key always holds page 1. The cache is read
        // only when the network request fails.
        GetRequest request = OkGo.get(HttpConfig.circle_list).headers("signature", signature).headers("timestamp", timestamp).params("user_uuid", UserModel.getUserInfo().getUuid()).params("token", UserModel.getUserInfo().getToken()).params("page", page).cacheKey(HttpConfig.circle_list).cacheMode("1".equals(page) ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cache hit reuses the failure path, which for page 1 parses the cache entry.
                getData();
            }
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                circleResponse = gson.fromJson(response.body(), new TypeToken<CircleResponse>() {
                }.getType());
                // The code is turned into a string before comparing, so the check does not depend
                // on getCode's type.
                if ("200".equals(circleResponse.getCode() + "")) {
                    initMessageData(circleResponse);

                } else {
                    // For a non-200 code, the spinners are stopped and the code and tips are
                    // passed to ReCode; page is left unchanged here.
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadMore();
                    ToOtherActivityUtil.ReCode(getActivity(), circleResponse.getCode(),circleResponse.getTips(),null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "精选请求失败");
                getData();

            }
        });
    }
    /**
     * A failed later page steps the page back. A failed first page shows the cached first page; with
     * no cache entry it shows the empty view and hides the list.
     */
    public void getData() {
        // Page 1 is the only page that can come from the cache.
        if (page > 1) {
            page--;
            swipeRefreshLayout.finishLoadMore();
            return;
        }
        // Looks up the same key that requestMessage caches page 1 under.
        CacheEntity<CircleResponse> cacheEntity = CacheManager.getInstance().get(HttpConfig.circle_list, CircleResponse.class);
        Gson gson = new Gson();
        if (cacheEntity == null) {
            // UIREquestUtil.setUI is passed mode 1 when there is no cache entry, mode 2 when the
            // cache has null data, and mode 0 otherwise.
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            // The cached data is turned back into a string and parsed again into a CircleResponse.
            CircleResponse response = gson.fromJson(String.valueOf(cacheEntity.getData()), new TypeToken<CircleResponse>() {
            }.getType());
            // Runs with page still 1, so the list is replaced by the cached items.
            initMessageData(response);
            if(response.getData()==null){
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                swipeRefreshLayout.setVisibility(View.GONE);
            }else{
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, which replaces the list.
        page = 1;
        swipeRefreshLayout.setEnableLoadMore(true);
        requestMessage(page + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The empty-view button retries the current page.
            case R.id.tv_kong:
                requestMessage(page + "");
                break;
        }
    }
}

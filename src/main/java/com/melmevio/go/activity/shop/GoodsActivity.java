/*
 * Lists the products of topic type 1 in a two-column grid with pull-to-refresh and paged loading
 * from HttpConfig.TOPICS. page, goodsList and the adapter are shared state. onRefresh resets page
 * to 1 and clears the list, onLoadMore increments page, requestData sends the current page, and
 * each 200 reply is appended by setData. A failed load-more steps page back so the same page is
 * asked for again. Tapping an item opens its scheme URI, the share button starts ShareActivity,
 * and the titlebar's right action shows an info dialog.
 */
package com.melmevio.go.activity.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.ActivityAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ActivityGoodsBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsActivity extends BaseActivity implements TitlebarListener, OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private TitlebarUI titleBar;
    private ActivityAdapter adapter;
    /**
     * The adapter is built on this same list, so changes here must be followed by
     * notifyDataSetChanged to show.
     */
    private List<ActivityGoodsBean.DataBean.ProductsBean> goodsList = new ArrayList<>();
    private TabLayout tab;
    private ViewPager viewPager;
    private List<Fragment> fragmets;
    private List<String> titles;
    private String[] data = {"1", "2", "3"};
    private LinearLayout activity_back;
    /**
     * Fixed at 1 and sent as the topic type with every request.
     */
    private int type = 1;
    /**
     * This page number is 1-based. onLoadMore raises it before the request, and a failed request
     * lowers it again when it is above 1.
     */
    private int page = 1;    // 页数
    private ActivityGoodsBean activityGoodsBean;
    private ProgressBar avi;
    private int size;

    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        titleBar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titleBar.setTitle("399活动专区");
        titleBar.setLeftImage(R.drawable.product_back);
        titleBar.setRightText("活动须知");
        titleBar.setListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout  = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        swipeRefreshLayout.setEnableOverScrollDrag(true);

        Button activity_share_button = (Button) findViewById(R.id.activity_share_button);
        activity_share_button.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The grid manager with two columns is the one attached to the RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityAdapter(goodsList, this);
        recyclerView.setAdapter(adapter);


        adapter.setOnClick(new ActivityAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int postion) {

                // postion indexes goodsList, the same list the adapter displays, so it matches the
                // tapped cell.
                Uri uri = Uri.parse(goodsList.get(postion).getScheme());
                Log.i("aaaaaaaaa", uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);


            }
        });


    }

    private void requestData() {

        String timeStamp = BaseRequest.getTime();

        // The signing map holds timestamp, type and page, while the body map holds only type and
        // page. This gives the same split as the other screens' add-then-remove approach, and no
        // user uuid or token is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("type", type + "");
        map.put("page", page + "");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type + "");                    // 类型
        paramsMap.put("page", page + "");                    // 页数

        // For example, on page 2 the signed string is the key prefix joined to the sorted form of
        // page=2, timestamp and type=1.
        String signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(paramsMap);
        PostRequest<String> request = OkGo.post(HttpConfig.TOPICS);
        request.headers("signature", signature);
        request.headers("timestamp", timeStamp);
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The spinner and both refresh states are ended on either outcome, so the layout
                // never stays stuck refreshing.
                stopRefresh();
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
                // For example, if loading more moves page from 2 to 3 and fails, page returns to
                // 2, and the next load-more asks for 3 again. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                Log.e("sujd--------", "请求失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                stopRefresh();
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
                Log.e("sujd--------", "请求成功-推荐" + response.body());
                Gson gson = new Gson();
                activityGoodsBean = gson.fromJson(response.body(), ActivityGoodsBean.class);
                // A non-200 code leaves the list unchanged and shows no message.
                if (activityGoodsBean.getCode() == 200) {
                    setData(activityGoodsBean);
                }
            }
        });
    }



    private void setData(ActivityGoodsBean bean) {

        size = goodsList.size();
        // New products are appended, not replaced. A refresh has already emptied the list before
        // its request.
        List<ActivityGoodsBean.DataBean.ProductsBean> data = bean.getData().getProducts();
        goodsList.addAll(data);
        adapter.notifyDataSetChanged();


        // An empty page marks the end of the data, which stops further load-more until onRefresh
        // calls setNoMoreData(false).
        if (data.size() <= 0) {
            swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, so requestData fetches the next page.
        page++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared and the adapter notified before the request, so old items vanish at
        // once.
        goodsList.clear();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setNoMoreData(false);
        requestData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_share_button:
                startActivity(new Intent(this, ShareActivity.class));
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        initView();
        // The spinner shown here is hidden by stopRefresh in both request callbacks.
        startRefresh();
        requestData();
    }

    /**
     * Shows the spinner with the loading_progress drawable. stopRefresh hides it and swaps the
     * drawables back to loading.
     */
    public void startRefresh() {

        avi.setVisibility(View.VISIBLE);
        Drawable indeterminateDrawable = getResources().getDrawable(R.drawable.loading_progress);
        avi.setIndeterminateDrawable(indeterminateDrawable);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.loading_progress);
        avi.setProgressDrawable(progressDrawable);
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        Drawable indeterminateDrawable = getResources().getDrawable(R.drawable.loading);
        avi.setIndeterminateDrawable(indeterminateDrawable);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.loading);
        avi.setProgressDrawable(progressDrawable);
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void zuobian(View view) {

        AppManager.getInstance().finishActivity(GoodsActivity.this);

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void youbian(View view) {
        // A new dialog is inflated on every tap, with a transparent window background so only the
        // layout's own shape shows.
        final View myView = LayoutInflater.from(this).inflate(R.layout.activity_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(myView).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明
        dialog.show();

        // activity_back is reassigned each time a dialog opens. Tapping it dismisses that dialog.
        activity_back =  (LinearLayout) myView.findViewById(R.id.activity_back);
        activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void you1bian(View view) {

    }
}

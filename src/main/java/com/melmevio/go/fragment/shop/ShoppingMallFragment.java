/*
 * Builds the shop home feed inside a fragment: on view creation it requests the category list,
 * which fills the tabs, and the home payload, which initData flattens into ShouyeModel rows that
 * MultiGridRecycleAdapter draws in a 4-column grid. Pull-to-refresh resets page to 2 and reloads
 * the home payload, while load-more posts page and token and appends recommend items. When the
 * home request fails, getData rebuilds the feed from the cached home response or shows one of the
 * empty states. Every request is signed by sorting its parameters, prefixing a constant, hashing
 * with MD5 and upper-casing the result.
 */
package com.melmevio.go.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.SearchActivity;
import com.melmevio.go.adapter.shop.MultiGridRecycleAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ClassifyChildrenBean;
import com.melmevio.go.bean.shop.SectionsBean;
import com.melmevio.go.bean.shop.ShouyeBean;
import com.melmevio.go.dialog.WebDialog;
import com.melmevio.go.model.GlobalModel;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.shop.ShouyeModel;
import com.melmevio.go.response.shop.ClassifyResponse;
import com.melmevio.go.response.shop.ShouyeMoreResponse;
import com.melmevio.go.response.shop.ShouyeResponse;
import com.melmevio.go.util.GlideImageLoader;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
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
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own click, refresh and load-more listener, so onClick dispatches on view id
 * and the refresh callbacks share the page, isRefresh and shouyeModels state below.
 */
public class ShoppingMallFragment extends Fragment implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private TextView tv_kong;
    private ImageView iv_kong;
    private LinearLayout ll_kong;
    private TabLayout tab;

    /**
     * Starts at 2 because the home request already delivers the first batch of recommend items.
     * While page is 2, initData also clears the old rows, so any full reload must set it back to 2
     * first.
     */
    private int page = 2;
    /**
     * Passed to SearchActivity as the "search" extra; nothing in this class assigns it after this
     * line.
     */
    private String search = "";//默认搜索词
    private ImageView iv_go_up;
    /**
     * The adapter receives this same list instance, so rows are changed in place and followed by
     * notifyDataSetChanged; replacing the list would leave the adapter showing the old one.
     */
    private List<ShouyeModel> shouyeModels = new ArrayList<>();
    private MultiGridRecycleAdapter multiGridRecycleAdapter;
    private Banner banner;
    /**
     * banners and bannersScheme are parallel lists: index i of each comes from the same banner,
     * because both are filled only together.
     */
    private List<String> banners;
    private List<String> bannersScheme;
    private LinearLayout suosou_linear;
    private ImageView iv_no;
    private SmartRefreshLayout refreshLayout;
    public LinearLayout suosou_guding_linear;
    private RelativeLayout rl_guding_title;
    private TextView tv_guding_sousuo;
    private TextView tv_sousuo;
    private ProgressBar avi;
    /**
     * Set to true by the first pull-to-refresh and not reset in this class; from then on
     * startRefresh and stopRefresh leave avi's visibility alone and only swap its drawables.
     */
    private boolean isRefresh = false;
    private RecyclerView lv_section;
    private ShouyeResponse shouyeResponse;
    private ShouyeMoreResponse shouyeMoreResponse;
    /**
     * Kept as a field because the tab listeners created in initMessageData read it later to look
     * up category uuids.
     */
    private ClassifyResponse classifyResponse;

    /**
     * Fetches the categories that become the tabs, signed with only a timestamp. With
     * REQUEST_FAILED_READ_CACHE, a network failure makes OkGo try the cache under classify_prouct
     * and report through onCacheSuccess.
     */
    private void ShopClass() {
        String time = BaseRequest.getTime();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("timestamp", time);
        // The signature is MD5 over the constant prefix plus the sorted parameter string,
        // upper-cased. The same timestamp also goes out as a header, so the server can rebuild the
        // string.
        String key = BaseRequest.sort(parameter);
        String keyNow = "YOUR_SIGN_SECRET" + key;
        String sign = MD5Util.md5(keyNow);
        final String signature = sign.toUpperCase();

        OkGo.<String>post(HttpConfig.CATEGORIES)
                .headers("signature", signature)
                .headers("timestamp", time)
                .cacheKey(HttpConfig.classify_prouct)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功"+response.body());
                        stopRefresh();
                        Gson gson = new Gson();
                        classifyResponse = gson.fromJson(response.body(), new TypeToken<ClassifyResponse>() {
                        }.getType());

                        // Only code 200 builds tabs; any other code is passed with its tips to
                        // ToOtherActivityUtil.ReCode.
                        if (classifyResponse.getCode() == 200) {
                            initMessageData(classifyResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(getActivity(), classifyResponse.getCode(), classifyResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed category request falls back to getData, which reads the cached
                        // home payload, not cached categories.
                        super.onError(response);
                        stopRefresh();
                        getData();

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // On a cache hit the cached category body is not parsed into tabs; only
                        // the home cache is reloaded through getData.
                        super.onCacheSuccess(response);
                        stopRefresh();
                        getData();
                    }

                });
    }

    /**
     * Flattens one home response into typed rows, in this order: 0 banner, 1 channels, sections (3
     * web_view, 2 three_column, 7 four_column), 4 recommend title, 5 per recommend item. Example:
     * banners, channels, two sections, a title bar and 10 items give 1+1+2+1+10 = 15 rows. It is
     * also fed cached responses from getData.
     */
    private void initData(ShouyeResponse shouyeResponse) {
        // Clearing happens only while page is 2, which is what keeps a refresh from duplicating
        // rows.
        if (page == 2) {
            banners.clear();
            bannersScheme.clear();
            shouyeModels.clear();
        }

        // Concatenating with "" turns a null search key into the literal text "null" rather than
        // throwing.
        tv_guding_sousuo.setText(shouyeResponse.getData().getSearch_key() + "");

        if (shouyeResponse.getData().getBanners() != null) {
            for (int i = 0; i < shouyeResponse.getData().getBanners().size(); i++) {
                // Banners missing either an image or a scheme are skipped, which keeps banners and
                // bannersScheme aligned index by index.
                if (shouyeResponse.getData().getBanners().get(i).getImage() != null && shouyeResponse.getData().getBanners().get(i).getScheme() != null) {
                    banners.add(shouyeResponse.getData().getBanners().get(i).getImage());
                    bannersScheme.add(shouyeResponse.getData().getBanners().get(i).getScheme());
                }
            }
            // The banner row is added whenever the banners field is non-null, even when the list
            // is empty.
            ShouyeModel shouyeModel = new ShouyeModel();
            shouyeModel.setType(0);
            shouyeModel.setBannerList(shouyeResponse.getData().getBanners());
            shouyeModel.setBannersScheme(bannersScheme);
            shouyeModel.setSearch_key(shouyeResponse.getData().getSearch_key() + "");
            shouyeModels.add(shouyeModel);
        }
        if (shouyeResponse.getData().getChannels() != null) {
            ShouyeModel shouyeModel = new ShouyeModel();
            shouyeModel.setType(1);
            shouyeModel.setChannels(shouyeResponse.getData().getChannels());
            shouyeModels.add(shouyeModel);
        }

        if (shouyeResponse.getData().getSections() != null) {
            for (int i = 0; i < shouyeResponse.getData().getSections().size(); i++) {
                // The style string picks the row type; sections whose style matches none of the
                // three values are dropped.
                if (shouyeResponse.getData().getSections().get(i).getStyle().equals("web_view")) {
                    ShouyeModel shouyeModel = new ShouyeModel();
                    shouyeModel.setType(3);
                    shouyeModel.setSections(shouyeResponse.getData().getSections().get(i));
                    shouyeModels.add(shouyeModel);
                } else if (shouyeResponse.getData().getSections().get(i).getStyle().equals("three_column")) {
                    ShouyeModel shouyeModel = new ShouyeModel();
                    shouyeModel.setType(2);
                    shouyeModel.setSections(shouyeResponse.getData().getSections().get(i));
                    shouyeModels.add(shouyeModel);
                } else if (shouyeResponse.getData().getSections().get(i).getStyle().equals("four_column")) {
                    ShouyeModel shouyeModel = new ShouyeModel();
                    shouyeModel.setType(7);//4列的section
                    shouyeModel.setSections(shouyeResponse.getData().getSections().get(i));
                    shouyeModels.add(shouyeModel);
                }
            }

        }
        if (shouyeResponse.getData().getRecommend() != null) {
            if (shouyeResponse.getData().getRecommend().getTitle_bar() != null) {
                ShouyeModel shouyeModel = new ShouyeModel();
                shouyeModel.setType(4);
                shouyeModel.setRecommendTitleBar(shouyeResponse.getData().getRecommend().getTitle_bar());
                shouyeModels.add(shouyeModel);
            }
            // Each recommend item gets its own type-5 row, so load-more can append more items of
            // the same type after them.
            if (shouyeResponse.getData().getRecommend().getItems() != null) {
                for (int i = 0; i < shouyeResponse.getData().getRecommend().getItems().size(); i++) {
                    ShouyeModel shouyeModel = new ShouyeModel();
                    shouyeModel.setType(5);
                    shouyeModel.setRecommendBean(shouyeResponse.getData().getRecommend().getItems().get(i));
                    shouyeModels.add(shouyeModel);
                }
            }

        }
        // The adapter is created once and reused; it is reattached only if the RecyclerView
        // currently holds a different adapter.
        if (multiGridRecycleAdapter == null) {
            multiGridRecycleAdapter = new MultiGridRecycleAdapter(getActivity(), shouyeModels, lunboHandler);
            lv_section.setAdapter(multiGridRecycleAdapter);
        } else {
            if (lv_section.getAdapter() != multiGridRecycleAdapter) {
                lv_section.setAdapter(multiGridRecycleAdapter);
            }
            multiGridRecycleAdapter.notifyDataSetChanged();
        }

        //监听recycleview滑动
        lv_section.removeOnScrollListener(scrollListener);
        lv_section.addOnScrollListener(scrollListener);
        // The pop-up dialog is shown, and the version is recorded, after every successful build,
        // including builds from cache.
        showDialog(shouyeResponse);
        GlobalModel.setVersion();
    }

    //加载更多
    private void initDataMore(ShouyeMoreResponse shouyeMoreResponse) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (shouyeMoreResponse.getData() != null) {
            for (int i = 0; i < shouyeMoreResponse.getData().size(); i++) {
                ShouyeModel shouyeModel = new ShouyeModel();
                shouyeModel.setType(5);
                shouyeModel.setRecommendBean(shouyeMoreResponse.getData().get(i));
                shouyeModels.add(shouyeModel);
            }
            multiGridRecycleAdapter.notifyDataSetChanged();
        }
        if (shouyeMoreResponse.getData() != null) {
            if (shouyeMoreResponse.getData().size() < 20) {
                refreshLayout.setEnableLoadMore(false);
                ShouyeModel shouyeModel = new ShouyeModel();
                shouyeModel.setType(6);
                shouyeModels.add(shouyeModel);
                multiGridRecycleAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Handed to the adapter; a message with what 0 starts the carousel. Built with the no-arg
     * constructor, it runs on the looper of the thread that creates the fragment.
     */
    Handler lunboHandler = new Handler() {//收到消息后初始化轮播图
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initLunbo();
            }
        }
    };

    private void initLunbo() {
        try {
            // Child 0 of the RecyclerView holds the banner only while the list is at its top. If
            // there is no child, or it lacks R.id.banner, the exception is swallowed and the
            // carousel stays stopped.
            banner = (Banner) lv_section.getChildAt(0).findViewById(R.id.banner);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(banners);

            if (banner != null) {
                //开始调用的方法，启动轮播图。
                banner.start();
                banner.startAutoPlay();
            }
        } catch (Exception e) {

        }
    }

    //监听滑动
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    /**
     * Estimates the vertical scroll offset as the first visible position times that item's height,
     * minus its top, assuming equal item heights. Example: position 3, height 200, top -50 gives
     * 3*200+50 = 650. The cast works because GridLayoutManager extends LinearLayoutManager, and
     * any failure, such as having no visible child, returns 0.
     */
    public int getScollYDistance() {
        int position;
        int top;
        int itemHeight;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lv_section.getLayoutManager();
            position = layoutManager.findFirstVisibleItemPosition();//找到第一个可见item的position
            View firstVisiableChildView = layoutManager.findViewByPosition(position);//找到View
            itemHeight = firstVisiableChildView.getHeight();//获得view高
            top = firstVisiableChildView.getTop();//获取View距离RecyclerView的位置
        } catch (Exception e) {
            return 0;
        }
        return (position) * itemHeight - top;//公式
    }

    /**
     * Binds views and listeners and creates the banner lists before any request, so initData can
     * clear them safely. Load-more starts disabled and is enabled only once a home payload
     * arrives.
     */
    private void initview(View view) {

        avi = (ProgressBar) view.findViewById(R.id.avi);
        iv_no = (ImageView) view.findViewById(R.id.iv_no);
        iv_go_up = (ImageView) view.findViewById(R.id.iv_go_up);

        ll_kong = (LinearLayout) view.findViewById(R.id.ll_kong);
        iv_kong = (ImageView) view.findViewById(R.id.iv_kong);
        tv_kong = (TextView) view.findViewById(R.id.tv_kong);

        tab = (TabLayout) view.findViewById(R.id.tab);

        suosou_linear = (LinearLayout) view.findViewById(R.id.suosou_linear);
        tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
        // This view gets its own listener, which opens SearchActivity with no extras.
        suosou_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);

                getContext().startActivity(intent);
            }
        });

        tv_kong.setOnClickListener(this);
        iv_go_up.setOnClickListener(this);
        iv_no.setOnClickListener(this);


        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);


        suosou_guding_linear = (LinearLayout) view.findViewById(R.id.suosou_guding_linear);
        suosou_guding_linear.setOnClickListener(this);

        rl_guding_title = (RelativeLayout) view.findViewById(R.id.rl_guding_title);
        tv_guding_sousuo = (TextView) view.findViewById(R.id.tv_guding_sousuo);

        lv_section = (RecyclerView) view.findViewById(R.id.lv_section);
        // The four spans set the grid width; caching up to 20 off-screen item views cuts rebinding
        // while scrolling the long feed.
        lv_section.setLayoutManager(new GridLayoutManager(getActivity(), 4));//主页列表4列
        lv_section.setItemViewCacheSize(20);
        banners = new ArrayList<>();
        bannersScheme = new ArrayList<>();
    }


    /**
     * Releases any playing videos, binds views, then fires the category and home requests
     * together; their responses may arrive in either order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_shouye, container, false);
        //释放所有视频播放
        JCVideoPlayer.releaseAllVideos();
        initview(inflate);
        ShopClass();
        requestStart();

        return inflate;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more, which the end footer may have disabled, and resets page to 2 so
        // initData clears the old rows before the reload.
        isRefresh = true;
        refreshLayout.setEnableLoadMore(true);
        iv_no.setVisibility(View.VISIBLE);
        page = 2;
        requestStart();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        requestMore();
    }

    //加载更多
    private void requestMore() {
        // Pauses Glide image loading for the duration of the request; both callbacks resume it.
        // page and token go both into the signature and into the JSON body, and no cache is used
        // here.
        Glide.with(this).pauseRequests();
        String time = BaseRequest.getTime();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("timestamp", time);
        parameter.put("page", page + "");
        parameter.put("token", UserModel.getUserInfo().getToken());
        String key = BaseRequest.sort(parameter);
        String keyNow = "YOUR_SIGN_SECRET" + key;
        String sign = MD5Util.md5(keyNow);
        final String signature = sign.toUpperCase();

        JSONObject jsonObject = JsonUtils.jsonObject(
                "page", page + "",
                "token", UserModel.getUserInfo().getToken()
        );
        OkGo.<String>post(HttpConfig.SHOPHOMEPAGEMORE)
                .headers("signature", signature)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("zhufeng----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        shouyeMoreResponse = gson.fromJson(response.body(), new TypeToken<ShouyeMoreResponse>() {
                        }.getType());
                        if (shouyeMoreResponse.getCode() == 200) {
                            if (shouyeMoreResponse.getData() != null) {
                                initDataMore(shouyeMoreResponse);
                                // page advances only after a non-null batch, so a failed or empty
                                // page is requested again under the same number.
                                page++;
                            } else {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            ToOtherActivityUtil.ReCode(getActivity(), shouyeMoreResponse.getCode(), shouyeMoreResponse.getTips(), null);
                        }
                        Glide.with(ShoppingMallFragment.this).resumeRequests();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Glide.with(ShoppingMallFragment.this).resumeRequests();
                    }
                });
    }

    /**
     * Signs and posts the app version, caching the response under the SHOPHOMEPAGE key that
     * getData reads back directly. Load-more is enabled only when code 200 comes with data; code
     * 200 with null data just ends the indicators.
     */
    private void requestStart() {
        startRefresh();

        String time = BaseRequest.getTime();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("timestamp", time);
        parameter.put("version", "2.2.3");
        String key = BaseRequest.sort(parameter);
        String keyNow = "YOUR_SIGN_SECRET" + key;
        String sign = MD5Util.md5(keyNow);
        final String signature = sign.toUpperCase();

        JSONObject jsonObject = JsonUtils.jsonObject(
                "version", "2.2.3"
        );

        OkGo.<String>post(HttpConfig.SHOPHOMEPAGE)
                .headers("signature", signature)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .cacheKey(HttpConfig.SHOPHOMEPAGE)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        stopRefresh();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        shouyeResponse = gson.fromJson(response.body(), new TypeToken<ShouyeResponse>() {
                        }.getType());
                        if (shouyeResponse.getCode() == 200) {
                            if (shouyeResponse.getData() != null) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                ll_kong.setVisibility(View.GONE);
                                initData(shouyeResponse);
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            ToOtherActivityUtil.ReCode(getActivity(), shouyeResponse.getCode(), shouyeResponse.getTips(), null);
                        }
                        // iv_no, shown by onRefresh, is hidden again on every outcome of this
                        // request.
                        iv_no.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                        getData();

                        // If the error response has no body, the concatenation shows the text
                        // "null".
                        Toast.makeText(getContext(), response.body() + "", Toast.LENGTH_SHORT).show();
                        iv_no.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // This callback runs after a network failure when a cache entry exists;
                        // instead of parsing this response, getData reads the cache again through
                        // CacheManager.
                        super.onCacheSuccess(response);
                        stopRefresh();
                        Log.e("sujdddd----", "缓存" + response.body());
                        getData();
                        iv_no.setVisibility(View.GONE);
                    }

                });


    }

    /**
     * Whenever data is non-null, shows a WebDialog built from the pop-up image and scheme; the
     * showedGuide check leads to the same dialog in both branches.
     */
    private void showDialog(ShouyeResponse shouyeResponse) {
        if (!GlobalModel.showedGuide()) {
            if (shouyeResponse.getData() != null) {
                WebDialog webDialog = new WebDialog(getActivity(), shouyeResponse.getData().getPop_up_image(), shouyeResponse.getData().getPop_up_scheme());
                webDialog.show();
            }
        } else {
            if (shouyeResponse.getData() != null) {
                WebDialog webDialog = new WebDialog(getActivity(), shouyeResponse.getData().getPop_up_image(), shouyeResponse.getData().getPop_up_scheme());
                webDialog.show();
            }
        }
    }

    /**
     * Chooses between three states: with no cache entry, setUI(1) and the list is hidden; a cached
     * response with null data gives setUI(2); otherwise setUI(0) and the feed is rebuilt from
     * cache. The cached value is turned into a string with String.valueOf and parsed again with
     * Gson.
     */
    public void getData(){//判断有无缓存

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        CacheEntity<ShouyeResponse> cacheEntity = (CacheEntity<ShouyeResponse>) CacheManager.getInstance().get(HttpConfig.SHOPHOMEPAGE, ShouyeResponse.class);
        Gson gson = new Gson();

        if (cacheEntity==null){
            UIREquestUtil.setUI(1,ll_kong,iv_kong);
            refreshLayout.setVisibility(View.GONE);

        }else {
            ShouyeResponse cacheresponse = gson.fromJson(String.valueOf(cacheEntity.getData()), new TypeToken<ShouyeResponse>() {
            }.getType());
            if (cacheresponse.getData()==null){
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                refreshLayout.setVisibility(View.GONE);

            }else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
                initData(cacheresponse);
            }

        }

    }


    /**
     * Adds one tab per category name. The listener is attached only after the tabs exist, so
     * TabLayout's automatic selection of the first added tab does not open a search.
     */
    private void initMessageData(ClassifyResponse classifyResponse) {

        for (ClassifyChildrenBean childrenBean : classifyResponse.getData()) {

            tab.addTab(tab.newTab().setText(childrenBean.getName()));

        }
        tab.setSelected(true);
        tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String type = tab.getText().toString();
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", type);
                // Finds the uuid whose category name equals the tab text; if several categories
                // share a name, the last match wins because putExtra overwrites.
                for (ClassifyChildrenBean childrenBean : classifyResponse.getData()) {

                    if (childrenBean.getName().equals(tab.getText().toString())) {
                        intent.putExtra("uuid", childrenBean.getUuid());
                    }
                }
                startActivity(intent);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab opens the same search, so tapping an already selected
            // category still navigates.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                String type = tab.getText().toString();
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", type);
                for (ClassifyChildrenBean childrenBean : classifyResponse.getData()) {

                    if (childrenBean.getName().equals(tab.getText().toString())) {
                        intent.putExtra("uuid", childrenBean.getUuid());
                    }
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // iv_go_up jumps to the top and tv_kong retries the home request without resetting page.
        // The search bars log an analytics event, then open SearchActivity with the default search
        // word.
        switch (view.getId()) {
            case R.id.iv_go_up:
                lv_section.scrollToPosition(0);
                break;
            case R.id.tv_kong:
                requestStart();
                break;
            case R.id.suosou_linear:
            case R.id.suosou_guding_linear:
                MobclickAgent.onEvent(getActivity(),"seachBar_home");

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("search", search);
                startActivity(intent);

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name for the analytics
        // to pair them.
        MobclickAgent.onPageStart("主页-首页列表"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-首页列表");
    }

    @Override
    public void onStop() {
        super.onStop();
        // banner is set only once initLunbo has run, hence the null check before stopping
        // auto-play.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }


    /**
     * The isAdded guard matters because getResources needs an attached fragment and network
     * callbacks may arrive after detachment. The spinner is shown only for loads not started by
     * pull-to-refresh, and it gets the loading_progress drawable.
     */
    public void startRefresh() {
        if (isAdded()) {
            if (!isRefresh) {
                avi.setVisibility(View.VISIBLE);
            }
            avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
            avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
        }
    }

    /**
     * 结束动画
     */
    public void stopRefresh() {
        // Mirrors startRefresh: hides the spinner only for loads not started by pull-to-refresh
        // and restores the loading drawable.
        if (isAdded()) {
            if (!isRefresh) {
                avi.setVisibility(View.GONE);
            }
            avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
            avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
        }
    }
}

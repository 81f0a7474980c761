/*
 * Shows the signed-in user's orders in one list, filtered by five tabs that each map to a category
 * string sent to the order-list endpoint. Startup reads the tag and category extras, highlights
 * the matching tab and fetches page 1. Pull-to-refresh, tab clicks and EventBus messages restart
 * at page 1, while load-more asks for the next page, and every successful response merges into the
 * shared list behind a single adapter. Row actions from the adapter either open confirm or delete
 * dialogs, whose callbacks go through requestPublic, or open a share dialog whose platform choice
 * builds a web share from the remembered row.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.graphics.Color;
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
import com.melmevio.go.adapter.shop.OrderListAdapter;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.OrderListBean;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.dialog.DeleteOrderDialog;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.dialog.SureGetOrderDialog;
import com.melmevio.go.listener.DeleteOrderListener;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.listener.OrderListener;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.listener.SureGetOrderListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.OrderListResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity is itself the callback target for the title bar, the tab rows, the refresh layout,
 * the adapter's row actions, the share dialog and the delete and confirm dialogs, so all of that
 * flow meets in this one instance's fields.
 */
public class OrderListActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OrderListener, ShareListener, DeleteOrderListener, SureGetOrderListener {

    private TitlebarUI titlebar;
    private ProgressBar avi;

    //全部的背景
    private LinearLayout ll_quanbu;
    //待付款的背景
    private LinearLayout ll_daifukuan;
    //待发货的背景
    private LinearLayout ll_daifahuo;
    //拼单中的背景
    private LinearLayout ll_pindanzhong;
    //待评价的背景
    private LinearLayout ll_daipingjia;

    //全部
    private TextView tv_quanbu;
    //待付款
    private TextView tv_daifukuan;
    //待发货
    private TextView tv_daifahuo;
    //拼单中
    private TextView tv_pindanzhong;
    //待评价
    private TextView tv_daipingjia;

    //全部
    private ImageView iv_quanbu;
    //待付款
    private ImageView iv_daifukuan;
    //待发货
    private ImageView iv_daifahuo;
    //拼单中
    private ImageView iv_pindanzhong;
    //待评价
    private ImageView iv_daipingjia;

    //数据
    private ListView ps_list;
    //空布局
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;

    /**
     * Tab label, taken from the intent or set by an EventBus message, which setData matches
     * against fixed Chinese labels to pick the tab to highlight.
     */
    private String tag = "";
    /**
     * Page number the next list request sends. It starts at 1, is raised only after a response
     * with code 200, and is set back to 1 by refresh, tab clicks and events.
     */
    private int page = 1;
    private boolean isMore = false;
    private SmartRefreshLayout swipeRefreshLayout;
    private OrderListAdapter adapter;
    /**
     * Last parsed list response, kept in a field so the anonymous callback can assign it.
     */
    private OrderListResponse orderListResponse;
    /**
     * All rows loaded so far across pages. It is cleared when a page-1 response arrives, and its
     * indices are what the delete callback and initShare use to find a row.
     */
    private List<OrderListBean> list = new ArrayList<OrderListBean>();
    /**
     * Footer view from item_no_data, attached under the list by addfoot when a short page suggests
     * there is nothing more to load.
     */
    private View bottomView;
    /**
     * Filter value sent as the category parameter; the empty string stands for the all-orders tab,
     * and setCannot and setCan compare against it to decide which tab to lock.
     */
    private String category = "";
    /**
     * True while a request was started by the refresh layout's own gesture, so startRefresh and
     * stopRefresh leave the centre ProgressBar hidden; stopRefresh resets it to false.
     */
    private boolean isRefresh = false;
    private int pos;//设置分享当前是哪个订单
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before setData highlights a tab, and the EventBus registration happens
        // before the first request, so an event posted while the list loads is still received.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        initTitleBar();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        category = intent.getStringExtra("category");
        initView();
        setData();
        initRequest();
    }

    //获取订单列表
    private void initRequest() {
        requestDingdan(category);
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("订单");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        // Inflated with no parent so it can be added and removed freely as a ListView footer.
        bottomView = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.item_no_data, null);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
        ll_quanbu.setOnClickListener(this);
        ll_daifukuan = (LinearLayout) findViewById(R.id.ll_daifukuan);
        ll_daifukuan.setOnClickListener(this);
        ll_daifahuo = (LinearLayout) findViewById(R.id.ll_daifahuo);
        ll_daifahuo.setOnClickListener(this);
        ll_pindanzhong = (LinearLayout) findViewById(R.id.ll_pindanzhong);
        ll_pindanzhong.setOnClickListener(this);
        ll_daipingjia = (LinearLayout) findViewById(R.id.ll_daipingjia);
        ll_daipingjia.setOnClickListener(this);
        tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
        tv_daifukuan = (TextView) findViewById(R.id.tv_daifukuan);
        tv_daifahuo = (TextView) findViewById(R.id.tv_daifahuo);
        tv_pindanzhong = (TextView) findViewById(R.id.tv_pindanzhong);
        tv_daipingjia = (TextView) findViewById(R.id.tv_daipingjia);
        iv_quanbu = (ImageView) findViewById(R.id.iv_quanbu);
        iv_daifukuan = (ImageView) findViewById(R.id.iv_daifukuan);
        iv_daifahuo = (ImageView) findViewById(R.id.iv_daifahuo);
        iv_pindanzhong = (ImageView) findViewById(R.id.iv_pindanzhong);
        iv_daipingjia = (ImageView) findViewById(R.id.iv_daipingjia);

        ps_list = (ListView) findViewById(R.id.ps_list);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView) findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
    }

    private void setData() {
        // Only turns one tab on and never turns the others off, so callers that switch tabs run
        // setKong first. The label matched here selects the ll_daifahuo tab, and a tag matching
        // none of the labels highlights nothing.
        if (tag.equals("全部")) {
            tv_quanbu.setTextColor(Color.parseColor("#ef1d00"));
            iv_quanbu.setVisibility(View.VISIBLE);
        } else if (tag.equals("待付款")) {
            tv_daifukuan.setTextColor(Color.parseColor("#ef1d00"));
            iv_daifukuan.setVisibility(View.VISIBLE);
        } else if (tag.equals("拼单中")) {
            tv_pindanzhong.setTextColor(Color.parseColor("#ef1d00"));
            iv_pindanzhong.setVisibility(View.VISIBLE);
        } else if (tag.equals("待收货")) {
            tv_daifahuo.setTextColor(Color.parseColor("#ef1d00"));
            iv_daifahuo.setVisibility(View.VISIBLE);
        } else if (tag.equals("待评价")) {
            tv_daipingjia.setTextColor(Color.parseColor("#ef1d00"));
            iv_daipingjia.setVisibility(View.VISIBLE);
        }
    }

    //设置加载更多的监听
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is not changed here, because the last successful response already raised it.
        // For example, after page 1 loads, page is 2, so this call asks for page 2.
        isRefresh = true;
        isMore = true;
        initRequest();
    }

    //设置刷新的监听
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes initMessageData clear the list when the response arrives, so
        // refreshed rows replace the old ones instead of being appended.
        isRefresh = true;
        page = 1;
        isMore = false;
        initRequest();
    }

    //订单列表获取数据
    private void requestDingdan(final String category) {
        // Locks the current tab so it cannot fire a second request for the same category while
        // this one is in flight; setCan in both callbacks unlocks the other tabs.
        setCannot();
        startRefresh();
        String timeStamp = BaseRequest.getTime();
        Log.e("验证订单   ", "时间戳" + timeStamp);
        Map<String, String> params = new HashMap<>();
        // The user id and token come from the stored user model, and both go into the signature
        // and the JSON body.
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timeStamp);
        params.put("category", category);
        params.put("page", "" + page);
        // BaseRequest.sort turns the parameters into one canonical string. The MD5 of a constant
        // prefix plus that string, upper-cased, goes out as the signature header.
        String sort = BaseRequest.sort(params);
        final String sign = MD5Util.md5("CONSUMER_SECRET_PLACEHOLDER" + sort).toUpperCase();

        // The timestamp is removed only after signing, so the signature still covers it while the
        // value travels as a header rather than in the JSON body.
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);

        OkGo.<String>post(HttpConfig.ALLORDER)
                .headers("signature", sign)
                .headers("timestamp", timeStamp)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops both loading indicators first, so they end whatever the response
                        // code turns out to be.
                        stopRefresh();
                        Gson gson = new Gson();
                        orderListResponse = gson.fromJson(response.body(), new com.google.gson.reflect.TypeToken<OrderListResponse>() {
                        }.getType());
                        Log.e("sujd--------", "请求成功" + response.body());
                        // Puts back the normal empty-state text, because onError replaces it with
                        // the offline message.
                        tv_kong_tell.setText("您还没有相关订单...");
                        // initMessageData runs before page++ so that it still sees the page just
                        // requested; a page-1 reply therefore clears the list, and the increment
                        // then points load-more at page 2.
                        if (orderListResponse.getCode() == 200) {
                            initMessageData(orderListResponse);
                            page++;
                        } else {
                            // Any code other than 200 shows the empty layout without the retry
                            // button and hides the list; ReCode then gets the code, the tips and
                            // the empty-state image view to act on.
                            ll_kong.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            tv_kong.setVisibility(View.GONE);
                            if ("401".equals(orderListResponse.getCode() + "")) {

                                iv_kong.setImageResource(R.drawable.empty);
                            }
                            ToOtherActivityUtil.ReCode(OrderListActivity.this, orderListResponse.getCode(), orderListResponse.getTips(), iv_kong);
                        }
                        // Re-enables every tab except the one for the current category, as setCan
                        // explains.
                        setCan();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failure shows the retry button, which repeats the same category
                        // and page; the page counter is not raised on failure.
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);
                        tv_kong_tell.setText("没网了...");
                        swipeRefreshLayout.setVisibility(View.GONE);
                        stopRefresh();

                        setCan();
                    }
                });
    }

    //确认收货, 催发货, 删除订单
    private void requestPublic(final String url, final int position, String resource_uuid, final String action) {
        //记录当前点击的哪个item的位置
        this.position = position;
        // Same signing scheme as the list request, with the order uuid in place of the category
        // and page.
        String timeStamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timeStamp);
        params.put("uuid", resource_uuid);
        String sort = BaseRequest.sort(params);
        final String sign = MD5Util.md5("CONSUMER_SECRET_PLACEHOLDER" + sort).toUpperCase();

        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);

        // The action string picks which response handling applies; all three branches post the
        // same signed body to the URL the caller supplies.
        if (action.equals("确认收货")) {
            OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", timeStamp)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            BaseResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                            }.getType());
                            if (baseResponse.getCode() == 200) {
                                // Posting this message makes onEventMainThread switch to the
                                // waiting_evaluation tab and reload from page 1, so the confirmed
                                // order is refetched from the server instead of being edited
                                // locally.
                                EventBus.getDefault().post(new OrderListEvent("待收货"));
                            } else {
                                ToOtherActivityUtil.ReCode(OrderListActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("sujd--------", "请求失败" + response.body());
                        }
                    });
        } else if (action.equals("删除订单")) {
            OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", timeStamp)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("sujd--------", "请求成功" + response.body());
                            BaseResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                            }.getType());
                            if (baseResponse.getCode() == 200) {
                                CustomToast.showToast(OrderListActivity.this, "删除成功");
                                // The row is removed locally without refetching, so the position
                                // carried through the dialog must still point at the same row in
                                // list as when the dialog opened.
                                list.remove(position);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();

                            } else {
                                ToOtherActivityUtil.ReCode(OrderListActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("sujd--------", "请求失败" + response.body());
                        }
                    });
        } else if (action.equals("催发货")) {
            OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", timeStamp)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            BaseResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                            }.getType());
                            // Comparing the code as text gives the same result here as the numeric
                            // check used in the other two branches.
                            if ("200".equals(baseResponse.getCode() + "")) {
                                CustomToast.showToast(OrderListActivity.this, baseResponse.getTips());
                            } else {
                                ToOtherActivityUtil.ReCode(OrderListActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("sujd--------", "请求失败" + response.body());
                        }
                    });
        }
    }

    //设置为不可点击
    private void setCannot() {
        // For example, with category "fighting" only ll_pindanzhong is locked; the other four tabs
        // keep whatever clickable state they already had.
        if ("".equals(category)) {
            ll_quanbu.setClickable(false);
        }
        if ("waiting_for_payment".equals(category)) {
            ll_daifukuan.setClickable(false);
        }
        if ("fighting".equals(category)) {
            ll_pindanzhong.setClickable(false);
        }
        if ("waiting_received".equals(category)) {
            ll_daifahuo.setClickable(false);
        }
        if ("waiting_evaluation".equals(category)) {
            ll_daipingjia.setClickable(false);
        }
    }

    private void setCan() {
        // The mirror of setCannot: every tab not matching the category is made clickable, while
        // the active one stays locked until a request for a different category starts.
        if (!"".equals(category)) {
            ll_quanbu.setClickable(true);
        }
        if (!"waiting_for_payment".equals(category)) {
            ll_daifukuan.setClickable(true);
        }
        if (!"fighting".equals(category)) {
            ll_pindanzhong.setClickable(true);
        }
        if (!"waiting_received".equals(category)) {
            ll_daifahuo.setClickable(true);
        }
        if (!"waiting_evaluation".equals(category)) {
            ll_daipingjia.setClickable(true);
        }
    }

    private void setKong() {
        // Greys every tab label and hides every indicator image; the click and event handlers call
        // this before highlighting the single tab they select.
        tv_quanbu.setTextColor(Color.parseColor("#4E3E3E"));
        tv_daifukuan.setTextColor(Color.parseColor("#4E3E3E"));
        tv_daifahuo.setTextColor(Color.parseColor("#4E3E3E"));
        tv_pindanzhong.setTextColor(Color.parseColor("#4E3E3E"));
        tv_daipingjia.setTextColor(Color.parseColor("#4E3E3E"));


        iv_quanbu.setVisibility(View.INVISIBLE);
        iv_daifukuan.setVisibility(View.INVISIBLE);
        iv_daifahuo.setVisibility(View.INVISIBLE);
        iv_pindanzhong.setVisibility(View.INVISIBLE);
        iv_daipingjia.setVisibility(View.INVISIBLE);
    }

    private void initMessageData(OrderListResponse response) {
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Ends both pull states again, because this method can run on a response that did not
        // start from a gesture.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Because page++ happens only after this method returns, page == 1 here means the response
        // is for the first page, and it replaces the whole list.
        if (page == 1) {
            list.clear();
        }
        // A null data field adds nothing, and a first page with no rows leads to the empty-state
        // branch below.
        if (response.getData() != null) {
            for (int i = 0; i < response.getData().size(); i++) {
                list.add(response.getData().get(i));
            }
        }
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is created once and bound to the ListView; later responses hand it the
            // same list object and notify it of changes.
            if (adapter == null) {
                adapter = new OrderListAdapter(OrderListActivity.this);
                adapter.setOrderListener(this);
                adapter.setList(list);
                ps_list.setAdapter(adapter);
            } else {
                adapter.setOrderListener(this);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }

        // Load-more is offered only when a full page of 10 rows came back. For example, 10 rows
        // enable it, while 7 rows or null data disable it.
        if (response.getData() == null || response.getData().size() < 10) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // The footer shows on a first page holding 3 to 9 rows, or on any later page holding fewer
        // than 10. For example, a page-1 reply with 5 rows adds it, one with 2 rows or 10 rows
        // removes it, and a page-3 reply with 0 rows adds it.
        if ((page == 1 && response.getData() != null && response.getData().size() > 2
                && response.getData().size() < 10)
                || (page != 1 && response.getData() != null && response.getData().size()
                < 10)) {
            addfoot();
        } else {
            ps_list.removeFooterView(bottomView);
        }
    }

    private void addfoot() {
        // Removing the footer before adding it stops a second copy from stacking when consecutive
        // short pages arrive.
        ps_list.removeFooterView(bottomView);
        ps_list.addFooterView(bottomView);
    }

    @Subscribe
    public void onEventMainThread(OrderListEvent event) {
        // Clears every highlight first, because setData below only turns one tab on.
        setKong();
        // Each known message maps to a tab label and category. "待收货", which the confirm-receipt
        // success posts, opens the waiting_evaluation tab, and the other listed messages return to
        // the all-orders tab. An unknown message keeps the current tab and still reloads it.
        if ("删除".equals(event.getMsg().toString())) {
            tag = "全部";
            category = "";
        } else if ("待付款".equals(event.getMsg().toString())) {
            tag = "全部";
            category = "";
        } else if ("待收货".equals(event.getMsg().toString())) {
            tag = "待评价";
            category = "waiting_evaluation";
        } else if ("待评价".equals(event.getMsg().toString())) {
            tag = "全部";
            category = "";
        } else if ("售后".equals(event.getMsg().toString())) {
            tag = "全部";
            category = "";
        }
        setData();
        // Resetting the page means the reload replaces the list instead of appending to it.
        page = 1;
        isMore = false;
        initRequest();
    }

    @Override
    public void confirmOrder(int position, String uuid) {
        // The dialog keeps the position and uuid and hands them back through SureGetOrder, which
        // sends the request; nothing is sent until the user confirms.
        SureGetOrderDialog sureGetOrderDialog = new SureGetOrderDialog(this, position, uuid);
        sureGetOrderDialog.setSureGetOrderListener(this);
        sureGetOrderDialog.show();
    }

    @Override
    public void deleteOrder(int position, String uuid) {
        // Same pattern as confirmOrder: DeleteOrder receives the position and uuid once the user
        // confirms the dialog.
        DeleteOrderDialog deleteOrderDialog = new DeleteOrderDialog(this, position, uuid);
        deleteOrderDialog.setDeleteOrderListener(this);
        deleteOrderDialog.show();
    }

    @Override
    public void hastenOrder(int position, String uuid) {
        // The request asking for shipment is sent at once without a confirmation dialog, and on
        // success the server's tips text is shown as a toast.
        requestPublic(HttpConfig.ORDERHASTEN, position, uuid, "催发货");
    }

    //分享订单
    @Override
    public void shareOrder(int pos) {
        // Remembers the row so that initShare, called later from the share dialog's platform
        // callbacks, knows which order to share.
        this.pos = pos;
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareListener(this);
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so events are no longer
        // delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view opened in onResume, and tells the agent the activity has
        // paused.
        MobclickAgent.onPageEnd("订单列表");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page view that onPause closes.
        MobclickAgent.onPageStart("订单列表");
        MobclickAgent.onResume(this);
    }

    // 显示加载动画
    public void startRefresh() {
        // During a refresh or load-more gesture, the layout shows its own indicator, so the centre
        // spinner is shown only for requests started in code.
        if (!isRefresh) {
            avi.setVisibility(View.VISIBLE);
        }
        // Swaps in the animated drawable while loading; stopRefresh restores the idle drawable.
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    // 停止加载动画
    public void stopRefresh() {
        if (!isRefresh) {
            avi.setVisibility(View.GONE);
        }
        // Cleared here so the next request not started by a gesture, such as a tab click or retry,
        // shows the centre spinner again.
        isRefresh = false;
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_quanbu:
                // Each tab case follows the same order: back to page 1, clear all highlights,
                // light this tab, set its category, and then request. The category has to be set
                // before initRequest, because setCannot and the request both read the field.
                page = 1;
                setKong();
                tv_quanbu.setTextColor(Color.parseColor("#ef1d00"));
                iv_quanbu.setVisibility(View.VISIBLE);
                category = "";
                initRequest();
                break;
            case R.id.ll_daifukuan:
                page = 1;
                setKong();
                tv_daifukuan.setTextColor(Color.parseColor("#ef1d00"));
                iv_daifukuan.setVisibility(View.VISIBLE);
                category = "waiting_for_payment";
                initRequest();
                break;
            case R.id.ll_daifahuo:
                page = 1;
                setKong();
                tv_daifahuo.setTextColor(Color.parseColor("#ef1d00"));
                iv_daifahuo.setVisibility(View.VISIBLE);
                category = "waiting_received";
                initRequest();
                break;
            case R.id.ll_pindanzhong:
                page = 1;
                setKong();
                tv_pindanzhong.setTextColor(Color.parseColor("#ef1d00"));
                iv_pindanzhong.setVisibility(View.VISIBLE);
                category = "fighting";
                initRequest();
                break;
            case R.id.ll_daipingjia:
                page = 1;
                setKong();
                tv_daipingjia.setTextColor(Color.parseColor("#ef1d00"));
                iv_daipingjia.setVisibility(View.VISIBLE);
                category = "waiting_evaluation";
                initRequest();
                break;
            case R.id.tv_kong:
                // Retry repeats the last category and the current page without resetting either,
                // which matches the failed request, since page is raised only on success.
                requestDingdan(category);
                break;
            default:
                break;
        }
    }


    @Override
    public void zuobian(View view) {
        // The left title-bar icon closes the activity.
        finish();
    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void shareWeixin() {
        // Each platform callback shares the row stored in pos by shareOrder and differs only in
        // the target platform.
        initShare(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareCircle() {
        initShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareQQ() {
        initShare(SHARE_MEDIA.QQ);
    }

    @Override
    public void shareSina() {

    }

    private void initShare(SHARE_MEDIA weixin) {
        Log.e("page", pos + "");
        // Stores the row's resource uuid and type in static fields of ShareMessageTypeBean before
        // sharing, so they stay readable after the share action leaves this activity.
        ShareMessageTypeBean.resource_uuid = list.get(pos).getResource_uuid();
        ShareMessageTypeBean.resource_type = list.get(pos).getResource_type();
        // The link, title, summary and thumbnail all come from the row's inviting-friends info,
        // and ShareBackListener receives the same uuid and type for the share result.
        UMWeb web = new UMWeb(list.get(pos).getInviting_friends_info().getUrl());
        web.setTitle(list.get(pos).getInviting_friends_info().getTitle());//标题
        web.setDescription(list.get(pos).getInviting_friends_info().getSummary());//描述
        UMImage image = new UMImage(this, list.get(pos).getInviting_friends_info().getImage());//缩略图
        web.setThumb(image);
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(weixin)//传入平台
                .setCallback(new ShareBackListener(this, list.get(pos).getResource_uuid(), list.get(pos).getResource_type()))
                .share();
    }

    /*
    确认收货确认框
     */
    @Override
    public void SureGetOrder(int position, String resource_uuid) {
        // Called by SureGetOrderDialog after the user confirms; the position and uuid are the ones
        // confirmOrder passed in.
        requestPublic(HttpConfig.CONFIRMRECEIPT, position, resource_uuid, "确认收货");
    }


    /*
    删除订单确认框
     */
    @Override
    public void DeleteOrder(int position, String resource_uuid) {
        // Called by DeleteOrderDialog after the user confirms; on success the row at this position
        // is removed from the list.
        requestPublic(HttpConfig.DELETEORDER, position, resource_uuid, "删除订单");
    }
}

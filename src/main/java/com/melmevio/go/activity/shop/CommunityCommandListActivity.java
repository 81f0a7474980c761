/*
 * Shows the member page as a pull-to-refresh list. onCreate wires the views and calls
 * requestMessage, whose signed POST returns a header block plus the first rows; requestMessageMore
 * appends later pages as the user loads more. Both callbacks store their parsed response in a
 * field and call initData, which reads page to decide between rebuilding the header and list or
 * appending to them. The state shared across calls is page, isRefresh, list and the two response
 * fields, so page must be set before a request starts. A separate signed request from the
 * tv_not_vip_go click fetches a scheme URI that initToBuy opens.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.CommunityListAdapter;
import com.melmevio.go.adapter.shop.VipRightAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ShouyeBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CommunityCommandListMoreResponse;
import com.melmevio.go.response.shop.CommunityCommandListResponse;
import com.melmevio.go.response.shop.CommunityExplainResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
*
* 会员版首页
* */
public class CommunityCommandListActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private ProgressBar avi;
    private TitlebarUI titlebar;
    private ListView lv_vip_list;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing rows for lv_vip_list: cleared and refilled when page is 1, only appended to
     * afterwards. The adapter built in initData is given this same instance, so it is mutated in
     * place rather than reassigned.
     */
    private List<ShouyeBean> list = new ArrayList<>();
    private CommunityListAdapter communityListAdapter;
    //头部文件的布局
    private ImageView iv_vip_bg;//会员页的背景
    private CircleImageView iv_vip_head;//会员的头像
    private TextView tv_community_vip_money_num;//会员身上的果园币币种
    private TextView tv_community_vip_score_num;//会员身上的果园积分
    private GridView gv_vip_right;//会员的权益
    private ImageView iv_not_vip_bg;//非会员页的背景
    private CircleImageView iv_not_vip_head;//非会员的头像
    private TextView tv_community_not_vip_money;//非会员的价格
    private TextView tv_not_vip_content;//非会员的权益说明
    private TextView tv_not_vip_go;//非会员的开通会员按钮
    private GridView gv_not_vip_right;//非会员的权益
    /**
     * Registers this activity as the title bar listener, so a tap on the left image arrives in
     * zuobian, which closes the page.
     */
    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("社员专享");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }
    //初始化view
    private View vHead_vip;
    /**
     * Two alternative list headers, inflated once in initView and swapped by initHeadView.
     * item_no_data is the footer added when a later page returns fewer than 10 items.
     */
    private View vHead_not_vip;
    private View item_no_data;

    /**
     * Must run before any request, because every callback touches refreshLayout, ll_kong, tv_kong
     * and the header views found here. The headers are inflated with no parent and attached to
     * lv_vip_list later, so their children are looked up through vHead_vip and vHead_not_vip
     * rather than the activity.
     */
    private void initView() {
        avi = findViewById(R.id.avi);
        ll_kong = findViewById(R.id.ll_kong);
        iv_kong = findViewById(R.id.iv_kong);
        tv_kong = findViewById(R.id.tv_kong);
        // Tapping the empty-state text retries from page 1 (see onClick).
        tv_kong.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        lv_vip_list = findViewById(R.id.lv_vip_list);
        vHead_vip = View.inflate(CommunityCommandListActivity.this, R.layout.item_community_vip_tell, null);
        iv_vip_bg = vHead_vip.findViewById(R.id.iv_vip_bg);
        iv_vip_head = vHead_vip.findViewById(R.id.iv_vip_head);
        tv_community_vip_money_num = vHead_vip.findViewById(R.id.tv_community_vip_money_num);
        tv_community_vip_score_num = vHead_vip.findViewById(R.id.tv_community_vip_score_num);

        vHead_not_vip = View.inflate(CommunityCommandListActivity.this, R.layout.item_community_not_vip_tell, null);
        iv_not_vip_bg = vHead_not_vip.findViewById(R.id.iv_not_vip_bg);
        iv_not_vip_head = vHead_not_vip.findViewById(R.id.iv_not_vip_head);
        tv_community_not_vip_money = vHead_not_vip.findViewById(R.id.tv_community_not_vip_money);
        tv_not_vip_content = vHead_not_vip.findViewById(R.id.tv_not_vip_content);
        tv_not_vip_go = vHead_not_vip.findViewById(R.id.tv_not_vip_go);
        tv_not_vip_go.setOnClickListener(this);

        item_no_data = View.inflate(CommunityCommandListActivity.this, R.layout.item_no_data, null);

        gv_not_vip_right = vHead_not_vip.findViewById(R.id.gv_not_vip_right);
        gv_vip_right = vHead_vip.findViewById(R.id.gv_vip_right);
    }
    /**
     * Empty-state block shown when a request fails or returns a non-200 code; iv_kong is also
     * handed to ToOtherActivityUtil.ReCode together with the code and tips.
     */
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong;
    /**
     * Loads page 1. Load-more is disabled for the duration and re-enabled on both success and
     * error, so a load-more cannot start while the list is being rebuilt. The body ends up with
     * user_uuid, token and version, while the timestamp travels only as a header.
     */
    private void requestMessage() {
        refreshLayout.setEnableLoadMore(false);
        startRefresh();
        String timeStampPostOrder = BaseRequest.getTime();
        HashMap params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timeStampPostOrder);
        params.put("version", "2.2.3");
        // The signature is the upper-case MD5 of a constant prefix plus BaseRequest.sort over all
        // four params. It is computed before timestamp is removed on the next line, so the
        // timestamp is covered by the signature even though it leaves the body.
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        OkGo.<String>post(HttpConfig.VIPCOMMUNEMEMBER)
                .headers("signature", sign)
                .headers("timestamp", timeStampPostOrder)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功"
                                + response.body());
                        Gson gson = new Gson();
                        // Stored in a field rather than a local because initData and initHeadView
                        // read it without receiving it as a parameter.
                        communityCommandListResponse = gson.fromJson(response.body(),
                                new TypeToken<CommunityCommandListResponse>() {
                                }.getType());
                        stopRefresh();

                        // Only code 200 reaches initData. Any other code shows the empty block and
                        // passes the code to ReCode. The refresh and load-more spinners are closed
                        // here because initData, which normally closes them, is skipped.
                        if (communityCommandListResponse.getCode() == 200) {
                            ll_kong.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            initData();
                        } else {
                            ll_kong.setVisibility(View.VISIBLE);
                            tv_kong.setVisibility(View.VISIBLE);
                            ToOtherActivityUtil.ReCode(CommunityCommandListActivity.this, communityCommandListResponse.getCode(), communityCommandListResponse.getTips(), iv_kong);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // Runs after both branches of a parsed response, undoing the disable at
                        // the top of requestMessage.
                        refreshLayout.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        // On a transport failure the list itself is hidden, whereas the non-200
                        // branch above leaves the list's visibility unchanged.
                        refreshLayout.setVisibility(View.GONE);
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);

                    }
                });

    }
    /**
     * Latest parsed responses. initData reads the first when page is 1 and the second otherwise,
     * so each must be set by its request before initData runs.
     */
    private CommunityCommandListResponse communityCommandListResponse;
    private CommunityCommandListMoreResponse communityCommandListMoreResponse;
    private VipRightAdapter vipRightAdapter;
    /**
     * Called only after a 200 response. Example: a first load with 10 styles gives 10 rows. A
     * load-more for page 2 that returns 4 items appends them for 14 rows and, since 4 < 10, adds
     * the no-data footer.
     */
    private void initData() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page 1 means a full reload: the header is rebuilt, and the rows and any no-data footer
        // are cleared before the new styles are added.
        if (page == 1) {
            initHeadView();
            lv_vip_list.removeFooterView(item_no_data);
            list.clear();

            if (communityCommandListResponse.getData() != null) {
                for (int i = 0; i < communityCommandListResponse.getData().getStyles().size(); i++) {
                    list.add(communityCommandListResponse.getData().getStyles().get(i));
                }
            }

        } else {

            if (communityCommandListMoreResponse.getData() != null) {
                for (int i = 0; i < communityCommandListMoreResponse.getData().size(); i++) {
                    list.add(communityCommandListMoreResponse.getData().get(i));
                }
                // A page shorter than 10 entries is treated as the end of the data; a page of
                // exactly 10 leaves the footer off. Removing before adding keeps a single footer
                // if this branch runs more than once.
                if (communityCommandListMoreResponse.getData().size() < 10) {
                    lv_vip_list.removeFooterView(item_no_data);
                    lv_vip_list.addFooterView(item_no_data);
                }
            }

        }
        // The adapter is built once, on the first successful load; later loads only call
        // notifyDataSetChanged so the changes made to list are redrawn.
        if (communityListAdapter == null) {
            communityListAdapter = new CommunityListAdapter(CommunityCommandListActivity.this, list);
            lv_vip_list.setAdapter(communityListAdapter);
        } else {
            communityListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Both headers are removed first, so after repeated refreshes only the one matching the
     * current is_vip value stays attached, whichever was added last time.
     */
    private void initHeadView() {
        lv_vip_list.removeHeaderView(vHead_not_vip);
        lv_vip_list.removeHeaderView(vHead_vip);
        // Only the string "1" selects the member header; any other value, including null, selects
        // the non-member one.
        if ("1".equals(communityCommandListResponse.getData().getIs_vip())) {
            //已经是会员
            Glide.with(CommunityCommandListActivity.this).load(communityCommandListResponse.getData().getBackground()).into(iv_vip_bg);
            Glide.with(CommunityCommandListActivity.this).load(communityCommandListResponse.getData().getUser_image()).into(iv_vip_head);
            // Reads the first two entries of account_infos as the coin and score figures, so the
            // member branch needs at least two entries in that list.
            tv_community_vip_money_num.setText(communityCommandListResponse.getData().getAccount_infos().get(0).getQuantity());
            tv_community_vip_score_num.setText(communityCommandListResponse.getData().getAccount_infos().get(1).getQuantity());
            vipRightAdapter = new VipRightAdapter(CommunityCommandListActivity.this, communityCommandListResponse.getData().getSection());
            gv_vip_right.setAdapter(vipRightAdapter);
            lv_vip_list.addHeaderView(vHead_vip);
        } else {
            //没有开通会员
            Glide.with(CommunityCommandListActivity.this).load(communityCommandListResponse.getData().getBackground()).into(iv_not_vip_bg);
            Glide.with(CommunityCommandListActivity.this).load(communityCommandListResponse.getData().getUser_image()).into(iv_not_vip_head);
            tv_community_not_vip_money.setText(communityCommandListResponse.getData().getTitle_tips());
            tv_not_vip_content.setText(communityCommandListResponse.getData().getTips());
            tv_not_vip_go.setVisibility(View.GONE);
            // Both branches rebuild the rights grid from the same section data; only the target
            // GridView and header differ.
            vipRightAdapter = new VipRightAdapter(CommunityCommandListActivity.this, communityCommandListResponse.getData().getSection());
            gv_not_vip_right.setAdapter(vipRightAdapter);
            lv_vip_list.addHeaderView(vHead_not_vip);
        }
    }

    //加载更多数据的请求
    private int page = 1;//页数
    /**
     * Fetches the page number already advanced by onLoadMore, sending page in place of version.
     * Unlike requestMessage it leaves load-more enabled. page starts at 1 and is reset to 1 by
     * refresh, retry and onResume.
     */
    private void requestMessageMore() {
        startRefresh();
        String timeStampPostOrder = BaseRequest.getTime();
        HashMap params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timeStampPostOrder);
        params.put("page", page + "");
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        OkGo.<String>post(HttpConfig.VIPCOMMUNEPRODUCT)
                .headers("signature", sign)
                .headers("timestamp", timeStampPostOrder)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功"
                                + response.body());
                        Gson gson = new Gson();
                        communityCommandListMoreResponse = gson.fromJson(response.body(),
                                new TypeToken<CommunityCommandListMoreResponse>() {
                                }.getType());
                        stopRefresh();

                        // On 200, initData sees page above 1 and appends the items from
                        // communityCommandListMoreResponse.
                        if (communityCommandListMoreResponse.getCode() == 200) {
                            ll_kong.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            initData();
                        } else {
                            ll_kong.setVisibility(View.VISIBLE);
                            tv_kong.setVisibility(View.VISIBLE);
                            ToOtherActivityUtil.ReCode(CommunityCommandListActivity.this, communityCommandListMoreResponse.getCode(), communityCommandListMoreResponse.getTips(), iv_kong);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setVisibility(View.GONE);
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);

                    }
                });

    }


    //开通会员的请求
    private CommunityExplainResponse communityExplainResponse;
    /**
     * Sends only user_uuid and token in the body, signed with the timestamp in the same way as the
     * other requests. It does not touch the list: a 200 response hands over to initToBuy, other
     * codes go to ReCode, and a transport error shows a toast.
     */
    private void requestMessageBuy() {
        startRefresh();
        String timeStampPostOrder = BaseRequest.getTime();
        HashMap params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timeStampPostOrder);
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        OkGo.<String>post(HttpConfig.VIPORDERPLACING)
                .headers("signature", sign)
                .headers("timestamp", timeStampPostOrder)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        stopRefresh();
                        Log.e("sujd--------", "请求成功"
                                + response.body());
                        Gson gson = new Gson();
                        communityExplainResponse = gson.fromJson(response.body(),
                                new TypeToken<CommunityExplainResponse>() {
                                }.getType());
                        stopRefresh();

                        // The code is turned into text before the comparison, so this matches
                        // exactly when the code is 200.
                        if ("200".equals(communityExplainResponse.getCode() + "")) {
                            initToBuy();
                        } else {

                            ToOtherActivityUtil.ReCode(CommunityCommandListActivity.this, communityExplainResponse.getCode(), communityExplainResponse.getTips(), iv_kong);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                        CustomToast.showToast(CommunityCommandListActivity.this, "网络错误");
                    }
                });

    }

    /**
     * Opens the response's scheme string with a VIEW intent, letting the system pick the app that
     * handles it. Any exception, such as no app for the URI or a missing data block, is caught,
     * and then nothing happens.
     */
    private void initToBuy() {
        try {
            Intent  intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(communityExplainResponse.getData().getScheme()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /* 开启进度条 */
    public void startRefresh() {
        // avi is shown only for requests not started by a gesture. onRefresh and onLoadMore set
        // isRefresh to true, and nothing in this class sets it back, so afterwards only the
        // refresh layout's own indicator appears. The drawable swap happens either way.
        if (!isRefresh) {
            avi.setVisibility(View.VISIBLE);
        }
        avi.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(
                R.drawable.loading_progress));
    }
    /* 停止进度条 */
    public void stopRefresh() {
        // Mirrors startRefresh: visibility is toggled only while isRefresh is false, and the plain
        // loading drawables are put back.
        if (!isRefresh) {
            avi.setVisibility(View.GONE);
        }
        avi.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(
                R.drawable.loading));

    }

    //上面请求加载
    private boolean isRefresh = false;



    @Override
    public void onClick(View view) {
        // The join case sends a user with no uuid to LoginActivity first, because
        // requestMessageBuy signs with the user's uuid and token. The tv_kong case resets page so
        // that initData takes the full-reload path.
        switch (view.getId()) {
            case R.id.tv_not_vip_go:
                //开通会员
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    startActivity(new Intent(CommunityCommandListActivity.this, LoginActivity.class));
                } else {
                    requestMessageBuy();
                }
                break;
            case R.id.tv_kong:
                page = 1;
                requestMessage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set and initView must find the views before
        // requestMessage, whose callbacks use them.
        setContentView(R.layout.activity_community_command_list);
        initTitleBar();
        initView();
        requestMessage();
    }

    @Override
    public void zuobian(View v) {
        // Left title bar tap closes this page through AppManager; the other TitlebarListener
        // callbacks below do nothing here.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down reloads page 1, so initData rebuilds the header and replaces the rows.
        isRefresh = true;
        page = 1;
        requestMessage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // page is advanced before the request, so requestMessageMore sends the next number; with
        // the first page at 1, the first load-more asks for page 2.
        page++;
        requestMessageMore();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // order_type_detail is a static flag. The value "Vip" triggers one reload from page 1 when
        // this page comes back to the foreground, and clearing it afterwards stops later resumes
        // from reloading again.
        if ("Vip".equals(TupianListUtil.order_type_detail)) {
            page = 1;
            requestMessage();
            TupianListUtil.order_type_detail = "";
        }

    }
}

/*
 * Shows one product's detail screen: onCreate reads style_uuid and topic_uuid from the launching
 * URI, then requestMessage posts a signed request and initData(CommodityResponse) fills the
 * banner, prices, sale buttons, shop, service, promotion, activity, VIP, score, group-buy,
 * recommendation and web-detail sections. The parsed response stays in commodityResponse, and
 * later click handlers, share calls and group-join callbacks read it, so they expect a finished
 * load. Buy buttons set type_buy and price, then either open CommandMessageDialog, which calls
 * back surOrder or dismissDialogRefresh, or go straight to SureOrderActivity. While a load runs,
 * setCannot blocks most taps and shows an overlay, and setCan undoes this on success, server error
 * and network error alike.
 */
package com.melmevio.go.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.AllCommentAdapter;
import com.melmevio.go.adapter.shop.CommandDetailAdapter;
import com.melmevio.go.adapter.shop.CommandServiceAdapter;
import com.melmevio.go.adapter.shop.CommandYouhuiAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.GroupsBean;
import com.melmevio.go.bean.shop.PromotionBean;
import com.melmevio.go.bean.shop.ServiceNoteBean;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.bean.shop.StylesBean;
import com.melmevio.go.dialog.AllFightDialog;
import com.melmevio.go.dialog.CommandMessageDialog;
import com.melmevio.go.dialog.CommandServiceDialog;
import com.melmevio.go.dialog.CommandYouhuiDialog;
import com.melmevio.go.dialog.JoinFightDialog;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.listener.GoPinListener;
import com.melmevio.go.listener.JoinFightListener;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.listener.SureOrderListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CommodityResponse;
import com.melmevio.go.response.shop.PublicResponse;
import com.melmevio.go.util.GlideImageLoader;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.util.WebViewUtil;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.view.MyGridView;
import com.melmevio.go.view.MyListView;
import com.melmevio.go.view.PullZoomScrollView;
import com.melmevio.go.view.TranslucentActionBar;
import com.melmevio.go.view.XMarqueeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommodityDetailActivity extends BaseActivity implements PullZoomScrollView.TranslucentChangedListener, View.OnClickListener, SureOrderListener, GoPinListener, ShareListener, JoinFightListener {
    private RelativeLayout rl_back;
    private ImageView iv_one_pic;
    private TextView tv_comment_count;
    private TextView tv_comment_good;
    private TextView tv_title;
    private TextView tv_now_price;
    private TextView tv_price;
    private TextView tv_qipin;
    private TextView tv_slogan;
    private MyGridView gv_service;
    private MyGridView lv_youhui;
    private MyListView lv_comment;
    private CircleImageView iv_shop_icon;
    private ImageView iv_meirijingxuan;
    private TextView tv_name_store;
    private TextView tv_shop_content;
    private TextView tv_go_store;
    private WebView wb_command_detail;
    private ImageView iv_collect;
    private ImageView iv_kong;
    private ImageView iv_go_up;
    private RelativeLayout rl_kefu;
    private RelativeLayout rl_collect;
    private RelativeLayout rl_share;
    private TextView tv_all_collage, tv_yuanjia, tv_pindan, tv_xiajia;
    private LinearLayout tv_all_commnt;
    private TranslucentActionBar actionBar;
    private PullZoomScrollView sv_chakan;
    private ImageView iv_youhui;
    private Banner banner;
    private LinearLayout ll_comment;
    private RelativeLayout rl_youhui, rl_service, rl_shop;
    private LinearLayout rl_bottom;
    /**
     * title and slogan_url are set on each successful render; slogan_url stays "" when the
     * response carries no slogan, so the slogan click handler never gets null from a render.
     */
    private String title = "", slogan_url = "";
    private ImageView iv_no_scroll;
    /**
     * Both lists are handed to adapters, which keep them, so they are cleared and refilled in
     * place rather than replaced; notifyDataSetChanged then picks up the new rows.
     */
    private List<ServiceNoteBean> serviceList = new ArrayList<>();
    private List<PromotionBean> promotionBeanList = new ArrayList<>();
    private CommandYouhuiAdapter youhuiAdapter;
    private AllCommentAdapter allCommentAdapter;
    private LinearLayout ll_kong, ll_pin;
    private TextView tv_kong, tv_people_pining;
    private XMarqueeView vmLayout;
    private CommandDetailAdapter adapter;
    private GridView grid_select_jianmianfanwei;
    private CommandServiceAdapter commandServiceAdapter;
    private ProgressBar avi;
    /**
     * Scheme URI for the shop home page, opened by tv_go_store; it stays "" if the product has no
     * shop, and the shop row is hidden in that case.
     */
    private String shopUrl = "";
    /**
     * category_bar_scheme is null when the response has no category bar, and the daily-pick click
     * checks for null or empty before opening it.
     */
    private String category_bar_scheme, comments_scheme;
    private List<StylesBean> stylesBeanList = new ArrayList<>();
    /**
     * price and type_buy are written by whichever buy button, JoinFight or goPin ran last, and
     * read later by surOrder when it builds the order intent.
     */
    private String price, type_buy, style_name, max_quantity = "";
    private String firstPicture = "";
    /**
     * Holds the last parsed detail response; click handlers such as the banner, VIP, activity,
     * group and share paths dereference it, so they need a successful request first.
     */
    private CommodityResponse commodityResponse;
    /**
     * Compared against the literal "true" in JoinFight to decide between the style dialog and a
     * direct order.
     */
    private String need_to_choose_style;
    /**
     * One SpannableString reused for each coloured label; each assignment builds a fresh instance
     * before its span is set.
     */
    private SpannableString spannableString;


    private TextView tv_people_active, tv_people_active_tell, tv_score_reduce, tv_score_share, tv_score_sum, tv_vip_tag;
    private ImageView iv_active, iv_vip_bg, iv_tell_vip, iv_score_bg, iv_tell_score;
    private RelativeLayout rl_active, rl_vip, rl_score;
    private TextView tv_vip_sum_buy, tv_vip_back, tv_already_vip;
    private LinearLayout ll_not_vip;
    /**
     * topic_uuid is null when the URI has no such parameter; a non-null value switches the bottom
     * bar to a single buy button and is forwarded to SureOrderActivity.
     */
    private String style_uuid = "", topic_uuid = "";
    /**
     * Chat scheme string from the response; the customer-service click cuts the peer's chat
     * account out of it by fixed character positions.
     */
    private String im_chat_scheme = "";
    /**
     * Product uuid from the response, passed into every CommandMessageDialog; not the same value
     * as style_uuid.
     */
    private String uuid = "";
    /**
     * Local copy of the collected state; it chooses between the collect and cancel requests and
     * flips only when the server answers with code 200.
     */
    private boolean isCollect = false;


    /**
     * Binds each view field and registers this activity as the click listener; it must run after
     * setContentView and before requestMessage, because setCannot and the render code use these
     * fields.
     */
    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        sv_chakan = (PullZoomScrollView) findViewById(R.id.sv_chakan);
        iv_go_up = (ImageView) findViewById(R.id.iv_go_up);
        iv_no_scroll = (ImageView) findViewById(R.id.iv_no_scroll);

        rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);

        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);

        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong = (TextView) findViewById(R.id.tv_kong);

        rl_active = (RelativeLayout) findViewById(R.id.rl_active);
        iv_active = (ImageView) findViewById(R.id.iv_active);
        tv_people_active = (TextView) findViewById(R.id.tv_people_active);
        tv_people_active_tell = (TextView) findViewById(R.id.tv_people_active_tell);

        rl_vip = (RelativeLayout) findViewById(R.id.rl_vip);
        ll_not_vip = (LinearLayout) findViewById(R.id.ll_not_vip);
        iv_vip_bg = (ImageView) findViewById(R.id.iv_vip_bg);
        iv_tell_vip = (ImageView) findViewById(R.id.iv_tell_vip);
        tv_vip_sum_buy = (TextView) findViewById(R.id.tv_vip_sum_buy);
        tv_vip_back = (TextView) findViewById(R.id.tv_vip_back);
        tv_already_vip = (TextView) findViewById(R.id.tv_already_vip);
        tv_vip_tag = (TextView) findViewById(R.id.tv_vip_tag);

        rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        iv_score_bg = (ImageView) findViewById(R.id.iv_score_bg);
        iv_tell_score = (ImageView) findViewById(R.id.iv_tell_score);
        tv_score_sum = (TextView) findViewById(R.id.tv_score_sum);
        tv_score_reduce = (TextView) findViewById(R.id.tv_score_reduce);
        tv_score_share = (TextView) findViewById(R.id.tv_score_share);


        iv_one_pic = (ImageView) findViewById(R.id.iv_one_pic);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        /*
         * 添加图片轮播
         * */
        banner = (Banner) findViewById(R.id.banner);
        //设置Indicator的位置——(right)
        banner.setIndicatorGravity(BannerConfig.RIGHT);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_now_price = (TextView) findViewById(R.id.tv_now_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // ORs the strike-through flag into the existing paint flags so the original price is drawn
        // crossed out without losing the other flags.
        tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tv_qipin = (TextView) findViewById(R.id.tv_qipin);

        tv_slogan = (TextView) findViewById(R.id.tv_slogan);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_comment_good = (TextView) findViewById(R.id.tv_comment_good);
        tv_people_pining = (TextView) findViewById(R.id.tv_people_pining);
        wb_command_detail = (WebView) findViewById(R.id.wb_command_detail);
        WebViewUtil.webSettings(wb_command_detail);

        vmLayout = (XMarqueeView) findViewById(R.id.upview2);
        ll_pin = (LinearLayout) findViewById(R.id.ll_pin);
        rl_youhui = (RelativeLayout) findViewById(R.id.rl_youhui);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        gv_service = (MyGridView) findViewById(R.id.gv_service);
        lv_youhui = (MyGridView) findViewById(R.id.lv_youhui);
        iv_youhui = (ImageView) findViewById(R.id.iv_youhui);

        lv_comment = (MyListView) findViewById(R.id.lv_comment);

        iv_shop_icon = (CircleImageView) findViewById(R.id.iv_shop_icon);
        iv_meirijingxuan = (ImageView) findViewById(R.id.iv_meirijingxuan);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_name_store = (TextView) findViewById(R.id.tv_name_store);
        tv_shop_content = (TextView) findViewById(R.id.tv_shop_content);
        tv_go_store = (TextView) findViewById(R.id.tv_go_store);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        tv_all_commnt = (LinearLayout) findViewById(R.id.tv_all_commnt);
        tv_all_collage = (TextView) findViewById(R.id.tv_all_collage);

        tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tv_pindan = (TextView) findViewById(R.id.tv_pindan);
        tv_xiajia = (TextView) findViewById(R.id.tv_xiajia);

        iv_no_scroll.setOnClickListener(this);
        iv_go_up.setOnClickListener(this);

        tv_kong.setOnClickListener(this);
        rl_active.setOnClickListener(this);
        rl_vip.setOnClickListener(this);

        rl_score.setOnClickListener(this);
        iv_one_pic.setOnClickListener(this);
        // rl_back is registered here but setCannot never disables it, so the screen can be left
        // while a load is in progress.
        rl_back.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        tv_slogan.setOnClickListener(this);

        iv_meirijingxuan.setOnClickListener(this);
        tv_go_store.setOnClickListener(this);

        rl_kefu.setOnClickListener(this);
        tv_all_collage.setOnClickListener(this);
        tv_all_commnt.setOnClickListener(this);
        tv_yuanjia.setOnClickListener(this);
        tv_pindan.setOnClickListener(this);
        tv_xiajia.setOnClickListener(this);
        rl_collect.setOnClickListener(this);

        grid_select_jianmianfanwei = (MyGridView) findViewById(R.id.grid_select_jianmianfanwei);
        actionBar = (TranslucentActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle("商品详情");
        // The action bar starts translucent; the scroll view is given it as the view to fade and
        // reports each new alpha back through onTranslucentChanged.
        actionBar.setNeedTranslucent();
        this.sv_chakan.setTranslucentChangedListener(this);
        this.sv_chakan.setTransView(this.actionBar);
    }


    /**
     * Title and the back-to-top button appear only once the bar reports 255 or more, that is fully
     * opaque; any lower value hides both again.
     */
    @Override
    public void onTranslucentChanged(int translucent) {
        Log.e("high  ", translucent + "");
        if (translucent >= 255) {
            actionBar.tvTitle.setVisibility(View.VISIBLE);
            iv_go_up.setVisibility(View.VISIBLE);
        } else {
            actionBar.tvTitle.setVisibility(View.GONE);
            iv_go_up.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the product-detail request, the only request in this class tagged with this
        // activity, before the views it would touch are released.
        OkGo.getInstance().cancelTag(this);
        vmLayout = null;
        adapter = null;
        grid_select_jianmianfanwei = null;
        // Swapping in an empty layout takes the WebView out of the window hierarchy before
        // destroy() is called on it.
        setContentView(R.layout.view_null);
        wb_command_detail.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        // getIntent().getData() must be non-null or this throws; getQueryParameter returns null
        // for a missing parameter, which is how topic_uuid ends up null.
        Uri uri = getIntent().getData();
        style_uuid = uri.getQueryParameter("style_uuid");
        topic_uuid = uri.getQueryParameter("topic_uuid");
        // Order matters: views must be bound before initData starts the request, since
        // requestMessage immediately calls setCannot and startRefresh on them.
        initView();
        initData();
    }

    private void initData() {

        requestMessage();

    }

    /**
     * Blocks repeat taps while a load is pending, including tv_kong, so the retry button cannot
     * start a second request; rl_back is left untouched.
     */
    private void setCannot() {
        // The overlay image is made visible first and stays up until setCan hides it after the
        // request completes.
        iv_no_scroll.setVisibility(View.VISIBLE);
        iv_go_up.setClickable(false);
        tv_kong.setClickable(false);
        rl_active.setClickable(false);
        rl_vip.setClickable(false);

        rl_score.setClickable(false);
        iv_one_pic.setClickable(false);
        rl_share.setClickable(false);
        tv_slogan.setClickable(false);

        iv_meirijingxuan.setClickable(false);
        tv_go_store.setClickable(false);

        rl_kefu.setClickable(false);
        tv_all_collage.setClickable(false);
        tv_all_commnt.setClickable(false);
        tv_yuanjia.setClickable(false);
        tv_pindan.setClickable(false);

        tv_xiajia.setClickable(false);
        rl_collect.setClickable(false);
    }

    /**
     * Mirror of setCannot; it runs at the end of both success and error callbacks, so the screen
     * never stays locked after a finished request.
     */
    private void setCan() {
        iv_go_up.setClickable(true);
        tv_kong.setClickable(true);
        rl_active.setClickable(true);
        rl_vip.setClickable(true);

        rl_score.setClickable(true);
        iv_one_pic.setClickable(true);
        rl_share.setClickable(true);
        tv_slogan.setClickable(true);

        iv_meirijingxuan.setClickable(true);
        tv_go_store.setClickable(true);

        rl_kefu.setClickable(true);
        tv_all_collage.setClickable(true);
        tv_all_commnt.setClickable(true);
        tv_yuanjia.setClickable(true);
        tv_pindan.setClickable(true);

        tv_xiajia.setClickable(true);
        rl_collect.setClickable(true);
        iv_no_scroll.setVisibility(View.GONE);
    }

    private void requestMessage() {
        //开始刷新
        setCannot();
        startRefresh();
        // The same timestamp goes into the signed parameter set and into the timestamp header.
        String timestamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("style_uuid", style_uuid);
        params.put("timestamp", timestamp);
        params.put("topic_uuid", topic_uuid);
        // The signature is the upper-case MD5 of the app secret prefix followed by
        // BaseRequest.sort of all params, timestamp included.
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(params)).toUpperCase();
        // The timestamp is removed after signing, so it travels only as a header while the body
        // JSON carries user_uuid, token, style_uuid and topic_uuid.
        params.remove("timestamp");
        JSONObject object = JsonUtils.jsonObject(params);
        // tag(this) is what lets onDestroy cancel this request through OkGo.cancelTag.
        PostRequest<String> request = OkGo.<String>post(HttpConfig.PRODUCTDETAILS)
                .tag(this)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .upJson(object);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujdcslxq--------", "请求商品详情成功csl" + response.body());
                Gson gson = new Gson();
                commodityResponse = gson.fromJson(response.body(), new TypeToken<CommodityResponse>() {
                }.getType());
                //结束刷新
                stopRefresh();
                // Server tips are shown as a toast whatever the code is, so an error message also
                // reaches the user before the empty view appears.
                if (commodityResponse.getTips() != null && !TextUtils.isEmpty(commodityResponse.getTips())) {
                    CustomToast.showToast(getApplicationContext(), commodityResponse.getTips());
                }

                // Only code 200 renders the product; any other code shows the empty view with
                // tv_kong as the retry target and hides the scroll view, bottom bar and share
                // button.
                if (commodityResponse.getCode() == 200) {
                    ll_kong.setVisibility(View.GONE);
                    sv_chakan.setVisibility(View.VISIBLE);
                    rl_bottom.setVisibility(View.VISIBLE);

                    rl_share.setVisibility(View.VISIBLE);
                    // Calls the initData overload that takes the response, not the no-argument one
                    // that starts a request.
                    initData(commodityResponse);
                } else {
                    ll_kong.setVisibility(View.VISIBLE);
                    tv_kong.setVisibility(View.VISIBLE);
                    sv_chakan.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);

                    rl_share.setVisibility(View.GONE);
                }
                // setCan runs after either branch so buttons come back even when the server
                // refuses the request.
                setCan();
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                //结束刷新
                stopRefresh();
                // A network failure gets the same empty view as a non-200 code, so tv_kong retries
                // both cases.
                ll_kong.setVisibility(View.VISIBLE);
                tv_kong.setVisibility(View.VISIBLE);
                sv_chakan.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);

                rl_share.setVisibility(View.GONE);
                setCan();

            }


        });
    }


    private void initData(final CommodityResponse commodity) {
        // Every step below sits in one try block. Any missing field or unparsable number stops
        // rendering partway, logs the error and shows the empty/retry view.
        try {
            // Scrolls to the top so a reload, for example after surOrder picks a new style, starts
            // from the header.
            sv_chakan.fullScroll(ScrollView.FOCUS_UP);
            uuid = commodity.getData().getUuid();
            im_chat_scheme = commodity.getData().getShop_im_chat_scheme();
            // With no shop object the whole shop row is hidden and shopUrl keeps its previous
            // value.
            if (commodity.getData().getShop() != null) {
                rl_shop.setVisibility(View.VISIBLE);
                // A null logo falls back to the bundled head drawable; an empty string is still
                // passed to Glide.
                if (commodity.getData().getShop().getLogo() == null) {
                    Glide.with(this).load(R.drawable.head).into(iv_shop_icon);

                } else {
                    Glide.with(this).load(commodity.getData().getShop().getLogo()).into(iv_shop_icon);

                }
                tv_name_store.setText(commodity.getData().getShop().getName());
                // Sales volume and product count are joined with one space, so "1200" and "35"
                // show as "1200 35".
                tv_shop_content.setText(commodity.getData().getShop().getSales_volume() + " " + commodity.getData().getShop().getProduct_count());
                shopUrl = commodity.getData().getShop().getScheme();
            } else {
                rl_shop.setVisibility(View.GONE);
            }
            //设置图片集合
            if (commodity.getData().getBanners() != null && commodity.getData().getBanners().size() > 0) {
                // Two or more banners use the carousel; exactly one is loaded into the static
                // image; none keeps the static image visible without loading anything new into it.
                if (commodity.getData().getBanners().size() > 1) {
                    banner.setVisibility(View.VISIBLE);
                    iv_one_pic.setVisibility(View.GONE);
                    initLunbo(commodity.getData().getBanners());

                } else {
                    banner.setVisibility(View.GONE);
                    iv_one_pic.setVisibility(View.VISIBLE);
                    Glide.with(this).load(commodity.getData().getBanners().get(0)).into(iv_one_pic);

                }
            } else {
                banner.setVisibility(View.GONE);
                iv_one_pic.setVisibility(View.VISIBLE);
            }
            // firstPicture is the default banner, passed to the style dialog as its preview image.
            firstPicture = commodity.getData().getDefault_banner();
            title = commodity.getData().getTitle();
            tv_title.setText(commodity.getData().getTitle());
            tv_now_price.setText(commodity.getData().getPrice());
            tv_price.setText(commodity.getData().getOriginal_price());


			/* 下架或者停售的商品不显示 更多抽奖 拼单 原价购买*/
            String on_sale = commodity.getData().isOn_sale();//是否下架
            // on_sale is a string compared with "1" and "0"; a null value throws here and the
            // catch shows the empty view.
            boolean sell_out = commodity.getData().isSell_out();//是否售空true 已售空 false 可卖
            // "1" and not sold out shows both buy buttons; "0" and not sold out shows tv_xiajia
            // with the off-shelf text; "1" and sold out shows the sold-out text; any other mix,
            // such as "0" and sold out, shows the price in tv_xiajia.
            if (on_sale.equals("1") && !sell_out) {
                tv_yuanjia.setVisibility(View.VISIBLE);
                tv_pindan.setVisibility(View.VISIBLE);
                tv_xiajia.setVisibility(View.GONE);
                tv_yuanjia.setText(commodity.getData().getOriginal_price() + " \n原价买");
                tv_pindan.setText(commodity.getData().getPrice() + " \n拼单");
            } else {
                tv_yuanjia.setVisibility(View.GONE);
                tv_pindan.setVisibility(View.GONE);
                tv_xiajia.setVisibility(View.VISIBLE);
                if (on_sale.equals("0") && !sell_out) {
                    tv_xiajia.setText("已下架");
                } else if (sell_out && on_sale.equals("1")) {
                    tv_xiajia.setText("已售空");
                } else {
                    tv_xiajia.setText(commodity.getData().getPrice());
                }
            }
            // Any non-null topic_uuid overrides the sale-state result: only tv_xiajia stays, with
            // red background and the buy-now text, and its click then skips the style dialog.
            if (topic_uuid != null) {
                tv_pindan.setVisibility(View.GONE);
                tv_yuanjia.setVisibility(View.GONE);
                tv_xiajia.setVisibility(View.VISIBLE);
                tv_xiajia.setText("立即购买");
                tv_xiajia.setBackgroundColor(Color.RED);

            }
            tv_qipin.setText(commodity.getData().getSold_count());
            need_to_choose_style = commodity.getData().getNeed_to_choose_style();

            // group_user_size is shown as text here and parsed as an int later in the groups
            // section.
            tv_people_pining.setText("有" + commodity.getData().getGroup_user_size() + "人正在发起拼单");

            if (commodity.getData().getSlogan() == null) {
                tv_slogan.setVisibility(View.GONE);
            } else {
                tv_slogan.setVisibility(View.VISIBLE);
                tv_slogan.setText(commodity.getData().getSlogan().getContent());
            }
            // An empty string rather than null when there is no slogan; the slogan view is hidden
            // in that case anyway.
            slogan_url = ((commodity.getData().getSlogan() == null) ? "" : commodity.getData().getSlogan().getScheme());

            style_name = commodity.getData().getStyle_name();
            max_quantity = commodity.getData().getMax_quantity();
            // isCollect and the icon are both set from the same server flag so the next tap sends
            // the right request.
            isCollect = commodity.getData().isCollected();
            //收藏
            iv_collect.setImageResource(commodity.getData().isCollected() ? R.drawable.my_collect_icon : R.drawable.product_collect);

            // Up to three notes are shown inline; with five notes the grid shows the first three
            // and the dialog opened on tap lists all five.
            if (commodity.getData().getService_note() != null && commodity.getData().getService_note().size() >= 1) {
                rl_service.setVisibility(View.VISIBLE);
                serviceList.clear();
                if (commodity.getData().getService_note().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        serviceList.add(commodity.getData().getService_note().get(i));
                    }
                } else {
                    for (int i = 0; i < commodity.getData().getService_note().size(); i++) {
                        serviceList.add(commodity.getData().getService_note().get(i));
                    }
                }
                // The adapter is created once and keeps serviceList, so on later loads
                // notifyDataSetChanged is enough to show the refilled list.
                if (commandServiceAdapter == null) {
                    commandServiceAdapter = new CommandServiceAdapter(this, serviceList);
                    gv_service.setAdapter(commandServiceAdapter);

                } else {
                    commandServiceAdapter.notifyDataSetChanged();
                }
                // The listener is set again on every render so the dialog captures the newest
                // commodity rather than the first one.
                gv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        final CommandServiceDialog dialog = new CommandServiceDialog(CommodityDetailActivity.this, commodity.getData().getService_note());
                        dialog.show();
                    }
                });
            } else {
                rl_service.setVisibility(View.GONE);
            }
            if (commodity.getData().getPromotion_infos() != null && commodity.getData().getPromotion_infos().size() >= 1) {
                rl_youhui.setVisibility(View.VISIBLE);
                // At most the first 2 promotions are shown inline, and the dialog gets them all.
                // The list is cleared before it is refilled here, and dismissDialogRefresh and
                // surOrder also clear it.
                promotionBeanList.clear();
                if (commodity.getData().getPromotion_infos().size() > 2) {
                    for (int i = 0; i < 2; i++) {
                        promotionBeanList.add(commodity.getData().getPromotion_infos().get(i));
                    }
                } else {
                    for (int i = 0; i < commodity.getData().getPromotion_infos().size(); i++) {
                        promotionBeanList.add(commodity.getData().getPromotion_infos().get(i));
                    }
                }
                // Same reuse pattern as the service grid: the adapter holds promotionBeanList, so
                // later loads only notify it.
                if (youhuiAdapter == null) {
                    youhuiAdapter = new CommandYouhuiAdapter(this, promotionBeanList);
                    lv_youhui.setAdapter(youhuiAdapter);

                } else {
                    youhuiAdapter.notifyDataSetChanged();
                }
                // The promotion dialog receives the full promotion list from the captured
                // response, not the trimmed inline list.
                iv_youhui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CommandYouhuiDialog dialog = new CommandYouhuiDialog(CommodityDetailActivity.this, commodity.getData().getPromotion_infos());
                        dialog.show();
                    }
                });
            } else {
                rl_youhui.setVisibility(View.GONE);
            }

            // Activity tags present shows the lottery row; every tag field used below must be
            // non-null, or the catch replaces the page with the empty view.
            if(commodity.getData().getActivity_tags() != null) {
                rl_active.setVisibility(View.VISIBLE);

                Glide.with(this).load(commodity.getData().getActivity_tags().getActivity_image()).into(iv_active);
                String com = "发起" + commodity.getData().getActivity_tags().getMini_purchase_quantity() + "人拼单购买此商品获得" + commodity.getData().getActivity_tags().getActivity_category() + "抽奖券";
                spannableString = new SpannableString(com);
                // The highlight starts at index 2 because the fixed prefix is two characters; a
                // minimum quantity of "3" colours only the range 2 to 3. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), 2, 2 + commodity.getData().getActivity_tags().getMini_purchase_quantity().length(), 33);
                tv_people_active.setText(spannableString);
                com = "拼单成功后，拼主获得" + commodity.getData().getActivity_tags().getMaster_lottery_quantity() + "张抽奖券，拼客得" + commodity.getData().getActivity_tags().getGuest_lottery_quantity()+"张";
                spannableString = new SpannableString(com);
                // The fixed prefix before the master count is ten characters, so a master count of
                // "2" is coloured over 10 to 12.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), 10, 10 + commodity.getData().getActivity_tags().getMaster_lottery_quantity().length(),33);
                // The guest count sits just before the final one-character suffix, so the span
                // ends at length-1; with "5" and a total length of 30 it covers 28 to 29.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), spannableString.length()-1-commodity.getData().getActivity_tags().getGuest_lottery_quantity().length(), spannableString.length()-1,  33);
                tv_people_active_tell.setText(spannableString);
            }else{
                rl_active.setVisibility(View.GONE);
            }


            // VIP tags absent hides the row, which also means rl_vip cannot be clicked without vip
            // tags present.
            if(commodity.getData().getVip_tags() == null){
                rl_vip.setVisibility(View.GONE);
            }else{
                rl_vip.setVisibility(View.VISIBLE);
                Glide.with(this).load( commodity.getData().getVip_tags().getBackground()).into(iv_vip_bg);
                Glide.with(this).load( commodity.getData().getVip_tags().getTags()).into(iv_tell_vip);

                // VIP members see their balance line; other users see the VIP price, the cashback
                // balance and the tips text instead.
                if(commodity.getData().isUser_is_vip()){
                    ll_not_vip.setVisibility(View.GONE);
                    tv_already_vip.setVisibility(View.VISIBLE);
                    // A null suffix becomes "" so the text never ends in "null"; the prefix is not
                    // guarded, and a null prefix would throw at its length() call.
                    String com = commodity.getData().getVip_tags().getBalance_pre_tips() + commodity.getData().getVip_tags().getBalance() + (commodity.getData().getVip_tags().getBalance_suf_tips() ==  null ? "": commodity.getData().getVip_tags().getBalance_suf_tips());
                    spannableString = new SpannableString(com);
                    // The balance is coloured right after the prefix: a 4-character prefix and
                    // balance "12.50" give a span from 4 to 9.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), commodity.getData().getVip_tags().getBalance_pre_tips().length(), commodity.getData().getVip_tags().getBalance_pre_tips().length() + commodity.getData().getVip_tags().getBalance().length(), 33);
                    tv_already_vip.setText(spannableString);
                }else{
                    ll_not_vip.setVisibility(View.VISIBLE);
                    tv_already_vip.setVisibility(View.GONE);
                    String com = commodity.getData().getVip_tags().getVip_price() + commodity.getData().getVip_tags().getVip_price_tips();
                    spannableString = new SpannableString(com);
                    // The VIP price is at the start of the string, so it is coloured from 0 to its
                    // own length.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")),0,commodity.getData().getVip_tags().getVip_price().length(), 33);
                    tv_vip_sum_buy.setText(spannableString);
                    com = commodity.getData().getVip_tags().getBalance_pre_tips() + commodity.getData().getVip_tags().getBalance() ;
                    spannableString = new SpannableString(com);
                    // The balance is at the end, so its span is measured back from the total
                    // length: 10 total with "8.00" gives 6 to 10.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), spannableString.length() - commodity.getData().getVip_tags().getBalance().length(), spannableString.length(), 33);
                    tv_vip_back.setText(spannableString);
                    // getTips_and_scheme() must be non-null here; the rl_vip click later opens its
                    // scheme.
                    tv_vip_tag.setText(commodity.getData().getVip_tags().getTips_and_scheme().getTips());
                }
            }

            // Work-score tags absent hides the score row; present shows the score line and the
            // deductible line.
            if(commodity.getData().getWork_score_tags() == null){
                rl_score.setVisibility(View.GONE);
            }else{
                rl_score.setVisibility(View.VISIBLE);
                Glide.with(this).load( commodity.getData().getWork_score_tags().getBackground()).into(iv_score_bg);
                Glide.with(this).load( commodity.getData().getWork_score_tags().getTags()).into(iv_tell_score);

                // With a score, pre + score + suffix is shown with the score coloured; without
                // one, only the prefix text is shown.
                if(commodity.getData().getWork_score_tags().getWork_score() != null){
                    String com = commodity.getData().getWork_score_tags().getWork_score_pre_tips() + commodity.getData().getWork_score_tags().getWork_score() + commodity.getData().getWork_score_tags().getWork_score_suf_tips();
                    spannableString = new SpannableString(com);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")), commodity.getData().getWork_score_tags().getWork_score_pre_tips().length(), commodity.getData().getWork_score_tags().getWork_score_pre_tips().length() + commodity.getData().getWork_score_tags().getWork_score().length(), 33);
                    tv_score_sum.setText(spannableString);
                }else{
                    tv_score_sum.setText(commodity.getData().getWork_score_tags().getWork_score_pre_tips());
                }
                String com = commodity.getData().getWork_score_tags().getDeductible_tips() + commodity.getData().getWork_score_tags().getDeductible();
                spannableString = new SpannableString(com);
                // The deductible amount ends the string, so it is coloured over its last
                // characters, measured from the total length.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F97D4F")),spannableString.length() - commodity.getData().getWork_score_tags().getDeductible().length(), spannableString.length(), 33);
                tv_score_reduce.setText(spannableString);
            }

            // The list object from the response replaces the field, so style dialogs opened later
            // see this load's styles.
            stylesBeanList = commodity.getData().getStyles();

            // The comment section is hidden on every render; none of its views is made visible in
            // this class.
            ll_comment.setVisibility(View.GONE);
            lv_comment.setVisibility(View.GONE);
            tv_all_commnt.setVisibility(View.GONE);
            // Groups present fill the scrolling marquee, and this activity receives its join taps
            // through goPin.
            if (commodity.getData().getGroups() != null && commodity.getData().getGroups().size() > 0) {
                ll_pin.setVisibility(View.VISIBLE);
                vmLayout.setVisibility(View.VISIBLE);
                vmLayout.setData(R.layout.item_pin_gundong, commodity.getData().getGroups(), this);
                vmLayout.setGoPinListener(this);
                // group_user_size must parse as an int; "6" shows the see-all button, "5" hides
                // it, and non-numeric text throws into the catch.
                if (Integer.parseInt(commodity.getData().getGroup_user_size()) > 5) {

                    tv_all_collage.setVisibility(View.VISIBLE);
                } else {
                    tv_all_collage.setVisibility(View.GONE);
                }
            } else {
                ll_pin.setVisibility(View.GONE);
                vmLayout.setVisibility(View.GONE);
            }

            // getProducts_for_choice() itself must be non-null; only its category bar is optional.
            if (commodity.getData().getProducts_for_choice().getCategory_bar() != null) {
                Glide.with(this).load(commodity.getData().getProducts_for_choice().getCategory_bar().getImage()).into(iv_meirijingxuan);

            }
            category_bar_scheme = commodity.getData().getProducts_for_choice().getCategory_bar() != null ? commodity.getData().getProducts_for_choice().getCategory_bar().getScheme() : null;
            // A new adapter is built on each render, unlike the service and promotion grids, which
            // reuse theirs.
            adapter = new CommandDetailAdapter(commodity.getData().getProducts_for_choice().getProducts(), this);
            grid_select_jianmianfanwei.setAdapter(adapter);

            WebViewUtil.synCookies(this, commodity.getData().getDetail_url());
            Log.i("detail_urldetail_url", commodity.getData().getDetail_url());
            wb_command_detail.loadUrl(commodity.getData().getDetail_url());
            // reload() is issued right after loadUrl on the same detail URL.
            wb_command_detail.reload();
        } catch (Exception e) {
            Log.e("CommodityDetail", "render failed", e);
            ll_kong.setVisibility(View.VISIBLE);
            tv_kong.setVisibility(View.VISIBLE);
            sv_chakan.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            rl_share.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up the carousel and its click handler; called only when there are at least two banners.
     */
    private void initLunbo(final List<String> images) {
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(CommodityDetailActivity.this, ShowBigPicActivity.class);
                // The viewer receives a 1-based index: tapping the first banner (position 0) sends
                // 1, matching the single-image click, which also sends 1.
                intent.putExtra("position", position + 1);
                // The cast needs the list to be an ArrayList instance, otherwise it throws
                // ClassCastException.
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches every registered view; many branches read commodityResponse and so expect a
     * finished load, which setCannot enforces until the first request ends.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                // Finishes through AppManager rather than calling finish() directly.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.rl_collect:
                // An empty user uuid means no logged-in user, so ReCodeIntent is called instead of
                // sending the request.
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(this);
                } else {
                    //收藏
                    if (isCollect) {
                        // The request chosen depends on isCollect, which changes only after a 200
                        // reply, so a failed request leaves the same choice for the next tap.
                        requestCollectCancel();
                    } else {
                        requestCollect();
                    }
                }
                break;
            case R.id.iv_one_pic:
                Intent intent = new Intent(this, ShowBigPicActivity.class);
                intent.putExtra("position", 1);
                // Hands the full banner list to the viewer even though only one image is shown
                // here.
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) commodityResponse.getData().getBanners());
                startActivity(intent);
                break;
            case R.id.rl_kefu://客服
                //首先判断是否登录
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    SharedPreferences msgSp = getSharedPreferences("UserMessage", Context.MODE_PRIVATE);
                    boolean login = msgSp.getBoolean("user_isLogin", false);
                    if (login) {
                        // The account name below is characters 39 through 71 (33 characters) of
                        // im_chat_scheme; a scheme shorter than 72 characters throws
                        // StringIndexOutOfBoundsException, which nothing here catches.
                        Log.e("---kefucsl", im_chat_scheme);

                        //从会话链接中截取对方的聊天账号
                        String im_user_name = im_chat_scheme.substring(39, 72);

                        Intent intent1 = new Intent(this, ChatRoomActivity.class);
                        intent1.putExtra("types", "shop");
                        intent1.putExtra("im_user_name", im_user_name);
                        startActivity(intent1);
                    } else {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        startActivity(loginIntent);
                    }

                } else {
                    ToOtherActivityUtil.ReCodeIntent(this);
                }


                break;
            case R.id.rl_share:
                // The dialog reports the chosen platform back through shareWeixin, shareCircle or
                // shareQQ, which call initShare.
                final ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareListener(this);
                shareDialog.show();
                break;
            case R.id.rl_vip:
                // rl_vip is visible only when vip tags exist, so this dereference relies on that
                // render rule.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commodityResponse.getData().getVip_tags().getTips_and_scheme().getScheme())));
                break;
            case R.id.rl_score:
                //分享...
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    final ShareDialog shareDialog2 = new ShareDialog(this);
                    shareDialog2.setShareListener(this);
                    shareDialog2.show();
                } else {
                    ToOtherActivityUtil.ReCodeIntent(this);
                }
                break;
            case R.id.rl_active:
                // Only a non-null activity scheme is opened; null leaves the tap without effect.
                if (commodityResponse.getData().getActivity_tags().getActivity_scheme() != null) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commodityResponse.getData().getActivity_tags().getActivity_scheme())));
                }
                break;
            case R.id.tv_slogan:
                // slogan_url is never null after a render, so this check passes and an empty
                // string would be parsed as the URI.
                if (slogan_url != null) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(slogan_url)));
                }
                break;
            case R.id.tv_go_store://店铺首页
                // Uses the shop scheme saved during render; the go-store view sits in rl_shop,
                // which is hidden when there is no shop.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(shopUrl));
                Log.i("shopUrlshopUrl", shopUrl);
                startActivity(intent2);
                break;
            case R.id.iv_meirijingxuan://每日精选
                // Logs the same analytics event name as the all-comments button.
                MobclickAgent.onEvent(this, "btnAllComments_ProdInfo");
                if (category_bar_scheme != null && !TextUtils.isEmpty(category_bar_scheme)) {
                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(category_bar_scheme));
                    startActivity(intent1);
                }

                break;
           /*
           * 立即购买
           * */
            case R.id.tv_xiajia:
                // Buy-now flow at the current price; for logged-in users a non-null topic_uuid
                // skips the style dialog.
                type_buy = "buy_now";
                price = commodityResponse.getData().getPrice();
                MobclickAgent.onEvent(this, "btnConfirm_Buy_actSheet_ProdInfo");
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(this);
                } else {

                    // With a topic, the order goes straight to SureOrderActivity with quantity "1"
                    // and whatever fight_group_uuid was last set, "" when no group was joined.
                    if (topic_uuid != null) {
                        Intent intent4 = new Intent(this, SureOrderActivity.class);
                        intent4.putExtra("type_buy", type_buy);
                        intent4.putExtra("style_uuid", style_uuid);
                        intent4.putExtra("quantity", "1");
                        intent4.putExtra("price", price);
                        intent4.putExtra("fight_group_uuid", fight_group_uuid);
                        intent4.putExtra("topic_uuid", topic_uuid);
                        startActivity(intent4);
                    } else {
                        // The last dialog argument is "0" here and for tv_pindan, and "1" only for
                        // tv_yuanjia; the dialog answers through surOrder or dismissDialogRefresh.
                        final CommandMessageDialog dialog1 = new CommandMessageDialog(this, uuid, stylesBeanList, max_quantity, firstPicture, price, style_name, "0");
                        dialog1.setSureOrderListener(this);
                        dialog1.show();
                    }
                }
                break;
            case R.id.tv_yuanjia:
                type_buy = "buy_now";
                // Same flow as buy-now but priced with the original price, so surOrder forwards
                // that price to the order screen.
                price = commodityResponse.getData().getOriginal_price();
                MobclickAgent.onEvent(this, "btnConfirm_Buy_actSheet_ProdInfo");
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(this);
                } else {
                    final CommandMessageDialog dialog2 = new CommandMessageDialog(this, uuid, stylesBeanList, max_quantity, firstPicture, price, style_name, "1");
                    dialog2.setSureOrderListener(this);
                    dialog2.show();
                }
                break;
            case R.id.tv_pindan:
                // Group-buy flow: type_buy becomes fight_group, which surOrder uses to pick its
                // analytics event.
                type_buy = "fight_group";
                price = commodityResponse.getData().getPrice();
                MobclickAgent.onEvent(this, "CreateOrder_actSheet_ProdInfo");
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(this);
                } else {
                    final CommandMessageDialog dialog = new CommandMessageDialog(this, uuid, stylesBeanList, max_quantity, firstPicture, price, style_name, "0");
                    dialog.setSureOrderListener(this);
                    dialog.show();
                }
                break;
            case R.id.tv_all_collage://拼单购买
                // The dialog below receives the response's full groups list and reports joins
                // through goPin.
                MobclickAgent.onEvent(this, "BtnPurchaseMembers_ProdInfo");
                List<GroupsBean> list = new ArrayList<>();
                if (commodityResponse.getData().getGroups().size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        list.add(commodityResponse.getData().getGroups().get(i));
                    }
                } else {
                    for (int i = 0; i < commodityResponse.getData().getGroups().size(); i++) {
                        list.add(commodityResponse.getData().getGroups().get(i));
                    }
                }
                AllFightDialog dialog = new AllFightDialog(CommodityDetailActivity.this, commodityResponse.getData().getGroups());
                dialog.setGoPinListener(this);
                dialog.show();

                break;
            case R.id.tv_all_commnt://全部评价
                MobclickAgent.onEvent(this, "btnAllComments_ProdInfo");
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(comments_scheme)));
                break;
            case R.id.tv_kong://刷新
                // Retry from the empty view; it runs the same full request, including disabling
                // the buttons again.
                requestMessage();
                break;
            case R.id.iv_go_up:
                // Same scroll-to-top as at the start of each render.
                sv_chakan.fullScroll(ScrollView.FOCUS_UP);
                break;
            default:
                break;
        }
    }

    //收藏
    private void requestCollect() {

        // Built and signed the same way as requestMessage, with style_uuid as the item to collect.
        String timestamp = BaseRequest.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());

        params.put("style_uuid", style_uuid);

        params.put("timestamp", timestamp);
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject object = JsonUtils.jsonObject(params);
        // Unlike the detail request this one has no tag, so onDestroy's cancelTag does not reach
        // it.
        PostRequest<String> request = OkGo.<String>post(HttpConfig.COLLECT)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .upJson(object);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                PublicResponse collectResponse = gson.fromJson(response.body(), new TypeToken<PublicResponse>() {
                }.getType());
                // Only code 200 switches the icon and isCollect; other codes go to ReCode with the
                // server code and tips.
                if (collectResponse.getCode() == 200) {
                    iv_collect.setImageResource(R.drawable.my_collect_icon);
                    isCollect = true;
                    CustomToast.showToast(CommodityDetailActivity.this, "收藏成功");

                } else {
                    ToOtherActivityUtil.ReCode(CommodityDetailActivity.this, collectResponse.getCode(), collectResponse.getTips(), null);
                }
            }


            @Override
            public void onError(Response<String> response) {
                // A network error is only logged; the icon and isCollect keep their old values.
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
            }


        });
    }

    //取消收藏
    private void requestCollectCancel() {

        // Mirror of requestCollect against the cancel endpoint, with the same signing and the same
        // style_uuid.
        String timestamp = BaseRequest.getTime();

        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());

        params.put("style_uuid", style_uuid);

        params.put("timestamp", timestamp);
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject object = JsonUtils.jsonObject(params);
        PostRequest<String> request = OkGo.<String>post(HttpConfig.CANCEL)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .upJson(object);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                Gson gson = new Gson();
                PublicResponse collectCancelResponse = gson.fromJson(response.body(), new TypeToken<PublicResponse>() {
                }.getType());
                // A 200 reply restores the uncollected icon and clears isCollect so the next tap
                // collects again.
                if (collectCancelResponse.getCode() == 200) {
                    iv_collect.setImageResource(R.drawable.product_collect);
                    isCollect = false;
                    CustomToast.showToast(CommodityDetailActivity.this, "取消收藏");

                } else {
                    ToOtherActivityUtil.ReCode(CommodityDetailActivity.this, collectCancelResponse.getCode(), collectCancelResponse.getTips(), null);
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
            }


        });
    }

    /**
     * Shows the bar with the animated loading drawable; stopRefresh hides it and swaps in the
     * plain drawable.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    /**
     * Called back from CommandMessageDialog; a non-null style replaces style_uuid, so a later
     * collect or order uses the newly chosen style.
     */
    @Override
    public void dismissDialogRefresh(String style_uuid) {
        if (style_uuid != null) {
            this.style_uuid = style_uuid;
        }
        // Both lists are emptied here but refilled only by the next render.
        serviceList.clear();
        promotionBeanList.clear();
    }

    /*选择款式后确认下单*/
    @Override
    public void surOrder(String style_uuid, String quantity) {
        // A chosen style replaces style_uuid and reloads the details in the background; the order
        // screen below is opened without waiting for that reload.
        if (style_uuid != null) {
            this.style_uuid = style_uuid;
            //重新加载商品详情数据
            serviceList.clear();
            promotionBeanList.clear();
            initData();
        }
        // Login is checked again, since the dialog can outlive a session change.
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {

            // type_buy is set by each buy button, JoinFight and goPin before the dialog opens, so
            // it is non-null when the dialog calls back.
            if (type_buy.equals("buy_now")) {
                MobclickAgent.onEvent(this, "btnConfirm_Buy_actSheet_ProdInfo");
            } else if (type_buy.equals("fight_group")) {
                MobclickAgent.onEvent(this, "btnConfirm_CreateOrder_actSheet_ProdIn");
            }
            if (style_uuid != null) {
                this.style_uuid = style_uuid;
            }
            Intent intent4 = new Intent(this, SureOrderActivity.class);
            intent4.putExtra("type_buy", type_buy);
            // Uses the field, so a null style argument keeps the style from the URI or the last
            // selection.
            intent4.putExtra("style_uuid", this.style_uuid);
            intent4.putExtra("quantity", quantity);
            intent4.putExtra("price", price);
            intent4.putExtra("fight_group_uuid", fight_group_uuid);
            intent4.putExtra("topic_uuid", topic_uuid);
            startActivity(intent4);
        } else {
            ToOtherActivityUtil.ReCodeIntent(this);
        }

    }

    /**
     * Carousel autoplay runs only while the activity is visible, and onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /*分享到指定平台*/
    private void initShare(SHARE_MEDIA platform) {
        // Sets the static share-type fields before sharing; ShareBackListener is also given the
        // same resource uuid and type.
        ShareMessageTypeBean.resource_uuid = commodityResponse.getData().getResource_uuid();
        ShareMessageTypeBean.resource_type = commodityResponse.getData().getResource_type();
        // getShare() must be non-null; its url, title, summary and image make up the shared web
        // card.
        UMWeb umWeb = new UMWeb(commodityResponse.getData().getShare().getUrl());
        umWeb.setTitle(commodityResponse.getData().getShare().getTitle());
        umWeb.setDescription(commodityResponse.getData().getShare().getSummary());

        umWeb.setThumb(new UMImage(this, commodityResponse.getData().getShare().getImage()));

        // Sends to the one platform passed in; the callback is a new ShareBackListener bound to
        // this activity.
        new ShareAction(this)
                .withMedia(umWeb)
                .setPlatform(platform)
                .setCallback(new ShareBackListener(this, commodityResponse.getData().getResource_uuid(), commodityResponse.getData().getResource_type()))
                .share();
    }

    /**
     * Each ShareListener method only picks the platform and delegates to initShare.
     */
    @Override
    public void shareWeixin() {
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

    /**
     * Pairs onPageEnd with onPageStart in onResume under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商品详情");
        MobclickAgent.onResume(this);
        // A static "Vip" marker set elsewhere triggers one reload; clearing it right after keeps
        // later resumes from reloading again.
        if ("Vip".equals(TupianListUtil.order_type_command)) {
            requestMessage();
            TupianListUtil.order_type_command = "";
        }
    }



    /**
     * Group joined through JoinFight; it starts as "" and is sent on every order intent.
     */
    private String fight_group_uuid = "";

    /**
     * Called from JoinFightDialog after the user picks a group; it sets type_buy to fight_group
     * and price to the group price before routing the order.
     */
    @Override
    public void JoinFight(String fight_group_uuid) {

        this.fight_group_uuid = fight_group_uuid;
        this.type_buy = "fight_group";
        this.price = commodityResponse.getData().getPrice();

        // Only the exact string "true" opens the style dialog; any other value, null included,
        // orders style_uuid directly with quantity "1".
        if ("true".equals(need_to_choose_style)) {
            final CommandMessageDialog dialog = new CommandMessageDialog(this, uuid, stylesBeanList, max_quantity, firstPicture, price, style_name, "0");
            dialog.setSureOrderListener(this);
            dialog.show();


        } else {
            Intent intent = new Intent(this, SureOrderActivity.class);
            intent.putExtra("type_buy", type_buy);
            intent.putExtra("style_uuid", style_uuid);
            intent.putExtra("quantity", "1");
            intent.putExtra("price", price);
            intent.putExtra("fight_group_uuid", this.fight_group_uuid);
            startActivity(intent);

        }
    }

    /*拼单*/
    @Override
    public void goPin(int position, String group_size) {
        // type_buy is set before the login check, so it changes even when the user is sent to log
        // in.
        type_buy = "fight_group";
        if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
            ToOtherActivityUtil.ReCodeIntent(this);
        } else {
            // An out-of-range position is reset to 0 when the list is non-empty: with 3 groups,
            // position 5 becomes 0.
            if (commodityResponse.getData().getGroups() != null && commodityResponse.getData().getGroups().size() > 0 && position >= commodityResponse.getData().getGroups().size()) {
                position = 0;
            }
            // Index 0 of an empty groups list throws here, so groups must be non-empty; group_size
            // must parse as an int for the dialog.
            JoinFightDialog dialog = new JoinFightDialog(this, commodityResponse.getData().getGroups().get(position).getUuid(),commodityResponse.getData().getGroups().get(position).getNickname(),
                    commodityResponse.getData().getGroups().get(position).getHead_image(), commodityResponse.getData().getGroups().get(position).getRemainder(), Integer.parseInt(group_size));
            dialog.setJoinFightListener(this);
            dialog.show();
        }

    }
}

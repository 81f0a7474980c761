/*
 * Shows one shop order: the order uuid comes from the launching intent's data URI, and each resume
 * posts a signed request whose JSON reply fills the status, countdowns, group-buy heads,
 * logistics, address, item list and three bottom buttons. The buttons keep no separate state: the
 * label written by initMessageData is what onClick compares to decide whether to open a scheme
 * URI, show a share, confirm or delete dialog, or call requestPublic. Those dialogs call back into
 * SureGetOrder and DeleteOrder. A Handler ticks a one-second countdown that reloads the detail at
 * zero.
 */
package com.melmevio.go.activity.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.melmevio.go.adapter.shop.OrderDetailAdapter;
import com.melmevio.go.adapter.shop.OrderDetailHeadAdapter;
import com.melmevio.go.adapter.shop.OrderDetailMessageAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.dialog.DeleteOrderDialog;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.dialog.SureGetOrderDialog;
import com.melmevio.go.listener.DeleteOrderListener;
import com.melmevio.go.listener.OrderListEvent;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.listener.SureGetOrderListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.OrderDetailResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.view.MyGridView;
import com.melmevio.go.view.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 订单——订单详情
 */

public class OrderDetailActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, ShareListener, SureGetOrderListener, DeleteOrderListener {
    private TitlebarUI titlebar;
    private ProgressBar avi;
    /**
     * Read once in onCreate and then reused by every detail request, dialog and follow-up request
     * on this screen.
     */
    private String uuid; //订单uuid
    /**
     * Last parsed reply, assigned in onSuccess before initMessageData runs; click handlers, the
     * item listener, onClickCopy and initShare all read it, so a detail request must have
     * completed before they are used.
     */
    private OrderDetailResponse orderDetailResponse;
    /**
     * Status text from the reply; initTime compares it with 待支付 and 拼单中 to pick the view that
     * shows the countdown, so for any other status the countdown text is not written.
     */
    private String status;
    private RelativeLayout rl_order_detail, rl_go_shouhou;
    private LinearLayout ll_kong;
    private ImageView iv_kong,iv_shouhou_go,iv_tell_pic;
    private TextView tv_kong, tv_share, tv_tell_status, tv_status_tips, tv_rest_time, tv_rest_people,tv_express_company;
    private RelativeLayout rl_rest_pin;
    private MyListView lv_command;
    private MyGridView gv_head,lv_order_message;
    private OrderDetailHeadAdapter headAdapter;
    private OrderDetailAdapter orderDetailAdapter;
    private OrderDetailMessageAdapter orderDetailMessageAdapter;
    private RelativeLayout rl_logistic, rl_address;
    /**
     * The text shown on tv_right, tv_zhongjian and tv_left also selects the action in onClick, so
     * labels set in initMessageData must match the strings compared there exactly.
     */
    private TextView tv_logistic, tv_name_people, tv_address_people, tv_total_fee, tv_talk, tv_copy, tv_right, tv_zhongjian, tv_left;


    /**
     * Registers this activity as the title bar listener, so the left image reaches zuobian.
     */
    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("订单详情");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    /**
     * Binds views and sends clicks on the retry text, after-sale row, share, logistics row and
     * bottom buttons to onClick; it must run before any request, since the callbacks use these
     * fields.
     */
    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        rl_order_detail = (RelativeLayout) findViewById(R.id.rl_order_detail);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);

        rl_go_shouhou = (RelativeLayout) findViewById(R.id.rl_go_shouhou);
        rl_go_shouhou.setOnClickListener(this);


        iv_shouhou_go = (ImageView) findViewById(R.id.iv_shouhou_go);
        iv_tell_pic = (ImageView) findViewById(R.id.iv_tell_pic);

        tv_tell_status = (TextView) findViewById(R.id.tv_tell_status);//详情的状态
        tv_status_tips = (TextView) findViewById(R.id.tv_status_tips);//详情的状态内容
        tv_express_company  = (TextView) findViewById(R.id.tv_express_company);//物流公司

        rl_rest_pin = (RelativeLayout) findViewById(R.id.rl_rest_pin);
        tv_rest_time = (TextView) findViewById(R.id.tv_rest_time);//剩余时间
        tv_rest_people = (TextView) findViewById(R.id.tv_rest_people);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        gv_head = (MyGridView) findViewById(R.id.gv_head);

        rl_logistic = (RelativeLayout) findViewById(R.id.rl_logistic);
        rl_logistic.setOnClickListener(this);
        tv_logistic = (TextView) findViewById(R.id.tv_logistic);//物流详情
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        tv_name_people = (TextView) findViewById(R.id.tv_name_people);
        tv_address_people = (TextView) findViewById(R.id.tv_address_people);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);

        tv_talk = (TextView) findViewById(R.id.tv_talk);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_right = (TextView) findViewById(R.id.tv_right);//右边按钮
        tv_zhongjian = (TextView) findViewById(R.id.tv_zhongjian);//中间按钮
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_talk.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_zhongjian.setOnClickListener(this);
        tv_left.setOnClickListener(this);

        lv_command = (MyListView) findViewById(R.id.lv_command);
        lv_order_message = (MyGridView) findViewById(R.id.lv_order_message);

    }


    /**
     * Shows the loader, posts the signed detail request and, on the main-thread callback, either
     * fills the page through initMessageData or switches to the empty layout.
     */
    private void requestDetail(String uuid) {
        startRefresh();
        String time = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", time);
        params.put("uuid", "" + uuid);
        // The signature is the uppercased MD5 of a fixed prefix followed by BaseRequest.sort over
        // all four params, timestamp included.
        String sign = MD5Util.md5("YOUR_SIGNATURE_SALT" + BaseRequest.sort(params)).toUpperCase();
        // The timestamp is signed but left out of the JSON body; it travels only in the timestamp
        // header, alongside the signature header.
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        PostRequest<String> request = OkGo.<String>post(HttpConfig.ORDERDETAIL)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonObject);

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                ll_kong.setVisibility(View.VISIBLE);
                tv_kong.setVisibility(View.VISIBLE);
                iv_kong.setImageResource(R.drawable.no_internet);
                rl_order_detail.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("orderdetail--------", "请求成功" + response.body());
                stopRefresh();
                Gson gson = new Gson();
                orderDetailResponse = gson.fromJson(response.body(), new TypeToken<OrderDetailResponse>() {
                }.getType());
                if (orderDetailResponse.getCode() == 200) {
                    initMessageData(orderDetailResponse);
                } else {
                    ll_kong.setVisibility(View.VISIBLE);
                    tv_kong.setVisibility(View.VISIBLE);
                    rl_order_detail.setVisibility(View.GONE);
                    // Non-200 codes keep the empty layout and pass the code, tips and empty-state
                    // image to ReCode, which decides what to show.
                    ToOtherActivityUtil.ReCode(OrderDetailActivity.this, orderDetailResponse.getCode(), orderDetailResponse.getTips(), iv_kong);
                }

            }
        });
    }

    /**
     * Fills each section from the reply; sections are made visible only when their data is
     * present, and the countdown task is rescheduled here on every load.
     */
    private void initMessageData(OrderDetailResponse orderDetailResponse) {
        ll_kong.setVisibility(View.GONE);
        rl_order_detail.setVisibility(View.VISIBLE);
        // The after-sale arrow appears only when a service scheme exists, matching the null guard
        // on that row's click.
        if (orderDetailResponse.getData().getService_scheme()!=null){
            iv_shouhou_go.setVisibility(View.VISIBLE);
        }else {
            iv_shouhou_go.setVisibility(View.GONE);
        }

        // Concatenating with an empty string makes this a String; a null status becomes the text
        // "null", which matches neither countdown case in initTime.
        status = orderDetailResponse.getData().getStatus() + "";
        tv_tell_status.setText(orderDetailResponse.getData().getStatus());

        if (orderDetailResponse.getData().getExpress()!=null&&orderDetailResponse.getData().getExpress().getExpress_company()!=null){
            tv_express_company.setText(orderDetailResponse.getData().getExpress().getExpress_company());
        }

        // Closed, completed and refunded orders hide the status picture and tips; every other
        // status loads the picture and shows either the pay countdown or the tips text.
        if (("交易关闭").equals(orderDetailResponse.getData().getStatus())||("已完成").equals(orderDetailResponse.getData().getStatus())||("已退款").equals(orderDetailResponse.getData().getStatus())) {
            iv_tell_pic.setVisibility(View.GONE);
            tv_status_tips.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(orderDetailResponse.getData().getStatus_image()).into(iv_tell_pic);

            //获取剩余的时间
            //剩余支付时间
            if (orderDetailResponse.getData().getPay_remaining_time() != null && Integer.parseInt(orderDetailResponse.getData().getPay_remaining_time()) > 0) {
                wait_pay_time = Long.parseLong(orderDetailResponse.getData().getPay_remaining_time());
                initTime(Long.parseLong((orderDetailResponse.getData().getPay_remaining_time())));
                // Removing the pending task first keeps reloads (each onResume and each zero-time
                // refresh) from stacking several tickers that would each decrement wait_pay_time.
                countdownHandler.removeCallbacks(countdownTask);
                countdownHandler.postDelayed(countdownTask, 1000);
            } else {
                tv_status_tips.setText(orderDetailResponse.getData().getStatus_tips());
            }
        }

        //剩余拼团时间
        if (orderDetailResponse.getData().getFight_group() != null) {
            rl_rest_pin.setVisibility(View.VISIBLE);
            tv_rest_people.setText(orderDetailResponse.getData().getFight_group().getFight_group_info());

            if (orderDetailResponse.getData().getFight_group().getFight_group_remaining_time() != null && Integer.parseInt(orderDetailResponse.getData().getFight_group().getFight_group_remaining_time()) > 0) {
                // Pay and group countdowns share one counter and one task, so when both are
                // present the group time, set later, is the one that ticks.
                wait_pay_time = Long.parseLong(orderDetailResponse.getData().getFight_group().getFight_group_remaining_time());
                initTime(Long.parseLong((orderDetailResponse.getData().getFight_group().getFight_group_remaining_time())));
                countdownHandler.removeCallbacks(countdownTask);
                countdownHandler.postDelayed(countdownTask, 1000);
            }

            headAdapter = new OrderDetailHeadAdapter(this, orderDetailResponse.getData().getFight_group().getUser_headers());
            gv_head.setAdapter(headAdapter);
        }


        //物流详情
        if (orderDetailResponse.getData().getExpress() != null) {
            rl_logistic.setVisibility(View.VISIBLE);
            tv_logistic.setText(orderDetailResponse.getData().getExpress().getExpress_info() + "");
        }

        //地址详情
        if (orderDetailResponse.getData().getAddress() != null) {
            rl_address.setVisibility(View.VISIBLE);
            tv_name_people.setText(orderDetailResponse.getData().getAddress().getConsignee() + "  " + orderDetailResponse.getData().getAddress().getMobile());
            tv_address_people.setText(orderDetailResponse.getData().getAddress().getReceiving_address() + "");
        }

        //商品列表
        if (orderDetailAdapter == null) {
            lv_command.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Any exception here, such as a null scheme or a position past the list,
                        // is caught and the click does nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OrderDetailActivity.this.orderDetailResponse.getData().getOrder_items().get(i).getScheme()));
                        startActivity(intent);
                        // The countdown stops once another screen opens; onResume reloads the
                        // detail and reschedules it on return.
                        stopHandler();
                    } catch (Exception e) {

                    }
                }
            });
        }
        // A new adapter is built on each load from the latest item list, while the listener above
        // stays.
        orderDetailAdapter = new OrderDetailAdapter(this, orderDetailResponse.getData().getOrder_items());
        lv_command.setAdapter(orderDetailAdapter);


        //实付多少
        tv_total_fee.setText("实付 ￥" + orderDetailResponse.getData().getTotal_fee());

        orderDetailMessageAdapter = new OrderDetailMessageAdapter(this, orderDetailResponse.getData().getOther_infos());
        lv_order_message.setAdapter(orderDetailMessageAdapter);


        // Each later check overwrites the label, so precedence runs pay, invite, confirm, buy
        // again; a reply with both a pay scheme and a buy-again scheme shows 再来一份.
        if (orderDetailResponse.getData().getPay_center_scheme() != null) {
            tv_right.setText("立即支付");
        }
        if (orderDetailResponse.getData().getInviting_friends_info() != null) {
            tv_right.setText("邀请好友拼单");
        }
        if (orderDetailResponse.getData().isConfirmable()) {
            tv_right.setText("确认收货");
        }
        if (orderDetailResponse.getData().getBuy_again_scheme() != null) {
            tv_right.setText("再来一份");
        }
        // Visible exactly when one of the four label conditions held, so a visible button always
        // carries one of the labels onClick knows.
        if (orderDetailResponse.getData().getPay_center_scheme() != null || orderDetailResponse.getData().getInviting_friends_info() != null || orderDetailResponse.getData().getBuy_again_scheme() != null || orderDetailResponse.getData().isConfirmable()) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }


        // Delete overrides refund when both apply, and the middle button is hidden when neither
        // applies.
        if (orderDetailResponse.getData().getTo_refund_scheme() != null) {
            tv_zhongjian.setText("申请退款");
        }
        if (orderDetailResponse.getData().isRemoveable()) {
            tv_zhongjian.setText("删除订单");
        }
        if (orderDetailResponse.getData().getTo_refund_scheme() != null || orderDetailResponse.getData().isRemoveable()) {
            tv_zhongjian.setVisibility(View.VISIBLE);
        } else {
            tv_zhongjian.setVisibility(View.GONE);
        }

        // Hasten overrides evaluate when both apply, and the left button is hidden when neither
        // applies.
        if (orderDetailResponse.getData().getTo_evaluate_scheme() != null) {
            tv_left.setText("去评价");
        }
        if (orderDetailResponse.getData().isCan_be_hasten()) {
            tv_left.setText("催发货");
        }
        if (orderDetailResponse.getData().getTo_evaluate_scheme() != null || orderDetailResponse.getData().isCan_be_hasten()) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
    }


    /**
     * Seconds left, set from the reply in initMessageData and decremented once per tick by
     * countdownTask.
     */
    private long wait_pay_time;// 倒计时时长
    Handler countdownHandler = new Handler();
    /**
     * Each tick subtracts one second, formats the rest and redraws; from 61 it drops to 60,
     * formats as 0：1：0 and splits into 0, 1, 0. At zero it notifies the order list and reloads the
     * detail instead of rescheduling.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            wait_pay_time--;
            String times = formatLongToTimeStr(wait_pay_time);
            String[] strTimes = times.split("：");
            initTime(strTimes);
            if (wait_pay_time > 0) {
                countdownHandler.postDelayed(this, 1000);
            } else {
                // Tells order-list subscribers that a 待付款 order changed, then reloads so the page
                // shows the status after the countdown ends.
                EventBus.getDefault().post(new OrderListEvent("待付款"));
                requestDetail(uuid);
            }
        }

        ;
    };


    /**
     * 将时间'秒'转换成'时分秒'
     */
    public String formatLongToTimeStr(Long date) {
        int hour = 0;
        int minute = 0;
        int second = date.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        String strtime = hour + "：" + minute + "：" + second;
        Log.e("strtime", strtime);
        return strtime;
    }


    /**
     * Uses the same division as formatLongToTimeStr to draw the first frame straight from the
     * reply's seconds; 3725 shows 1时2分5秒 for 待支付 or 1:2:5 for 拼单中.
     */
    private void initTime(Long date) {
        int hour = 0;
        int minute = 0;
        int second = date.intValue();


        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        if ("待支付".equals(status)) {
            tv_status_tips.setText("订单自动取消  " + hour + "时" + minute + "分" + second + "秒");
        } else if ("拼单中".equals(status)) {
            tv_rest_time.setText("剩余  :" + hour + ":" + minute + ":" + second);
        }
    }

    /**
     * Expects the three parts produced by splitting formatLongToTimeStr output, in hour, minute,
     * second order.
     */
    private void initTime(String[] times) {

        if ("待支付".equals(status)) {
            tv_status_tips.setText("订单自动取消  " + times[0] + "时" + times[1] + "分" + times[2] + "秒");
        } else if ("拼单中".equals(status)) {
            tv_rest_time.setText("剩余  " + times[0] + ":" + times[1] + ":" + times[2]);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kong:
                //重新请求数据
                requestDetail(uuid);
                break;
            case R.id.tv_share: {
                //分享
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareListener(this);
                shareDialog.show();
                break;
            }
            case R.id.tv_talk:
                //联系客服
                Toast.makeText(this, "请联系客服", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_go_shouhou:
                //售后服务
                if (orderDetailResponse.getData().getService_scheme()!=null){
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getService_scheme()));
                    startActivity(intent1);
                }

                break;
            case R.id.tv_copy:
                //复制
                onClickCopy();

                break;
            case R.id.tv_right:
                //右下
                if (tv_right.getText().toString().equals("立即支付")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getPay_center_scheme()));
                    startActivity(intent);
                    stopHandler();

                } else if (tv_right.getText().toString().equals("邀请好友拼单")) {
                    ShareDialog shareDialog = new ShareDialog(this);
                    shareDialog.setShareListener(this);
                    shareDialog.show();

                } else if (tv_right.getText().toString().equals("确认收货")) {
                    // The dialog receives position 0 and this order's uuid and, on confirmation,
                    // calls SureGetOrder with them.
                    SureGetOrderDialog sureGetOrderDialog = new SureGetOrderDialog(this, 0, uuid);
                    sureGetOrderDialog.setSureGetOrderListener(this);
                    sureGetOrderDialog.show();
                } else if (tv_right.getText().toString().equals("再来一份")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getBuy_again_scheme()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_zhongjian:
                //中间
                if (tv_zhongjian.getText().toString().equals("申请退款")) {
                    Intent intent_order = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getTo_refund_scheme()));
                    startActivity(intent_order);
                } else if (tv_zhongjian.getText().toString().equals("删除订单")) {
                    // On confirmation the dialog calls DeleteOrder, which posts the delete
                    // request.
                    DeleteOrderDialog deleteOrderDialog = new DeleteOrderDialog(this, 0, uuid);
                    deleteOrderDialog.setDeleteOrderListener(this);
                    deleteOrderDialog.show();
                }
                break;
            case R.id.tv_left:
                //左下
                if (tv_left.getText().toString().equals("去评价")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getTo_evaluate_scheme()));
                    startActivity(intent);
                } else if (tv_left.getText().toString().equals("催发货")) {
                    // The action string must equal one of the branch names in requestPublic, or
                    // nothing is sent.
                    requestPublic(HttpConfig.ORDERHASTEN, uuid, "催发货");
                }
                break;
            case R.id.rl_logistic:
                //物流详情
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderDetailResponse.getData().getExpress().getExpress_scheme()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Copies the content of the first other-info entry, so that list must be non-empty or get(0)
     * throws.
     */
    public void onClickCopy() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(orderDetailResponse.getData().getOther_infos().get(0).getContent());
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void zuobian(View view) {
        finish();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initTitleBar();
        initView();
        // The launching intent must carry a data URI, or getData() returns null; a missing uuid
        // query parameter leaves uuid null, which requestDetail sends as the text "null".
        uuid = getIntent().getData().getQueryParameter("uuid");

    }


    /**
     * Sends a signed request for one order, signed like requestDetail; the action string picks the
     * success handling, and any other action sends nothing. Failures are only logged.
     */
    private void requestPublic(String url, String uuid, String action) {
        String time = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", time);
        params.put("uuid", uuid);
        String sign = MD5Util.md5("YOUR_SIGNATURE_SALT" + BaseRequest.sort(params)).toUpperCase();
        params.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(params);
        if (action.equals("确认收货")) {
            PostRequest<String> request = OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", time)
                    .upJson(jsonObject);
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("orderdetail--------", "请求失败" + response.body());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                    }.getType());
                    if (baseResponse.getCode() == 200) {
                        // After a confirmed receipt the page reloads to show the new state, and
                        // order-list subscribers get a 待收货 event.
                        requestDetail(uuid);
                        EventBus.getDefault().post(new OrderListEvent("待收货"));
                    } else {
                        ToOtherActivityUtil.ReCode(OrderDetailActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                    }
                }
            });
        } else if (action.equals("删除订单")) {
            PostRequest<String> request = OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", time)
                    .upJson(jsonObject);
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("orderdetail--------", "请求失败" + response.body());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                    }.getType());
                    if (baseResponse.getCode() == 200) {
                        EventBus.getDefault().post(new OrderListEvent("删除"));
                        CustomToast.showToast(OrderDetailActivity.this, "删除订单成功");
                        // A deleted order has nothing left to show, so the activity is closed
                        // through AppManager after notifying the list.
                        AppManager.getInstance().finishActivity(OrderDetailActivity.this);
                    } else {
                        ToOtherActivityUtil.ReCode(OrderDetailActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                    }
                }
            });
        }else if (action.equals("催发货")) {
            PostRequest<String> request = OkGo.<String>post(url)
                    .headers("signature", sign)
                    .headers("timestamp", time)
                    .upJson(jsonObject);
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("orderdetail--------", "请求失败" + response.body());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                    }.getType());
                    if (baseResponse.getCode() == 200) {
                        CustomToast.showToast(OrderDetailActivity.this, baseResponse.getTips());
                    } else {
                        ToOtherActivityUtil.ReCode(OrderDetailActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                    }
                }
            });
        }
    }

    /**
     * A null token removes every pending callback and message on this handler, including
     * countdownTask.
     */
    private void stopHandler() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first so a pending tick cannot call requestDetail after the activity
        // is gone.
        stopHandler();
        super.onDestroy();
    }

    @Override
    public void SureGetOrder(int position, String uuid) {
        requestPublic(HttpConfig.CONFIRMRECEIPT, uuid, "确认收货");
    }

    @Override
    public void DeleteOrder(int position, String uuid) {
        requestPublic(HttpConfig.DELETEORDER, uuid, "删除订单");

    }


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
     * Shares the reply's invite link as a web card with title, summary and thumbnail; with no
     * invite info or an empty URL it only shows a toast.
     */
    private void initShare(SHARE_MEDIA share_media) {
        // The static resource uuid and type are set before sharing, even when no share follows.
        ShareMessageTypeBean.resource_uuid = orderDetailResponse.getData().getResource_uuid();
        ShareMessageTypeBean.resource_type = orderDetailResponse.getData().getResource_type();
        if (orderDetailResponse.getData().getInviting_friends_info() != null && !TextUtils.isEmpty(orderDetailResponse.getData().getInviting_friends_info().getUrl())) {
            UMWeb web = new UMWeb(orderDetailResponse.getData().getInviting_friends_info().getUrl());
            web.setTitle(orderDetailResponse.getData().getInviting_friends_info().getTitle());
            web.setDescription(orderDetailResponse.getData().getInviting_friends_info().getSummary());
            UMImage image = new UMImage(OrderDetailActivity.this, orderDetailResponse.getData().getInviting_friends_info().getImage());
            web.setThumb(image);
            new ShareAction(OrderDetailActivity.this)
                    .withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(new ShareBackListener(OrderDetailActivity.this, orderDetailResponse.getData().getResource_uuid(), orderDetailResponse.getData().getResource_type()))
                    .share();
        } else {
            CustomToast.showToast(this, "暂无分享信息");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestDetail(uuid);
        MobclickAgent.onPageStart("订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Shows the loader with the loading_progress drawable; stopRefresh swaps back to the loading
     * drawable and hides it.
     */
    public void startRefresh() {//开始
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }


}

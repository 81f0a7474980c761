/*
 * Drives an order-confirmation screen. It reads the product style, quantity, buy method and
 * related ids from the launching Intent, then posts them to the confirmation endpoint on every
 * resume and renders the returned shop, address, product, deduction options and settlement rows.
 * Taps on the quantity buttons or deduction rows change the shared quantity or deduction_method
 * fields and post the confirmation request again, so the server recomputes the totals. The confirm
 * button posts the same fields plus the group id and a remark to the place-order endpoint, going
 * through a pay dialog first when the "qc" deduction is active, and then opens the scheme URI the
 * server returns. Both requests sign their parameter map with MD5, and the confirmation request
 * disables the tappable controls until its callback runs.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.WaitOrderSureAdapter;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.SettlementBean;
import com.melmevio.go.dialog.InterstingPayDialog;
import com.melmevio.go.listener.InterstingPayListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.MakeOrderResponse;
import com.melmevio.go.response.shop.WaitOrderSureResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.CustomToast;
import com.melmevio.go.view.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SureOrderActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, InterstingPayListener {

    /**
     * Upper bound for the quantity stepper, taken from the product in initData. It stays 0 until
     * the first successful response, so any add tap on a non-negative count is refused before
     * then.
     */
    private int max_quantity;

    private ProgressBar avi;

    private SpannableString spannableString;
    /**
     * Deep-link URI of the shop, opened when the shop row is tapped. It is set from the response
     * in initData and keeps its old value when a later response has no shop.
     */
    private String scheme = "";
    /**
     * Topic id from the Intent, forwarded unchanged in both the confirmation and the place-order
     * requests.
     */
    private String topic_uuid = "";

    private TextView tv_kong;
    private ImageView iv_kong;
    private TextView tv_get_number;
    private ImageView iv_reduce;
    private MyListView lv_wait_sure;
    private ImageView iv_add;
    private TextView tv_name_people;
    private TextView tv_address;
    private TextView tv_sure;
    private TextView tv_no_address;
    private RelativeLayout rl_address;
    private RelativeLayout rl_shop_url;
    private CircleImageView iv_store_pic;
    private TextView tv_store_name;
    private TextView tv_price;
    private WaitOrderSureAdapter adapter;
    /**
     * Settlement rows shown in lv_wait_sure. The list is cleared and refilled in place on each
     * response before the adapter is notified.
     */
    private List<SettlementBean.InfosBean> infos;
    private LinearLayout ll_kong;
    private LinearLayout ll_wait_sure;
    /**
     * Buy method from the Intent, sent as buy_method. "buy_now" makes the shown unit price come
     * from the Intent rather than the response, and "fight_group" forces the command order type to
     * "Vip" after ordering.
     */
    private String type_buy;
    private String style_uuid = "";
    /**
     * Quantity sent with both requests. It starts as the Intent value and is replaced by the
     * stepper text after each accepted tap.
     */
    private String quantity = "";
    /**
     * Selected deduction: null for none, "qc" or "work_score" from the rows, or the method the
     * server reports in deduction_method_infos. "qc" routes the confirm button through the pay
     * dialog.
     */
    private String deduction_method = "";
    /**
     * Unit price passed in the Intent, shown only when type_buy is "buy_now".
     */
    private String price;
    private TextView tv_command_num;
    private TextView tv_command_shuxing;
    private TextView tv_command_price;
    private ImageView iv_command_pic;
    private RelativeLayout rl_not_use;
    private RelativeLayout rl_use_money;
    private RelativeLayout rl_use_score;
    private ImageView iv_not_use;
    private ImageView iv_use_money;
    private ImageView iv_use_score;
    private TextView tv_use_money_content;
    private TextView tv_use_score_content;
    /**
     * Last parsed confirmation response. The deduction row handlers and the confirm button read
     * it, so they rely on at least one response having been parsed.
     */
    private WaitOrderSureResponse waitOrderSureResponse;
    private String deduction_fee = "";
    /**
     * Order-type markers copied into TupianListUtil's static fields on create and after a
     * successful order. They are "Vip" once a deduction row is chosen and empty after "no
     * deduction".
     */
    private String order_type_my = "";
    private String order_type_command = "";
    private String order_type_detail = "";
    /**
     * Group-purchase id from the Intent, sent only by requestMake.
     */
    private String fight_group_uuid;
    private TextView tv_title2;
    private TextView tv_title;
    private ImageView iv_active_image;
    private TitlebarUI titlebar;


    /**
     * Reads the launch extras, resets the deduction to none and publishes the empty order-type
     * markers to TupianListUtil. The first confirmation request is sent from onResume, which runs
     * after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);

        type_buy = getIntent().getStringExtra("type_buy");
        price = getIntent().getStringExtra("price");
        style_uuid = getIntent().getStringExtra("style_uuid");
        fight_group_uuid = getIntent().getStringExtra("fight_group_uuid");
        quantity = getIntent().getStringExtra("quantity");
        topic_uuid = getIntent().getStringExtra("topic_uuid");
        // Starts with no deduction. initData may later replace this with the server's default.
        deduction_method = null;
        TupianListUtil.order_type_my = order_type_my;
        TupianListUtil.order_type_command = order_type_command;
        TupianListUtil.order_type_detail = order_type_detail;
        initTitleBar();
        initView();
    }

    /**
     * Registers this activity as the title-bar listener, so a tap on the left image reaches
     * zuobian.
     */
    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("确认订单");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    /**
     * Binds the views and registers this activity as the click listener on each tappable one. The
     * ids registered here are the cases handled in onClick and the controls toggled by setCan and
     * setCannot.
     */
    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        ll_wait_sure = (LinearLayout) findViewById(R.id.ll_wait_sure);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        infos = new ArrayList<>();
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        iv_reduce.setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        tv_get_number = (TextView) findViewById(R.id.tv_get_number);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_no_address = (TextView) findViewById(R.id.tv_no_address);
        tv_name_people = (TextView) findViewById(R.id.tv_name_people);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        iv_store_pic = (CircleImageView) findViewById(R.id.iv_store_pic);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_shop_url = (RelativeLayout) findViewById(R.id.rl_shop_url);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_active_image = (ImageView) findViewById(R.id.iv_active_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_command_num = (TextView) findViewById(R.id.tv_command_num);
        tv_command_price = (TextView) findViewById(R.id.tv_command_price);
        tv_command_shuxing = (TextView) findViewById(R.id.tv_command_shuxing);
        iv_command_pic = (ImageView) findViewById(R.id.iv_command_pic);
        lv_wait_sure = (MyListView) findViewById(R.id.lv_wait_sure);
        rl_not_use = (RelativeLayout) findViewById(R.id.rl_not_use);
        rl_use_money = (RelativeLayout) findViewById(R.id.rl_use_money);
        rl_use_score = (RelativeLayout) findViewById(R.id.rl_use_score);
        iv_not_use = (ImageView) findViewById(R.id.iv_not_use);
        iv_use_money = (ImageView) findViewById(R.id.iv_use_money);
        iv_use_score = (ImageView) findViewById(R.id.iv_use_score);
        tv_use_money_content = (TextView) findViewById(R.id.tv_use_money_content);
        tv_use_score_content = (TextView) findViewById(R.id.tv_use_score_content);
        tv_no_address.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_shop_url.setOnClickListener(this);
        rl_not_use.setOnClickListener(this);
        rl_use_money.setOnClickListener(this);
        rl_use_score.setOnClickListener(this);
    }

    /**
     * Only request code 0 with non-null result data is handled, and it only swaps the
     * empty-address prompt for the filled address row. The address text itself is refreshed by the
     * requestSure call in onResume, which follows this callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_no_address.setVisibility(View.GONE);
                    rl_address.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Every tap that changes quantity or deduction posts the confirmation request again, so totals
     * always come from the server rather than being computed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the empty state posts the confirmation request again.
            case R.id.tv_kong:
                requestSure(type_buy);
                break;
            case R.id.iv_reduce:
                // Example: with the stepper at "1", 1 − 1 = 0 < 1, so a toast is shown and nothing
                // is sent. At "3" the stepper becomes "2" and quantity becomes "2" before the
                // request.
                if ((Integer.parseInt(tv_get_number.getText().toString()) - 1) < 1) {
                    CustomToast.showToast(SureOrderActivity.this, "至少购买一件");
                } else {
                    tv_get_number.setText((Integer.parseInt(tv_get_number.getText().toString()) - 1) + "");
                    quantity = tv_get_number.getText().toString();
                    requestSure(type_buy);
                }
                break;
            case R.id.iv_add:
                // Example: with max_quantity 5 and the stepper at "5", 6 > 5 gives the limit
                // toast. At "4" it moves to "5" and the request is sent.
                if ((Integer.parseInt(tv_get_number.getText().toString()) + 1) > max_quantity) {
                    CustomToast.showToast(SureOrderActivity.this, "超过最大购买数量");
                } else {
                    tv_get_number.setText((Integer.parseInt(tv_get_number.getText().toString()) + 1) + "");
                    quantity = tv_get_number.getText().toString();
                    requestSure(type_buy);
                }
                break;
            // Both the empty-address prompt and the filled address row open the address_scheme URI
            // from the last response.
            case R.id.tv_no_address:
            case R.id.rl_address:
                Log.i("address_scheme", address_scheme);
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(address_scheme)));
                break;
            case R.id.tv_sure:
                MobclickAgent.onEvent(SureOrderActivity.this, "brnBuy_confirmOrderInfo");
                // With the "qc" deduction the order is placed only after the dialog calls back
                // through InterstingPa. The dialog shows the deduction quantity from the last
                // response.
                if ("qc".equals(deduction_method)) {
                    InterstingPayDialog dialog = new InterstingPayDialog(this, waitOrderSureResponse.getData().getDeduction_method_infos().getQuantity() + "");
                    dialog.setInterstingPayListener(this);
                    dialog.show();
                } else {
                    // Without a qc deduction the order is placed at once, with an empty remark.
                    requestMake(type_buy, "");
                }
                break;
            case R.id.rl_shop_url:
                // scheme starts as an empty string, so this check only skips a null value from a
                // response.
                if (scheme != null) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(scheme)));
                }
                break;
            // Choosing "no deduction" clears the order-type markers, sets deduction_method to
            // null, moves the check mark to this row and asks the server to recompute.
            case R.id.rl_not_use:
                order_type_my = "";
                order_type_command = "";
                order_type_detail = "";
                deduction_method = null;
                initKong();
                iv_not_use.setImageResource(R.drawable.product_ok);
                requestSure(type_buy);
                break;
            case R.id.rl_use_money:
                order_type_my = "Vip";
                order_type_command = "Vip";
                order_type_detail = "Vip";
                // The qc row takes effect only when the last response flags it as selectable.
                // Otherwise a toast is shown and deduction_method and the check marks stay as they
                // were.
                if (waitOrderSureResponse.getData().getOther_deduction_method_infos().isQc_can_select()) {
                    deduction_method = "qc";
                    initKong();
                    iv_use_money.setImageResource(R.drawable.product_ok);
                    requestSure(type_buy);
                } else {
                    CustomToast.showToast(SureOrderActivity.this, "当前趣币不足，购买指定商品赚取趣币");
                }
                break;
            case R.id.rl_use_score:
                order_type_my = "Vip";
                order_type_command = "Vip";
                order_type_detail = "Vip";
                // Same pattern as the qc row, gated by the work-score flag of the last response.
                if (waitOrderSureResponse.getData().getOther_deduction_method_infos().isWork_score_can_select()) {
                    deduction_method = "work_score";
                    initKong();
                    iv_use_score.setImageResource(R.drawable.product_ok);
                    requestSure(type_buy);
                } else {
                    CustomToast.showToast(SureOrderActivity.this, "当前工分为0，邀请好友获得工分哦");
                }
                break;
        }
    }

    /**
     * Resets all three deduction check marks to the unchecked image. Each row handler then sets
     * its own mark, so after a row tap exactly one row looks selected.
     */
    private void initKong() {
        iv_not_use.setImageResource(R.drawable.duigou_quan);
        iv_use_money.setImageResource(R.drawable.duigou_quan);
        iv_use_score.setImageResource(R.drawable.duigou_quan);
    }

    /**
     * Callback from InterstingPayDialog. It places the order with the same empty remark as the
     * non-qc path.
     */
    @Override
    public void InterstingPa() {
        requestMake(type_buy, "");

    }

    /**
     * Posts the order with the current quantity, deduction and ids. On code 200 the order-type
     * markers are published and the returned scheme is opened; any other code is passed to
     * ToOtherActivityUtil.ReCode.
     */
    private void requestMake(String buyMethod, String remark) {

        String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("style_uuid", style_uuid);
        map.put("timestamp", timestamp);
        map.put("quantity", quantity);
        map.put("fight_group_uuid", fight_group_uuid);
        map.put("buy_method", buyMethod);
        map.put("remark", remark);
        map.put("deduction_method", deduction_method);
        map.put("topic_uuid", topic_uuid);
        // The timestamp is in the map while the signature is built: the sorted map is prefixed
        // with the signing constant, MD5-hashed and upper-cased. Only after that is the timestamp
        // removed from the JSON body, and both values travel as headers.
        String sign = "YOUR_SIGNATURE_SECRET" + BaseRequest.sort(map);
        String encrypt = MD5Util.md5(sign).toUpperCase();

        map.remove("timestamp");
        JSONObject jsonParams = JsonUtils.jsonObject(map);

        OkGo.<String>post(HttpConfig.PLACEINGORDER)
                .headers("signature", encrypt)
                .headers("timestamp", timestamp)
                .upJson(jsonParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        // The body is parsed before any check, and the code field then decides
                        // between success and ReCode.
                        MakeOrderResponse makeOrderResponse = gson.fromJson(response.body(),
                                new TypeToken<MakeOrderResponse>(){}.getType());

                        if (makeOrderResponse.getCode() == 200) {
                            try {
                                TupianListUtil.order_type_my = order_type_my;
                                TupianListUtil.order_type_command = order_type_command;
                                TupianListUtil.order_type_detail = order_type_detail;
                                // A group purchase always marks the command order type as "Vip",
                                // whatever deduction was chosen.
                                if ("fight_group".equals(buyMethod)) {
                                    TupianListUtil.order_type_command = "Vip";
                                }
                                // A missing scheme or one no activity can open throws here; the
                                // catch shows a toast saying the order was submitted but its page
                                // could not be opened.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(makeOrderResponse.getData().getScheme()));
                                startActivity(intent);
                            }catch (Exception e){
                                CustomToast.showToast(SureOrderActivity.this, "订单已提交，但无法打开订单页面");
                            }
                        } else {
                            // Unlike requestSure, no view is passed to ReCode here.
                            ToOtherActivityUtil.ReCode(getApplicationContext(), makeOrderResponse.getCode(), makeOrderResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                        CustomToast.showToast(SureOrderActivity.this, "下单失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Disables the tappable controls and shows the spinner, then signs and posts the confirmation
     * query the same way requestMake does, but without fight_group_uuid or remark. Both callbacks
     * hide the spinner and call setCan, so taps stay blocked only while a request is in flight.
     */
    private void requestSure(String buyMethod) {
        setCannot();
        startRefresh();
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("style_uuid", style_uuid);
        map.put("timestamp", timestamp);
        map.put("quantity", quantity);
        map.put("buy_method", buyMethod);
        map.put("deduction_method", deduction_method);
        map.put("topic_uuid", topic_uuid);
        String sign = "YOUR_SIGNATURE_SECRET" + BaseRequest.sort(map);
        String encrypt = MD5Util.md5(sign).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonParams = JsonUtils.jsonObject(map);
        OkGo.<String>post(HttpConfig.CONFIRMED)
                .headers("signature", encrypt)
                .headers("timestamp", timestamp)
                .upJson(jsonParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        stopRefresh();
                        Gson gson = new Gson();
                        // The parsed response is stored in the field even when its code is not
                        // 200, so later handlers read this latest body.
                        waitOrderSureResponse = gson.fromJson(response.body(),
                                new TypeToken<WaitOrderSureResponse>(){}.getType());
                        // Success shows the content panel, hides the empty panel and refreshes
                        // every view and field through initData.
                        if (waitOrderSureResponse.getCode() == 200) {
                            ll_wait_sure.setVisibility(View.VISIBLE);
                            ll_kong.setVisibility(View.GONE);
                            initData(waitOrderSureResponse);
                        } else {
                            // Non-200 codes go to ReCode together with the empty-state image. The
                            // content and empty panels keep their current visibility.
                            ToOtherActivityUtil.ReCode(SureOrderActivity.this, waitOrderSureResponse.getCode(), waitOrderSureResponse.getTips(), iv_kong);
                        }
                        setCan();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                        // A network failure shows the empty panel with its retry text; tapping
                        // that text posts the request again.
                        ll_wait_sure.setVisibility(View.GONE);
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);
                        setCan();
                    }
                });
    }

    /**
     * Re-enables exactly the controls that setCannot disables, so the two lists must be kept in
     * step.
     */
    private void setCan() {
        tv_kong.setClickable(true);
        iv_reduce.setClickable(true);
        iv_add.setClickable(true);
        tv_no_address.setClickable(true);
        rl_address.setClickable(true);
        tv_sure.setClickable(true);
        rl_shop_url.setClickable(true);
        rl_not_use.setClickable(true);
        rl_use_money.setClickable(true);
        rl_use_score.setClickable(true);
    }

    /**
     * Blocks taps on every control that could start another request or navigation while a
     * confirmation request runs.
     */
    private void setCannot() {
        tv_kong.setClickable(false);
        iv_reduce.setClickable(false);
        iv_add.setClickable(false);
        tv_no_address.setClickable(false);
        rl_address.setClickable(false);
        tv_sure.setClickable(false);
        rl_shop_url.setClickable(false);
        rl_not_use.setClickable(false);
        rl_use_money.setClickable(false);
        rl_use_score.setClickable(false);
    }

    /**
     * Fills the screen from a 200 response. It also refreshes the state that later taps and
     * requests use: scheme, address_scheme, max_quantity, deduction_method, deduction_fee, the
     * settlement rows and pay_scheme.
     */
    private void initData(WaitOrderSureResponse waitOrderSureResponse) {
        // Without a shop the row is hidden, and scheme keeps its previous value.
        if (waitOrderSureResponse.getData().getShop() != null) {
            rl_shop_url.setVisibility(View.VISIBLE);
            scheme = waitOrderSureResponse.getData().getShop().getScheme();
            Glide.with(this).load(waitOrderSureResponse.getData().getShop().getLogo())
                    .into(iv_store_pic);
            tv_store_name.setText(waitOrderSureResponse.getData().getShop().getName());
        } else {
            rl_shop_url.setVisibility(View.GONE);
        }

        // address_scheme is assigned even when there is no address, so the empty prompt can still
        // open it.
        address_scheme = waitOrderSureResponse.getData().getAddress_scheme();
        if (waitOrderSureResponse.getData().getAddress() != null) {
            tv_no_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            tv_name_people.setText(waitOrderSureResponse.getData().getAddress().getConsignee());
            tv_address.setText(waitOrderSureResponse.getData().getAddress().getInfos());
        } else {
            tv_no_address.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.GONE);
        }
        Glide.with(this).load(waitOrderSureResponse.getData().getProduct().getImage()).into(iv_command_pic);
        // Without activity tags the whole title gets two lines. With tags the activity image is
        // shown and the title is split at 17 characters over two views.
        if (waitOrderSureResponse.getData().getProduct().getActivity_tags() == null || TextUtils.isEmpty(waitOrderSureResponse.getData().getProduct().getActivity_tags())) {
            iv_active_image.setVisibility(View.GONE);
            tv_title2.setVisibility(View.GONE);
            tv_title.setText(waitOrderSureResponse.getData().getProduct().getTitle());
            tv_title.setMaxLines(2);
        } else {
            iv_active_image.setVisibility(View.VISIBLE);
            tv_title.setMaxLines(1);
            Glide.with(this)
                    .load(waitOrderSureResponse.getData().getProduct().getActivity_image())
                    .into(iv_active_image);
            // Example: a 20-character title puts characters 0–16 in tv_title and the last 3 in
            // tv_title2. A title of 17 characters or fewer stays whole in tv_title.
            if (waitOrderSureResponse.getData().getProduct().getTitle().length() > 17) {
                tv_title2.setVisibility(View.VISIBLE);
                tv_title.setText(waitOrderSureResponse.getData().getProduct().getTitle().substring(0, 17));
                tv_title2.setText(waitOrderSureResponse.getData().getProduct().getTitle().substring(17, waitOrderSureResponse.getData().getProduct().getTitle().length()));
            } else {
                tv_title2.setVisibility(View.GONE);
                tv_title.setText(waitOrderSureResponse.getData().getProduct().getTitle());
            }
        }
        tv_command_shuxing.setText(waitOrderSureResponse.getData().getProduct().getStyle_name());
        if (waitOrderSureResponse.getData().getOther_deduction_method_infos() != null) {
            rl_not_use.setVisibility(View.VISIBLE);
            rl_use_money.setVisibility(View.VISIBLE);
            rl_use_score.setVisibility(View.VISIBLE);
            // The saving amount is appended to the label and coloured red. With an amount of
            // "3.50", the span runs from length − 4 to length, which covers exactly those 4
            // characters.
            spannableString = new SpannableString("使用工分，此商品可为您节约" + waitOrderSureResponse.getData().getOther_deduction_method_infos().getWork_score_save_money());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef1d00"))
                    , spannableString.length() - waitOrderSureResponse.getData().getOther_deduction_method_infos().getWork_score_save_money().length()
                    , spannableString.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_use_score_content.setText(spannableString);
            // When the server reports an active deduction, its method and quantity replace the
            // local choice, so the next request and the confirm button use the server's choice.
            if (waitOrderSureResponse.getData().getDeduction_method_infos() != null) {
                deduction_method = waitOrderSureResponse.getData().getDeduction_method_infos().getDeduction_method();
                deduction_fee = waitOrderSureResponse.getData().getDeduction_method_infos().getQuantity() + "";
            }
        } else {
            rl_not_use.setVisibility(View.GONE);
            rl_use_money.setVisibility(View.GONE);
            rl_use_score.setVisibility(View.GONE);
        }

        // For "buy_now" the shown unit price is the one from the Intent; other buy methods show
        // the price from the response.
        if (type_buy.equals("buy_now")) {
            tv_command_price.setText(price);
        } else {
            tv_command_price.setText(waitOrderSureResponse.getData().getProduct().getPrice());
        }
        tv_command_num.setText(waitOrderSureResponse.getData().getProduct().getQuantity_str());
        // The stepper text is overwritten with the server quantity, which the reduce and add
        // handlers parse on the next tap.
        tv_get_number.setText(waitOrderSureResponse.getData().getProduct().getQuantity());
        max_quantity = waitOrderSureResponse.getData().getProduct().getMax_quantity();
        // The list is refilled in place rather than replaced, and only then is the adapter
        // notified.
        infos.clear();
        infos.addAll(waitOrderSureResponse.getData().getSettlement().getInfos());
        // The adapter is created on the first response only; later responses just notify it.
        if (adapter == null) {
            adapter = new WaitOrderSureAdapter(this, infos);
            lv_wait_sure.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The payable total is shown after the settlement rows.
        tv_price.setText("实付款：" + waitOrderSureResponse.getData().getSettlement().getPay_amount());
        pay_scheme = waitOrderSureResponse.getData().getSettlement().getPay_scheme();

    }

    /**
     * Payment URI from the latest settlement, set in initData.
     */
    private String pay_scheme = "";
    /**
     * Address URI from the latest response, opened by the address prompt and the address row. It
     * stays empty until a response arrives.
     */
    private String address_scheme = "";

    /**
     * Shows the progress bar with the loading_progress drawable. stopRefresh hides the bar and
     * swaps back to the loading drawable.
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
     * The left title-bar action closes the screen; the other title-bar callbacks do nothing on
     * this screen.
     */
    @Override
    public void zuobian(View view) {
        finish();
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    /**
     * Ends the analytics page and session that onResume starts, keeping the two calls paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("确认订单页");
        MobclickAgent.onPause(this);
    }

    /**
     * Reloads the confirmation each time the screen returns to the foreground, so data changed in
     * screens opened from here is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestSure(type_buy);
        MobclickAgent.onPageStart("确认订单页");
        MobclickAgent.onResume(this);
    }
}

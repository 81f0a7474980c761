/*
 * Shows one order's meeting details and lets the user pay for it with WeChat Pay or Alipay.
 * onCreate binds the views, then posts a signed request for the order info; a reply with code 200
 * fills the text fields. The pay button opens a dialog whose two buttons post a signed payment
 * request with pay_type "1" or "2". The server's pay_info goes straight to the WeChat SDK, or to
 * Alipay's PayTask on a worker thread whose result returns through mHandler. All three requests
 * sign their parameters the same way and send the user's uuid and token as a JSON body.
 */
package com.melmevio.go.game.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.GoWeixinPayActivity;
import com.melmevio.go.alipay.PayResult;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.MainAlBean;
import com.melmevio.go.game.bean.MainPayBean;
import com.melmevio.go.game.bean.OrdersInfoBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.MathUtils;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that the activity itself can serve as the pay button's listener.
 */
public class PayNextActivity extends AppCompatActivity implements View.OnClickListener{

    private Button pay_pay;
    /**
     * Created in onCreate before any request is sent, so gotoWeixin can use it without a null
     * check.
     */
    private IWXAPI api;
    /**
     * Replaced on each gotoWeixin call; each path through that method dismisses the dialog it just
     * showed.
     */
    private ProgressDialog dialog;
    AlertDialog.Builder builder;
    /**
     * Reassigned by every successful order-info reply, even when its code is not 200.
     */
    private OrdersInfoBean ordersInfoBean;
    /**
     * Message codes that handleMessage switches on; the Alipay worker thread posts SDK_PAY_FLAG
     * with the raw result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;



    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the toasts and activity calls below run on the UI thread even though the
     * Alipay result comes from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomToast.showToast(PayNextActivity.this, "支付成功");
                        // On success this opens a new instance of this same screen, and the
                        // current instance stays open.
                        Intent intent=new Intent(PayNextActivity.this,PayNextActivity.class);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.showToast(PayNextActivity.this, "支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            CustomToast.showToast(PayNextActivity.this, "取消支付");
                            // For every status other than 9000 or 8000, an analytics event is
                            // recorded before AppManager closes this screen.
                            MobclickAgent.onEvent(PayNextActivity.this, "cancel_cashier");
                            AppManager.getInstance().finishActivity(PayNextActivity.this);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // String concatenation shows a null obj as the text "null".
                    CustomToast.showToast(PayNextActivity.this, "检查结果为：" + msg.obj);
                    break;
                }

                default:
                    break;
            }
        };
    };
    private LinearLayout mPayLin;
    private LinearLayout mPayLin1;
    private View mPayView;
    private LinearLayout mPayLin2;





    /**
     * Turns the server's WeChat pay_info into a PayReq and sends it to the WeChat app. Nothing in
     * this class receives the payment result.
     */
    private void gotoWeixin(MainPayBean mainPayBean) {
        // The dialog is shown before the null check so that the early return and the catch block
        // both have a dialog to dismiss.
        dialog = ProgressDialog.show(PayNextActivity.this, "", "正在请求中");
        if (mainPayBean == null) {
            dialog.dismiss();
            CustomToast.showToast(PayNextActivity.this, "请求失败");
            return;
        }
        try {
            PayReq req = new PayReq();
            // If data or pay_info is missing, these chained getters throw, and the catch below
            // reports it as a failed request.
            req.appId = mainPayBean.getData().getPay_info().getAppid() ;
            req.partnerId = mainPayBean.getData().getPay_info().getPartnerid();
            req.prepayId = mainPayBean.getData().getPay_info().getPrepayid();
            req.nonceStr = mainPayBean.getData().getPay_info().getNoncestr();
            // Appending "" turns the timestamp into the String that PayReq expects.
            req.timeStamp = mainPayBean.getData().getPay_info().getTimestamp() + "";
            req.packageValue = mainPayBean.getData().getPay_info().getPackageX();
            req.sign = mainPayBean.getData().getPay_info().getSign();
            if (dialog != null) {
                dialog.dismiss();
            }
            api.sendReq(req);
            // Closes any open GoWeixinPayActivity through AppManager's lookup by class.
            AppManager.getInstance().finishActivity(GoWeixinPayActivity.class);
        } catch (Exception e) {
            dialog.dismiss();
            CustomToast.showToast(PayNextActivity.this, "请求失败");

            e.printStackTrace();
            Log.d("MainActivity", e.getMessage());
        }
    }

    /**
     * Runs Alipay's blocking pay call off the main thread. The result is only handled once
     * mHandler receives it.
     */
    private void gotuZfb(final MainAlBean mainAlbean) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayNextActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(mainAlbean.getData().getPay_info(), true);
                // The raw result string travels in msg.obj, and PayResult parses it in
                // handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests the current user's order details. The reply is handled asynchronously in the
     * callback, after onCreate has already returned.
     */
    private void initData() {
        String capital_url=HttpConfig.ORDERS_INFO;
        // The same timestamp goes into the signed map and into the header, so the signature and
        // the header always describe one request.
        String timestamp = BaseRequest.getTime();
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);


        // The JSON body leaves out the timestamp, which travels only as a header, while the
        // signature covers uuid, token and timestamp.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("user_uuid", UserModel.getUserInfo().getUuid());
        map1.put("token", UserModel.getUserInfo().getToken());

        // The signature is the uppercase MD5 of the key string followed by whatever
        // BaseRequest.sort builds from map.
        String sign = MD5Util.md5("SIGNATURE_KEY_PLACEHOLDER" + BaseRequest.sort(map)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(map1);

        OkGo.<String>post(capital_url)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        ordersInfoBean = gson.fromJson(response.body(), OrdersInfoBean.class);
                        // Replies with any other code leave the views as the layout defines them,
                        // and nothing is shown to the user.
                        if (ordersInfoBean.getCode() == 200) {
                            setReponse(ordersInfoBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("FillInActivity", "" + response.body());
                    }
                });
    }

    /**
     * Copies the order fields into the views. The room amount shown is the server's total_fee, not
     * the sum worked out here.
     */
    private void setReponse(OrdersInfoBean ordersInfoBean) {
        OrdersInfoBean.DataBean.OrderInfoBean order_info = ordersInfoBean.getData().getOrder_info();
        mPayConferencetime.setText(order_info.getMeeting_time());
        mPayConferenceattress.setText(order_info.getMeeting_address());
        mPayRoom.setText(order_info.getMeeting_room());
        // The start and end times are joined with a hyphen, for example 09:00 and 12:00 become
        // "09:00-12:00".
        mPayRoomtime.setText(order_info.getStart_time()+"-"+order_info.getEnd_time());
        mPayEntermonny.setText("¥"+order_info.getAnnual_fee());
        int big_room_num = order_info.getBig_room_num();
        String big_room_price = order_info.getBig_room_price();
        int meeting_fee_num = order_info.getMeeting_fee_num();
        String meeting_fee_price = order_info.getMeeting_fee_price();
        int standard_room_num = order_info.getStandard_room_num();
        String standard_room_price = order_info.getStandard_room_price();

        // Each count is multiplied by its price and the three products are summed, all with a
        // scale argument of 2. For example, 2 big rooms at "300", 1 meeting fee at "500" and 3
        // standard rooms at "200" give 600 + 500 + 600 = 1700, which goes only to the log.
        String bigDecimalMultiply = MathUtils.getBigDecimalMultiply(big_room_price, big_room_num + "", 2);
        String bigDecimalMultiply1 = MathUtils.getBigDecimalMultiply(meeting_fee_num+"", meeting_fee_price, 2);
        String bigDecimalMultiply2 = MathUtils.getBigDecimalMultiply(standard_room_num+"", standard_room_price, 2);
        String bigDecimalAdd = MathUtils.getBigDecimalAdd(bigDecimalMultiply, bigDecimalMultiply1, 2);
        String bigDecimalAdd1 = MathUtils.getBigDecimalAdd(bigDecimalAdd, bigDecimalMultiply2, 2);
        Log.d("PayNextActivity",bigDecimalAdd1);
        mPayRoommonny.setText("¥"+order_info.getTotal_fee());
        // The "" + prefix turns the value into text, so a null value shows as the word null.
        mPayPhone.setText(""+order_info.getMeeting_phone());

    }

    @Override
    public void onClick(View view) {
        // Only the pay button is registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.pay_pay:
                startMain();
                break;
        }

    }

    private void startMain() {
        final View contentView = LayoutInflater.from(PayNextActivity.this).inflate(R.layout.paydialog_item, null, false);
        builder = new AlertDialog.Builder(PayNextActivity.this).setView(contentView); //先得到构造器
        // The dialog is held in a final local so that the two button listeners can dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Button wx_pay = (Button) contentView.findViewById(R.id.wx_pay);
        Button ali_pay = (Button) contentView.findViewById(R.id.ali_pay);
        wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // yes starts true and nothing in this class changes it, so each tap dismisses the
                // dialog and starts the payment request.
                if (yes) {
                    alertDialog.dismiss();
                    // pay_type "1" selects WeChat Pay; the server must return a pay_info that fits
                    // MainPayBean.
                    startwxpay("1");
                }


            }
        });

        ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yes) {
                    alertDialog.dismiss();
                    // pay_type "2" selects Alipay; the server's reply is parsed as MainAlBean.
                    startalipay("2");
                }
            }
        });
    }

    /*获取并设置参数*/
    private void startwxpay(String pay_type) {
        // Asks the server to create a payment for the order. A reply with code 200 is handed to
        // gotoWeixin, and any other code is ignored.
        String capital_url=HttpConfig.CLIENT_ORDERS_PAYMENT;
        String timestamp = BaseRequest.getTime();
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        // pay_type appears in both the signed map and the body, so the server can check it against
        // the signature.
        map.put("pay_type", pay_type);
        map.put("timestamp", timestamp);


        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("user_uuid", UserModel.getUserInfo().getUuid());
        map1.put("pay_type", pay_type);
        map1.put("token", UserModel.getUserInfo().getToken());

        String sign = MD5Util.md5("SIGNATURE_KEY_PLACEHOLDER" + BaseRequest.sort(map)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(map1);

        OkGo.<String>post(capital_url)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        MainPayBean mainPayBean = gson.fromJson(response.body(), MainPayBean.class);
                        if (mainPayBean.getCode() == 200) {
                            gotoWeixin(mainPayBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("FillInActivity", "" + response.body());
                    }
                });


    }

    /**
     * Same signed request as startwxpay. The reply is parsed as MainAlBean and passed to gotuZfb.
     */
    private void startalipay(final String pay_type) {
        String capital_url=HttpConfig.CLIENT_ORDERS_PAYMENT;
        String timestamp = BaseRequest.getTime();
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("pay_type", pay_type);
        map.put("timestamp", timestamp);


        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("user_uuid", UserModel.getUserInfo().getUuid());
        map1.put("pay_type", pay_type);
        map1.put("token", UserModel.getUserInfo().getToken());

        String sign = MD5Util.md5("SIGNATURE_KEY_PLACEHOLDER" + BaseRequest.sort(map)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(map1);

        OkGo.<String>post(capital_url)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        // The pay_info string in this reply is what PayTask.pay receives.
                        MainAlBean mainAlBean = gson.fromJson(response.body(), MainAlBean.class);
                        if (mainAlBean.getCode() == 200) {
                            gotuZfb(mainAlBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("FillInActivity", "" + response.body());
                    }
                });

    }

    private ImageView mPayBack;
    private TextView mPayConferenceattress;
    private View mPayView1;
    private LinearLayout mPayLin3;
    private LinearLayout mPayLin4;
    private TextView mPayConferencetime;
    private TextView mPayRoom;
    private TextView mPayRoomtime;
    private TextView mPayRoommonny;
    private TextView mPayEntermonny;
    private TextView mPayPhone;
    private TextView mBaomingchenggong;
    private TextView mBaomingxinxi;
    private LinearLayout mPayLin5;
    private LinearLayout mPayLin6;
    private RelativeLayout mPaynextTool;

    /**
     * Gates both payment buttons in the dialog.
     */
    private  Boolean yes=true;
    /**
     * Read from the launching intent. A missing extra leaves it null, which initView treats like
     * any value other than "2".
     */
    private String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_next);
        status = getIntent().getStringExtra("status");
        // The WeChat API must exist before any payment reply can reach gotoWeixin.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // initView runs before initData so that the text views are bound by the time the
        // order-info reply fills them.
        initView();
        initData();

    }

    private void initView() {

        mPayBack = (ImageView) findViewById(R.id.pay_back);
        mPaynextTool = (RelativeLayout) findViewById(R.id.paynext_tool);
        mBaomingchenggong = (TextView) findViewById(R.id.baomingchenggong);
        mBaomingxinxi = (TextView) findViewById(R.id.baomingxinxi);
        mPayConferencetime = (TextView) findViewById(R.id.pay_conferencetime);
        mPayLin = (LinearLayout) findViewById(R.id.pay_lin);
        mPayConferenceattress = (TextView) findViewById(R.id.pay_conferenceattress);
        mPayLin1 = (LinearLayout) findViewById(R.id.pay_lin1);
        mPayView = findViewById(R.id.pay_view);
        mPayRoom = (TextView) findViewById(R.id.pay_room);
        mPayLin2 = (LinearLayout) findViewById(R.id.pay_lin2);
        mPayRoomtime = (TextView) findViewById(R.id.pay_roomtime);
        mPayLin3 = (LinearLayout) findViewById(R.id.pay_lin3);
        mPayRoommonny = (TextView) findViewById(R.id.pay_roommonny);
        mPayLin4 = (LinearLayout) findViewById(R.id.pay_lin4);
        mPayView1 = findViewById(R.id.pay_view1);
        mPayEntermonny = (TextView) findViewById(R.id.pay_entermonny);
        mPayLin5 = (LinearLayout) findViewById(R.id.pay_lin5);
        mPayPhone = (TextView) findViewById(R.id.pay_phone);
        mPayLin6 = (LinearLayout) findViewById(R.id.pay_lin6);
        pay_pay = (Button) findViewById(R.id.pay_pay);
        // Status "2" marks the order as already paid: the pay button is hidden and the header text
        // is replaced.
        if("2".equals(status)){
            pay_pay.setVisibility(View.GONE);
            mBaomingchenggong.setText("恭喜您，您已缴费成功");
        }else {
            pay_pay.setVisibility(View.VISIBLE);
        }

        /*添加监听*/
        mPayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this screen through AppManager, looked up by class rather
                // than by instance.
                AppManager.getInstance().finishActivity(PayNextActivity.class);
            }
        });



        // Clicks on the pay button go to onClick above, which opens the payment dialog.
        pay_pay.setOnClickListener(this);
    }
}

/*
 * Shows a checkout screen for a booking whose room counts, dates, unit prices and total arrive as
 * intent extras, and takes payment through WeChat or Alipay. onCreate reads the extras, binds
 * views, derives the number of nights, fills the price rows and posts a signed advance-order
 * request. The payment buttons act only after that request returns code 200 and sets the shared
 * flag yes. Each button posts a signed payment request with its pay_type, then hands the returned
 * pay_info to the WeChat API, or to an Alipay PayTask on a worker thread. The Alipay result
 * returns to the main thread through mHandler, which reports it and then opens the next screen or
 * closes this one.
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
import android.widget.Toast;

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
import com.melmevio.go.game.bean.YZFBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.MathUtils;
import com.melmevio.go.util.TimeSttings;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mMainBack;
    private RelativeLayout mMainRel;
    private TextView mMainTitle;
    private TextView mMainAddress;
    private View mMainView;
    private LinearLayout mMainLin;
    private TextView mMainRoomclass;
    private TextView mMainRoomMonny;
    private Button mMainNextbtn;
    private LinearLayout mMainLin1;
    private TextView mMainRoomclass1;
    private TextView mMainRoomMonny1;
    private View mMainView1;
    private TextView mMainMonny;
    private TextView mMainMonnynum;
    /**
     * big, bz and wx hold the big-bed room count, the standard room count and the fee count from
     * the intent; initData uses them for the price rows and initGo sends them in the order
     * request.
     */
    private String big;
    private String bz;
    private String wx;
    private String starttime;
    private String endtime;
    /**
     * Set by timeEnd from the start and end dates; it stays 0 if the dates cannot be parsed.
     */
    private int nights;
    private String allplc;
    /**
     * Passed through unchanged from the intent into the advance-order request.
     */
    private String pay_status;
    private IWXAPI api;
    private ProgressDialog dialog;
    private String hotl_address;
    private String title;
    private Button wx_pay;
    private Button ali_pay;
    private AlertDialog.Builder builder;
    /**
     * Starts false and becomes true only when the advance-order response has code 200; both
     * payment buttons check it and ignore presses until then.
     */
    private boolean yes = false;
    /**
     * Unit prices for big-bed rooms, standard rooms and the fee, used as the last factor in each
     * row of initData.
     */
    private String dcmonny;
    private String bzmonny;
    private String wxmonny;
    /**
     * SDK_PAY_FLAG is the msg.what that the Alipay worker thread posts; SDK_CHECK_FLAG is only
     * handled here.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so results posted from the Alipay thread can safely show toasts and start
     * activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // PayResult parses the raw string from PayTask, and the status is compared as
                    // a string code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.showToast(MainActivity.this, "支付成功");
                        // On success the next screen opens, but this activity stays on the stack.
                        Intent intent=new Intent(MainActivity.this,PayNextActivity.class);
                        startActivity(intent);

                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.showToast(MainActivity.this, "支付结果确认中");

                        } else {
                            // 其他值视为取消支付
                            CustomToast.showToast(MainActivity.this, "取消支付");
                            // Any status other than 9000 or 8000 records the cancel_cashier
                            // analytics event and then closes this screen through AppManager.
                            MobclickAgent.onEvent(MainActivity.this,"cancel_cashier");
                            AppManager.getInstance().finishActivity(MainActivity.this);

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {

                    // Shows whatever object the message carries, appended to the prompt text.
                    CustomToast.showToast(MainActivity.this, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String attr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //创建微信API
        api = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WX_APP_ID");
        // Extras must be read before initView, because initView writes title and hotl_address into
        // the header.
        Intent intent = getIntent();
        big = intent.getStringExtra("big");
        bz = intent.getStringExtra("bz");
        wx = intent.getStringExtra("wx");
        starttime = intent.getStringExtra("starttime");
        endtime = intent.getStringExtra("endtime");
        allplc = intent.getStringExtra("allplc");
        pay_status = intent.getStringExtra("pay_status");
        hotl_address = intent.getStringExtra("hotl_address");
        title = intent.getStringExtra("title");
        dcmonny=intent.getStringExtra("dcmonny");
        bzmonny=intent.getStringExtra("bzmonny");
        wxmonny=intent.getStringExtra("wxmonny");
        // The order matters: initView binds the views that initData fills, and timeEnd must set
        // nights before initData multiplies by it. initGo runs last and enables payment
        // asynchronously.
        initView();
        timeEnd();
        initData();
        initGo();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_nextbtn:
                // Each press inflates a new dialog and attaches new listeners to its two buttons.
                View inflate = LayoutInflater.from(this).inflate(R.layout.paydialog_item, null, false);
                builder = new AlertDialog.Builder(this)
                        .setView(inflate);
                builder.create();
                builder.show();
                wx_pay = (Button) inflate.findViewById(R.id.wx_pay);
                ali_pay = (Button) inflate.findViewById(R.id.ali_pay);
                wx_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the advance order has not yet succeeded, the press is dropped
                        // silently and the user must press again later.
                        if (yes) {
                            // pay_type "1" selects WeChat in the payment request; the Alipay
                            // button sends "2".
                            startwxpay("1");
                        }
                    }
                });
                ali_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yes) {
                            startalipay("2");


                        }
                    }
                });
                break;
        }
    }

    //调起微信支付
    private void gotoWeixin(MainPayBean bean) {
        // The progress dialog is shown before the null check, and a null bean only produces a
        // toast.
        dialog = ProgressDialog.show(MainActivity.this, "", "正在请求中");
        if (bean == null) {
            CustomToast.showToast(MainActivity.this, "请求失败");
            return;
        }
        try {
            PayReq request = new PayReq();
            // The PayReq fields are copied one by one from pay_info. A null data or pay_info
            // throws here and is caught below, which shows the same failure toast.
            request.appId = bean.getData().getPay_info().getAppid();
            request.partnerId = bean.getData().getPay_info().getPartnerid();
            request.prepayId = bean.getData().getPay_info().getPrepayid();
            request.nonceStr = bean.getData().getPay_info().getNoncestr();
            // The timestamp is concatenated with "" because the PayReq field is a String.
            request.timeStamp = bean.getData().getPay_info().getTimestamp() + "";
            request.packageValue = bean.getData().getPay_info().getPackageX();
            request.sign = bean.getData().getPay_info().getSign();
            // The dialog is dismissed before sendReq hands control to the WeChat app.
            if (dialog != null) {
                dialog.dismiss();
            }
            api.sendReq(request);

            // After the request is handed off, any GoWeixinPayActivity tracked by AppManager is
            // closed.
            AppManager.getInstance().finishActivity(GoWeixinPayActivity.class);
        } catch (Exception e) {
            CustomToast.showToast(MainActivity.this, "请求失败");
            e.printStackTrace();
            Log.d("MainActivity", e.getMessage());
        }
    }

    //调起支付宝
    private void gotuZfb(final MainAlBean bean) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MainActivity.this);
                // pay blocks until Alipay finishes and returns the raw result string, which is why
                // it runs on this thread and not on the main thread.
                String result = alipay.pay(bean.getData().getPay_info(), true);
                // The result is wrapped in an SDK_PAY_FLAG message so that mHandler can process it
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }
    //设置数据
    private void initData() {
        // The standard room row is shown only when bz is non-empty. For example, bz "2", nights 3
        // and bzmonny "100" pass 2 and 3 to the first multiply call, then that product and 100 to
        // the second, with 2 as the scale argument.
        if (!bz.equals("")) {
            mMainLin.setVisibility(View.VISIBLE);
            String bigDecimalMultiply1 = MathUtils.getBigDecimalMultiply(bz, nights + "", 2);
            String bigDecimalMultiply = MathUtils.getBigDecimalMultiply(bigDecimalMultiply1, bzmonny, 2);
            mMainRoomMonny.setText("¥" + bigDecimalMultiply);
            // With the same values the label reads 标准间100x2x3=, with the amount in the row beside
            // it.
            mMainRoomclass.setText("标准间" + bzmonny + "x" + bz + "x" + nights + "=");
        }
        // The big-bed row follows the same two-step product, using big, nights and dcmonny.
        if (!big.equals("")) {
            mMainLin1.setVisibility(View.VISIBLE);
            String bigDecimalMultiply1 = MathUtils.getBigDecimalMultiply(big, nights + "", 2);
            String bigDecimalMultiply = MathUtils.getBigDecimalMultiply(bigDecimalMultiply1, dcmonny, 2);
            mMainRoomMonny1.setText("¥" + bigDecimalMultiply);
            mMainRoomclass1.setText("大床房" + dcmonny + "x" + big + "x" + nights + "=");
        }
        // The fee row reuses mMainLin, mMainRoomclass and mMainRoomMonny, so when wx is not "0"
        // its text replaces the standard room figures above. Its multiplier is "1" rather than
        // nights; for example, wx "3" with wxmonny "50" gives the label 会费50x3=.
        if (!wx.equals("0")){
            mMainLin.setVisibility(View.VISIBLE);
            String bigDecimalMultiply1 = MathUtils.getBigDecimalMultiply(wx, "1", 2);
            String bigDecimalMultiply = MathUtils.getBigDecimalMultiply(bigDecimalMultiply1, wxmonny, 2);
            mMainRoomMonny.setText("¥" + bigDecimalMultiply);
            mMainRoomclass.setText("会费" + wxmonny + "x" + wx + "=");
        }

        // The total shown is the allplc extra as passed in; it is not recomputed from the rows.
        mMainMonnynum.setText(allplc);
    }

    //调取接口生成订单信息
    private void initGo() {
        // One timestamp is used both inside the signature and in the timestamp header, so the two
        // match.
        String s = BaseRequest.getTime();
        // map contains the fields plus the timestamp and is used only for signing; honeme carries
        // the same fields without the timestamp and becomes the JSON body.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("big_room_num", big);
        map.put("standard_room_num", bz);
        map.put("meeting_fee_num", wx);
        map.put("start_time", starttime);
        map.put("end_time", endtime);
        map.put("total_price", allplc);
        map.put("pay_status", pay_status);
        map.put("timestamp", s);
        HashMap<String, String> honeme = new HashMap<>();
        honeme.put("user_uuid", UserModel.getUserInfo().getUuid());
        honeme.put("token", UserModel.getUserInfo().getToken());
        honeme.put("big_room_num", big);
        honeme.put("standard_room_num", bz);
        honeme.put("meeting_fee_num", wx);
        honeme.put("start_time", starttime);
        honeme.put("end_time", endtime);
        honeme.put("total_price", allplc);
        honeme.put("pay_status", pay_status);

        // The signature is the MD5 of the fixed prefix joined to BaseRequest.sort(map), converted
        // to uppercase.
        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(map)).toUpperCase();

        JSONObject jsonObject = JsonUtils.jsonObject(honeme);
        OkGo.<String>post(HttpConfig.CLIENT_ADD_ADVANCE_ORDERS)
                .headers("signature", md5)
                .headers("timestamp", s)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // An error is only logged, so yes stays false and the payment buttons stay
                        // inert.
                        super.onError(response);
                        Log.d("FillInActivity", String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        YZFBean yzfBean = gson.fromJson(response.body(), YZFBean.class);
                        // Only code 200 enables payment; any other code shows the server's tips
                        // text.
                        if (yzfBean.getCode() == 200) {
                            yes = true;

                        } else {
                            Toast.makeText(MainActivity.this, yzfBean.getTips(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
    //初始化控件
    private void initView() {
        mMainBack = (ImageView) findViewById(R.id.main_back);
        mMainRel = (RelativeLayout) findViewById(R.id.main_rel);
        mMainTitle = (TextView) findViewById(R.id.main_title);
        mMainAddress = (TextView) findViewById(R.id.main_address);
        mMainView = (View) findViewById(R.id.main_view);
        mMainRoomclass = (TextView) findViewById(R.id.main_roomclass);
        mMainRoomMonny = (TextView) findViewById(R.id.main_room_monny);
        mMainLin = (LinearLayout) findViewById(R.id.main_lin);
        mMainRoomclass1 = (TextView) findViewById(R.id.main_roomclass1);
        mMainRoomMonny1 = (TextView) findViewById(R.id.main_room_monny1);
        mMainLin1 = (LinearLayout) findViewById(R.id.main_lin1);
        mMainView1 = (View) findViewById(R.id.main_view1);
        mMainMonny = (TextView) findViewById(R.id.main_monny);
        mMainMonnynum = (TextView) findViewById(R.id.main_monnynum);
        mMainNextbtn = (Button) findViewById(R.id.main_nextbtn);
        mMainTitle.setText(title);
        mMainAddress.setText(hotl_address);
        mMainBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this activity through AppManager.
                AppManager.getInstance().finishActivity(MainActivity.class);
            }
        });
        mMainNextbtn.setOnClickListener(this);


    }

    //支付宝支付
    private void startalipay(String type) {
        // Uses the same signing scheme as initGo. The body carries only the user, the token and
        // pay_type, with no order details.
        String s = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("pay_type", type);
        map.put("timestamp", s);
        HashMap<String, String> honeme = new HashMap<>();
        honeme.put("user_uuid", UserModel.getUserInfo().getUuid());
        honeme.put("pay_type", type);
        honeme.put("token", UserModel.getUserInfo().getToken());

        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(map)).toUpperCase();

        JSONObject jsonObject = JsonUtils.jsonObject(honeme);
        OkGo.<String>post(HttpConfig.CLIENT_ORDERS_PAYMENT)
                .headers("signature", md5)
                .headers("timestamp", s)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("FillInActivity", String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        MainAlBean mainAlBean = gson.fromJson(response.body(), MainAlBean.class);
                        // Only code 200 goes on to launch Alipay; other codes and onError show
                        // nothing to the user.
                        if (mainAlBean.getCode() == 200) {
                            gotuZfb(mainAlBean);
                        }

                    }

                });
    }

    //微信支付
    private void startwxpay(String type) {
        String s = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("pay_type", type);
        map.put("timestamp", s);
        HashMap<String, String> honeme = new HashMap<>();
        honeme.put("user_uuid", UserModel.getUserInfo().getUuid());
        honeme.put("pay_type", type);
        honeme.put("token", UserModel.getUserInfo().getToken());

        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(map)).toUpperCase();

        JSONObject jsonObject = JsonUtils.jsonObject(honeme);
        OkGo.<String>post(HttpConfig.CLIENT_ORDERS_PAYMENT)
                .headers("signature", md5)
                .headers("timestamp", s)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("FillInActivity", String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        Gson gson = new Gson();
                        MainPayBean bean = gson.fromJson(response.body(), MainPayBean.class);
                        // As in the Alipay path, only code 200 goes on to launch WeChat;
                        // everything else is only logged or ignored.
                        if (bean.getCode() == 200) {

                            gotoWeixin(bean);

                        }

                    }

                });
    }
    //计算入住晚数
    private void timeEnd() {
        try {
            // nights is the size of the date list minus one, so a list of 3 dates gives 2. On
            // ParseException nights stays 0, and initData then computes the room rows with 0
            // nights.
            nights = TimeSttings.findDates(starttime, endtime).size() - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets a user pick room types, room counts and stay dates, shows a running price, and passes the
 * booking on to MainActivity. onCreate reads the "lx" extra and binds views and listeners in
 * initView, then initData fetches room prices and the annual fee; an accepted response fills the
 * labels and runs the first priceAdd. Every checkbox, counter and date change calls priceAdd,
 * which combines counters, checkbox states, the night count size and pxjg into fill_fyzj and
 * allusa. The date pickers keep each date as a label, a "year-month-day" string and epoch millis,
 * and startintent checks these before starting MainActivity.
 */
package com.melmevio.go.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.FillInBean;
import com.melmevio.go.game.ui.AddDeleteView;
import com.melmevio.go.game.ui.CustomDatePickerDialogFragment;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.MathUtils;
import com.melmevio.go.util.TimeSttings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as click listener only for the two date labels and fill_next; the back button, checkboxes
 * and counters get their own anonymous listeners in initView.
 */
public class FillInActivity extends AppCompatActivity implements View.OnClickListener {



    private Button mZengpin;
    private ImageView mFillBack;
    private TextView mFillShisu;
    private TextView mBiaozhun;
    private CheckBox mFillRadBz;
    private AddDeleteView mFillAddviewBz;
    private CheckBox mFillRadDc;
    private AddDeleteView mFillAddviewDc;
    private CheckBox mFillRadWx;
    private View mViewviewview;
    private TextView mFillRiqi;
    private TextView mFillRiqi1;
    private TextView mFillStarttime;
    private TextView mFillEndtime;
    private RelativeLayout mFillToolbar;

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 fits in an int, and the pickers multiply it by 365L so the
     * one-year span of 31,536,000,000 ms is computed in long.
     */
    long dayMillis = (1000 * 60 * 60 * 24);
    private AddDeleteView fill_addview_wx;
    private TextView fill_fyzj;
    private TextView fill_pxjg;
    private LinearLayout linlinlin1;
    private Button fill_next;

    private FillInBean fillInBean;
    /**
     * Holds the "lx" extra; "2" shows the annual fee row and lets pxjg add the fee. Both
     * setFillInData and priceAdd call lx.equals, so the extra is expected to be present.
     */
    private String lx;
    private CheckBox pxjg_check;


    /**
     * Total price as text, written by every branch of priceAdd once fillInBean is set, and sent on
     * as "allplc".
     */
    private String allusa;
    /**
     * Counters behind the three AddDeleteViews: mFillAddviewBz uses dcpage, mFillAddviewDc uses
     * bzpage, fill_addview_wx uses wxpage.
     */
    private int dcpage = 0;
    private int bzpage = 0;
    private int wxpage = 0;

    /**
     * Epoch millis of the chosen dates; 0 means the date has not been picked yet, which
     * startintent tests.
     */
    private long endtime = 0;
    private long starttime = 0;
    /**
     * Night count used by priceAdd; 0 means no valid date range, and priceAdd then shows a total
     * of 0.
     */
    private int size;
    private boolean pxjg;

    /**
     * Strings built as year-(month+1)-day with no zero padding, e.g. "2024-3-5"; they go to
     * TimeSttings.findDates and into the MainActivity extras.
     */
    private String startTime;
    private String endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fill_in);
        lx = getIntent().getStringExtra("lx");


        // initView must run first because the response handler in initData writes to the views it
        // binds.
        initView();
        initData();
    }

    private void initData() {
        // One timestamp feeds both the signed parameters and the "timestamp" header, so the two
        // always match.
        String timestamp = BaseRequest.getTime();

        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timestamp);
        String sort = BaseRequest.sort(params);
        String signSource = "YOUR_SIGNATURE_SALT" + sort;
        // The signature is the upper-cased MD5 of a fixed prefix followed by BaseRequest.sort of
        // uuid, token and timestamp; the JSON body carries only uuid and token.
        String signature = MD5Util.md5(signSource).toUpperCase();

        JSONObject mJSONObject= JsonUtils.jsonObject("user_uuid", UserModel.getUserInfo().getUuid(), "token",
                UserModel.getUserInfo().getToken());

        PostRequest<String> request = OkGo.<String>post(HttpConfig.CLIENT_RESOURCE)
                .headers("signature", signature)
                .headers("timestamp", timestamp)

                .headers("Content-Type", "application/json")

                .upJson(mJSONObject);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure only the body is logged; fillInBean stays null, so priceAdd does
                // nothing and startintent retries initData.
                Log.d("FillInActivity",String.valueOf(response.body()));
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FillInActivity",response.body());
                Gson gson=new Gson();
                // fillInBean is assigned only for code 200, which also fills the labels.
                FillInBean bean = gson.fromJson(response.body(), FillInBean.class);
                if (bean.getCode()==200){
                    fillInBean = bean;

                    setFillInData(fillInBean);
                    // Recomputes at once so any checkbox or counter changes made while loading are
                    // reflected in the total.
                    priceAdd();
                }


            }
        });


    }

    private void initView() {
        mFillBack = (ImageView) findViewById(R.id.fill_back);
        mFillToolbar = (RelativeLayout) findViewById(R.id.fill_toolbar);
        mFillShisu = (TextView) findViewById(R.id.fill_shisu);
        mBiaozhun = (TextView) findViewById(R.id.biaozhun);
        mFillRadBz = (CheckBox) findViewById(R.id.fill_rad_bz);
        mFillAddviewBz = (AddDeleteView) findViewById(R.id.fill_addview_bz);
        mFillRadDc = (CheckBox) findViewById(R.id.fill_rad_dc);
        mFillAddviewDc = (AddDeleteView) findViewById(R.id.fill_addview_dc);
        mFillRadWx = (CheckBox) findViewById(R.id.fill_rad_wx);
        mZengpin = (Button) findViewById(R.id.zengpin);
        mViewviewview = (View) findViewById(R.id.viewviewview);
        mFillRiqi = (TextView) findViewById(R.id.fill_riqi);
        mFillRiqi1 = (TextView) findViewById(R.id.fill_riqi1);
        mFillStarttime = (TextView) findViewById(R.id.fill_starttime);
        mFillEndtime = (TextView) findViewById(R.id.fill_endtime);
        mFillStarttime.setOnClickListener(this);
        mFillEndtime.setOnClickListener(this);

        fill_addview_wx = (AddDeleteView) findViewById(R.id.fill_addview_wx);

        fill_fyzj = (TextView) findViewById(R.id.fill_fyzj);

        fill_pxjg = (TextView) findViewById(R.id.fill_pxjg);

        linlinlin1 = (LinearLayout) findViewById(R.id.linlinlin1);

        fill_next = (Button) findViewById(R.id.fill_next);
        fill_next.setOnClickListener(this);

        pxjg_check = (CheckBox) findViewById(R.id.pxjg_check);


        mFillBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        /**
         *  非必选项的判断
         */

        pxjg_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                // Remembers the fee checkbox state; it only changes the total when lx is "2".
                pxjg=b;

                priceAdd();

            }
        });


        mFillRadBz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking either room type clears "no booking"; setChecked fires that box's
                    // listener, so priceAdd may run more than once per tap.
                    mFillRadWx.setChecked(false);
                }

                priceAdd();
            }
        });
        mFillRadDc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFillRadWx.setChecked(false);
                }

                priceAdd();
            }
        });
       /*
       无需预定
        */
        mFillRadWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // "No booking" excludes both room types, while the two room types can be
                    // checked together.
                    mFillRadBz.setChecked(false);
                    mFillRadDc.setChecked(false);
                }

                priceAdd();
            }
        });

        // Starts each view at 0 to match the counter fields, which begin at 0 and drive every
        // later setNumber.
        mFillAddviewBz.setNumber(0);
        fill_addview_wx.setNumber(0);
        mFillAddviewDc.setNumber(0);

        // 标准单间的按钮点击
        mFillAddviewBz.setOnAddDelClickListener(new AddDeleteView.OnAddDelClickListener() {
            @Override
            public void onAddClick(View view) {

                // The view shows whatever the field holds, so the field, not the view, is the
                // source of the count priceAdd later reads back.
                dcpage++;

                mFillAddviewBz.setNumber(dcpage);
                priceAdd();
            }

            @Override
            public void onDelClick(View view) {
                dcpage--;

                mFillAddviewBz.setNumber(dcpage);
                priceAdd();
            }
        });

        // 大床房的按钮点击
        mFillAddviewDc.setOnAddDelClickListener(new AddDeleteView.OnAddDelClickListener() {
            @Override
            public void onAddClick(View view) {

                // Same pattern for the double room, whose count lives in bzpage.
                bzpage++;

                mFillAddviewDc.setNumber(bzpage);
                priceAdd();
            }

            @Override
            public void onDelClick(View view) {
                bzpage--;

                mFillAddviewDc.setNumber(bzpage);

                priceAdd();
            }
        });

        // 无需预定的按钮点击
        fill_addview_wx.setOnAddDelClickListener(new AddDeleteView.OnAddDelClickListener() {
            @Override
            public void onAddClick(View view) {

                // Count for the "no booking" option, priced per person without nights.
                wxpage++;

                fill_addview_wx.setNumber(wxpage);
                priceAdd();
            }

            @Override
            public void onDelClick(View view) {
                wxpage--;

                fill_addview_wx.setNumber(wxpage);
                priceAdd();
            }
        });

    }


    private void priceAdd() {


        // Does nothing until initData's response has been accepted; initData then calls it once,
        // so changes made before that still count.
        if (fillInBean!=null){
            int dag=mFillAddviewBz.getNumber();// 标准单间的数量

            int dag1=mFillAddviewDc.getNumber();// 大床房的数量

            int dag2=fill_addview_wx.getNumber();// 无需预定的数量

            float price1=0;//标准单间的默认单价
            float price2=0;//大床房的默认单价
            float price3=0;//无需预定的默认单价
            float price4=0;//年费

            List<FillInBean.DataBean.RoomBean> room = fillInBean.getData().getRoom();
            // Prices default to 0 unless the list has at least three entries: index 0 standard
            // room, 1 double room, 2 no-booking fee.
            if (room!=null&&room.size()>2){
                String price_1 = room.get(0).getCost();//标准单间的默认单价
                String price_2 = room.get(1).getCost();//大床房的默认单价
                String price_3 = room.get(2).getCost();//无需预定的默认单价


                price1=Float.parseFloat(price_1);//标准单间的默认单价
                price2=Float.parseFloat(price_2);//大床房的默认单价
                price3=Float.parseFloat(price_3);//无需预定的默认单价
            }

            // The annual fee comes only from the first entry and stays 0 if the list is null,
            // empty or that cost is null.
            if (fillInBean.getData().getAnnual_fee()!=null&&fillInBean.getData().getAnnual_fee().size()>0){
                if (fillInBean.getData().getAnnual_fee().get(0).getCost()!=null){
                    String price_4 = fillInBean.getData().getAnnual_fee().get(0).getCost();//年费

                    price4=Float.parseFloat(price_4);//年费
                }
            }





            // Counts of unchecked room types are zeroed for this calculation only; the counters in
            // the views keep their values.
            if (mFillRadBz.isChecked()){// 标准单间
            }else {
                dag=0;
            }
            if (mFillRadDc.isChecked()){// 大床房
            }else {
                dag1=0;
            }
            // "No booking" total ignores nights: 3 people at 80 give 240, plus the fee when lx is
            // "2" and pxjg is set.
            if (mFillRadWx.isChecked()){// 无需预定
                String multiply = MathUtils.getBigDecimalMultiply("" + dag2, "" + price3, 8);
                if (lx.equals("2")){
                    if (pxjg){// 勾选了年费
                        String add = MathUtils.getBigDecimalAdd(multiply, "" + price4, 2);
                        fill_fyzj.setText(add);

                        allusa = MathUtils.getBigDecimalAdd(multiply, "" + price4, 2);
                    }else {
                        fill_fyzj.setText(MathUtils.getBigDecimalAdd(multiply, "0", 2));

                        allusa = MathUtils.getBigDecimalAdd(multiply, "0", 2);
                    }
                }else {
                    fill_fyzj.setText(MathUtils.getBigDecimalAdd(multiply, "0", 2));

                    allusa = MathUtils.getBigDecimalAdd(multiply, "0", 2);
                }

            }else{
                // 房间数 × 单价 × 天数
                if (size>0){
                    String m1 = MathUtils.getBigDecimalMultiply("" + dag, "" + price1, 8);
                    String multiply = MathUtils.getBigDecimalMultiply(m1,"" + size, 8);

                    String m2 = MathUtils.getBigDecimalMultiply("" + dag1, "" + price2, 8);
                    String multiply1 = MathUtils.getBigDecimalMultiply(m2,"" + size, 8);

                    String add = MathUtils.getBigDecimalAdd(multiply, multiply1, 8);

                    if (lx.equals("2")){
                        if (pxjg){// 勾选了年费
                            String add1 = MathUtils.getBigDecimalAdd(add, "" + price4, 2);

                            fill_fyzj.setText(add1);

                            allusa = MathUtils.getBigDecimalAdd(add, "" + price4, 2);
                        }else {
                            fill_fyzj.setText(MathUtils.getBigDecimalAdd(add, "0", 2));

                            allusa = MathUtils.getBigDecimalAdd(add, "0", 2);
                        }
                    }else {
                        fill_fyzj.setText(MathUtils.getBigDecimalAdd(add, "0", 2));

                        allusa = MathUtils.getBigDecimalAdd(add, "0", 2);
                    }

                }else {
                    // Without a night count the total is 0, and the annual fee is not added
                    // either.
                    fill_fyzj.setText(String.valueOf(0));
                    allusa = String.valueOf(0);
                }


            }



        }
    }

    private void setFillInData(FillInBean fillInBean) {
        List<FillInBean.DataBean.RoomBean> room = fillInBean.getData().getRoom();
        // Indexes rooms 0, 1 and 2 directly, so the response is expected to hold at least three
        // rooms, and at least one annual fee entry when lx is "2".
        mFillRadBz.setText(fillInBean.getData().getRoom().get(0).getName() + "（" + room.get(0).getCost() + "元/间/晚 含早中餐）");
        mFillRadDc.setText(fillInBean.getData().getRoom().get(1).getName() + "（" + room.get(1).getCost() + "元/间/晚 含早中餐）");
        mFillRadWx.setText("无需预定（收取"+room.get(2).getCost()+"元参展费，含午餐费）");

        // The annual fee row is shown only when lx is "2", matching the only case in which
        // priceAdd adds the fee.
        if (lx.equals("2")){

            linlinlin1.setVisibility(View.VISIBLE);
            fill_pxjg.setText(""+fillInBean.getData().getAnnual_fee().get(0).getCost());

        }else {
            linlinlin1.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fill_starttime:
                /*
                时间选择器
                 */
                startDatePicker();
                break;
            case R.id.fill_endtime:
                /*
                时间选择器
                 */
                endDatePicker();
                break;
            case R.id.fill_next:
                /*
                判断信息是否填写完整，然后 跳转
                 */
                startintent();
                break;

        }
    }

    private void endDatePicker() {
        CustomDatePickerDialogFragment mCustomDateDialog = new CustomDatePickerDialogFragment();

        mCustomDateDialog.setOnSelectedDateListener(new CustomDatePickerDialogFragment.OnSelectedDateListener() {
            @Override
            public void onSelectedDate(int year, int month, int day) {
                // Adds 1 to month, matching the zero-based month that Calendar uses, for both the
                // label and the string form.
                mFillEndtime.setText(year+"年"+(month+1)+"月"+day+"日");
                endTime=year+"-"+(month+1)+"-"+day;

                endtime= timeToStamp(year+"-"+(month+1)+"-"+day);

                try {
                    List<String> timeInterval = TimeSttings.findDates(startTime, endTime);

                    // Nights are one less than the number of entries findDates returns, e.g. 4
                    // entries give 3; a zero result is raised to 1.
                    size = timeInterval.size()-1;

                    if (size==0){
                        size=1;
                    }

                    Log.d(FillInActivity.class.getSimpleName(),"========selectSize:"+size);

                    priceAdd();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        Bundle bundle = new Bundle();

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        // Truncates today to local midnight so the picker's current date has no time part.
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        bundle.putSerializable("datepicker_current_date", currentDate);

        //开始时间就是现在,结束时间就是一年后
        long currenttimestamp = currentDate.getTimeInMillis();
        long nexttimestamp = currentDate.getTimeInMillis();
        // The selectable range runs from today's midnight to 365 days later.
        nexttimestamp += dayMillis * 365L;

        // These local Calendars shadow the long fields only from here on; the listener above still
        // writes the starttime and endtime fields.
        Calendar starttime = Calendar.getInstance();
        starttime.setTimeInMillis(currenttimestamp);
        Calendar endtime = Calendar.getInstance();
        endtime.setTimeInMillis(nexttimestamp);
        bundle.putSerializable("datepicker_start_date",starttime);
        bundle.putSerializable("datepicker_end_date",endtime);
        mCustomDateDialog.setArguments(bundle);
        mCustomDateDialog.show(getSupportFragmentManager(), CustomDatePickerDialogFragment.class.getSimpleName());
    }

    private void startDatePicker() {
        CustomDatePickerDialogFragment mCustomDateDialog = new CustomDatePickerDialogFragment();
        mCustomDateDialog.setOnSelectedDateListener(new CustomDatePickerDialogFragment.OnSelectedDateListener() {
            @Override
            public void onSelectedDate(int year, int month, int day) {
                mFillStarttime.setText(year + "年" + (month + 1) + "月" + day + "日");
                startTime=year + "-" + (month + 1) + "-" + day;
                starttime = timeToStamp(year + "-" + (month + 1) + "-" + day);

                // Before an end date is picked endtime is 0, so any start date takes this branch,
                // clearing the end label and leaving size at 0 until an end date is chosen.
                if (starttime>endtime){
                    mFillEndtime.setText("");
                    endtime=0;
                    size=0;
                }else {
                    try {
                        size = TimeSttings.findDates(startTime, endTime).size()-1;
                        if (size==0){
                            size=1;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                Log.d("FillInActivity","l:"+starttime);

                priceAdd();
            }
        });

        Bundle bundle = new Bundle();
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        bundle.putSerializable("datepicker_current_date", currentDate);

        //开始时间就是现在,结束时间就是一年后
        long currenttimestamp = currentDate.getTimeInMillis();
        long nexttimestamp = currentDate.getTimeInMillis();
        nexttimestamp += dayMillis * 365L;

        Calendar starttime = Calendar.getInstance();
        starttime.setTimeInMillis(currenttimestamp);
        Calendar endtime = Calendar.getInstance();
        endtime.setTimeInMillis(nexttimestamp);
        bundle.putSerializable("datepicker_start_date", starttime);
        bundle.putSerializable("datepicker_end_date", endtime);
        mCustomDateDialog.setArguments(bundle);
        mCustomDateDialog.show(getSupportFragmentManager(), CustomDatePickerDialogFragment.class.getSimpleName());
    }

    //将时间戳转化为时间
    public String stampToTime(String  time) {
        String res;
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Expects epoch millis as a decimal string; Long.parseLong throws NumberFormatException
        // for anything else, and the result is formatted as yyyy-MM-dd.
        d = new Date(Long.parseLong(time));
        res = simpleDateFormat.format(d);
        return res;
    }
    //将时间转化为时间戳
    public long timeToStamp(String  time) {
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // SimpleDateFormat parses unpadded fields such as "2024-3-5" to local midnight; on a
            // ParseException d keeps the current time from new Date().
            d = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }
    /*
    跳转页面并传递参数
     */
    private void startintent() {

        // Checks run in order: start date picked, end date picked, start not after end, data
        // loaded; only the first failing check shows a toast.
        if (starttime==0){
            Toast.makeText(FillInActivity.this, "请选择入住日期！", Toast.LENGTH_SHORT).show();
        }else if (endtime==0){
            Toast.makeText(FillInActivity.this, "请选择退房日期！", Toast.LENGTH_SHORT).show();
        }else {
            if (starttime>endtime){
                Toast.makeText(FillInActivity.this, "请选择正确的入住日期！", Toast.LENGTH_SHORT).show();
            }else if (fillInBean==null){
                Toast.makeText(FillInActivity.this, "正在加载房间信息，请稍后再试！", Toast.LENGTH_SHORT).show();
                // Repeats the request so a later tap can succeed once the response arrives.
                initData();
            }else {
                Intent intent=new Intent(FillInActivity.this,MainActivity.class);
                // "big" carries the double room count and "bz" the standard room count; both are
                // sent as strings.
                intent.putExtra("big",""+mFillAddviewDc.getNumber());

                intent.putExtra("bz",""+mFillAddviewBz.getNumber());

                intent.putExtra("wx",""+fill_addview_wx.getNumber());
                intent.putExtra("starttime",startTime);
                intent.putExtra("endtime",endTime);
                // allusa is the total from the last priceAdd, so it reflects the current checkbox,
                // counter and date state.
                intent.putExtra("allplc",allusa);
                intent.putExtra("hotl_address",fillInBean.getData().getHotel_address());
                intent.putExtra("title",fillInBean.getData().getTitle());
                // Every booking from this screen is sent with pay_status "2".
                intent.putExtra("pay_status","2");

                // dcmonny receives the price at index 1 and bzmonny the price at index 0. Index 0
                // is the standard room in priceAdd.
                intent.putExtra("dcmonny",""+fillInBean.getData().getRoom().get(1).getCost());
                intent.putExtra("bzmonny",""+fillInBean.getData().getRoom().get(0).getCost());
                intent.putExtra("wxmonny",""+fillInBean.getData().getRoom().get(2).getCost());
                startActivity(intent);
            }
        }
    }
}

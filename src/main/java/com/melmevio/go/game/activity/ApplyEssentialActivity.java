/*
 * Collects an organization's application details, resolves a picked address to region ids, and
 * submits them to the server. onCreate reads lx from the intent before initView, which uses it to
 * label the name field. Picking an address stores the province, city and district names and starts
 * initData, which fills province1, city1 and district1 asynchronously. The submit button sends
 * those ids along with the form text, so they are 0 until a lookup has matched. The introduction
 * link fetches agreement text for lx and shows it in a dialog, and a 200 submit opens
 * FillInActivity carrying lx.
 */
package com.melmevio.go.game.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.AgreementInfoBean;
import com.melmevio.go.game.bean.DmnAttressBean;
import com.melmevio.go.game.bean.SubInfoBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyEssentialActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mApplyEssentBack;
    private RelativeLayout mRelToobar;
    private TextView mApplyEssentJieshao;
    private TextView mApplyEssentTvName;
    private EditText mApplyEssentEtName;
    private Button mApplyEssentNext;
    private LinearLayout mLina;
    private LinearLayout mLinb;
    private EditText mApplyEssentEtAddress;
    private LinearLayout mLinc;
    private EditText mApplyEssentEtPhone;
    private LinearLayout mLind;
    private EditText mApplyEssentEtTitle;
    private LinearLayout mLine;
    private TextView mApplyEssentEtDliaddress;
    private EditText mApplyEssentEtEmail;
    /**
     * Applicant type from the intent, "2" or "3" when sent by ApplyActivity; it is sent as type
     * for the agreement and as role for the submission.
     */
    private String lx;
    /**
     * Names from the address picker, set when the user confirms a pick and read by initData once
     * the region list arrives.
     */
    private String city;
    private String province;
    private String district;
    private TextView apply_dla_tv;
    /**
     * Built anew on each introduction tap and shown only when the agreement response has code 200.
     */
    private AlertDialog alertDialog;
    /**
     * Server ids for the picked region; initData resets them to 0 and leaves a level at 0 when
     * nothing matches it.
     */
    private int district1;
    private int city1;
    private int province1;

    /**
     * Downloads the whole province/city/district tree and maps the picked names to ids. A picked
     * name matches when it contains the server name, so a pick like "X市" matches an entry named
     * "X". A later match overwrites an earlier one. City entries are searched only under the
     * matched province, and district entries only under the matched city.
     */
    private void initData() {
        // Reset first so ids from an earlier pick are not kept when the new pick fails to match.
        province1 = 0;
        city1 = 0;
        district1 = 0;

        // The callback runs later, so a submit made before the response arrives sends the reset
        // values.
        OkGo.<String>get(HttpConfig.CITY_LIST).execute(new StringCallback() {
                                                   @Override
                                                   public void onError(Response<String> response) {
                                                       super.onError(response);
                                                       Log.d("ztf-----", "onError: " + response.body());
                                                   }

                                                   @Override
                                                   public void onSuccess(Response<String> response) {
                                                       Log.d("ztf----", "onSuccess: "+response.body());
                                                       // The loops read province, city and district as they
                                                       // are when this response arrives, not when the
                                                       // request started.
                                                       List<DmnAttressBean.DataBean> data = new Gson().fromJson(response.body(), DmnAttressBean.class).getData();

                                                       for( int i=0;i<data.size();i++){
                                                           DmnAttressBean.DataBean dataBean = data.get(i);

                                                           if (province.contains(dataBean.getName())){
                                                               Log.d("ApplyEssentialActivity", "过1");
                                                               province1 = dataBean.getId();

                                                           } else {
                                                               continue;
                                                           }
                                                           List<DmnAttressBean.DataBean.ChildrenBeanX> children = dataBean.getChildren();
                                                           for (int j=0;j<children.size();j++){
                                                               DmnAttressBean.DataBean.ChildrenBeanX childrenBeanX = children.get(j);

                                                               if (city.contains(childrenBeanX.getName())){
                                                                   Log.d("ApplyEssentialActivity", "过2");
                                                                   city1 = childrenBeanX.getId();
                                                               } else {
                                                                   continue;
                                                               }
                                                               List<DmnAttressBean.DataBean.ChildrenBeanX.ChildrenBean> children1 = childrenBeanX.getChildren();
                                                               for (int k=0;k<children1.size();k++){
                                                                   DmnAttressBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean = children1.get(k);
                                                                   // An empty district skips matching, leaving
                                                                   // district1 at 0.
                                                                   if (!district.isEmpty()) {
                                                                       if (district .contains(childrenBean.getName())) {
                                                                           Log.d("ApplyEssentialActivity", "过3");
                                                                           district1 = childrenBean.getId();
                                                                       }
                                                                   }


                                                               }
                                                           }


                                                       }

                                                   }
                                               }
        );

    }






    /**
     * Each @@@@ in the agreement text becomes a newline. onClick starts the request before it
     * builds the dialog and its text view, and this runs from the response callback after that
     * handler has returned.
     */
    private void initDialog(AgreementInfoBean agreementInfoBean) {
        String agreement = agreementInfoBean.getData().getAgreement().getAgreement();
        agreement = agreement.replace("@@@@","\n");
        apply_dla_tv.setText(agreement);
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The signature is the upper-case MD5 of a secret prefix followed by BaseRequest.sort over
     * timestamp and type; the same timestamp goes in a header, and the JSON body carries only
     * type.
     */
    private void initNr() {
        String timestamp = BaseRequest.getTime();
        Map<String, Object> maps = new HashMap<>();
        maps.put("timestamp", timestamp);
        maps.put("type", lx);


        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(maps)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(
                "type", lx);


        OkGo.<String>post(HttpConfig.CLIENT_AGREEMENT)//
                .headers("signature", md5)//
                .headers("timestamp", timestamp)//
                .headers("Content-Type", "application/json")//
                .upJson(jsonObject)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        AgreementInfoBean agreementInfoBean = new Gson().fromJson(response.body(), AgreementInfoBean.class);
                        // A response with any code other than 200 shows nothing.
                        if (agreementInfoBean.getCode() == 200) {
                            initDialog(agreementInfoBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Two maps hold the same form fields: maps also holds the timestamp and is only used for the
     * signature, while json, without the timestamp, becomes the body. A field added to one must be
     * added to the other.
     */
    private void initUpData() {
        String timestamp = BaseRequest.getTime();
        Map<String, Object> maps = new HashMap<>();
        maps.put("user_uuid", UserModel.getUserInfo().getUuid());
        maps.put("token", UserModel.getUserInfo().getToken());
        maps.put("role", lx);
        // title comes from the et_name field, and below, name comes from the et_title field.
        maps.put("title", mApplyEssentEtName.getText().toString());
        // Region ids are sent as strings made from the ints that initData set, for example 0
        // becomes "0".
        maps.put("province", "" +province1);
        maps.put("city", "" + city1);
        maps.put("district", "" + district1);
        maps.put("address", mApplyEssentEtAddress.getText().toString());
        maps.put("name", mApplyEssentEtTitle.getText().toString());
        maps.put("phone", mApplyEssentEtPhone.getText().toString());
        maps.put("mail", mApplyEssentEtEmail.getText().toString());

        maps.put("timestamp", timestamp);


        Map<String, Object> json = new HashMap<>();
        json.put("user_uuid", UserModel.getUserInfo().getUuid());
        json.put("token", UserModel.getUserInfo().getToken());
        json.put("role", lx);
        json.put("title", mApplyEssentEtName.getText().toString());
        json.put("province", "" + province1);
        json.put("city", "" + city1);
        json.put("district", "" + district1);
        json.put("address", mApplyEssentEtAddress.getText().toString());
        json.put("name", mApplyEssentEtTitle.getText().toString());
        json.put("phone", mApplyEssentEtPhone.getText().toString());
        json.put("mail", mApplyEssentEtEmail.getText().toString());


        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(maps)).toUpperCase();
        JSONObject jsonObject = JsonUtils.jsonObject(
                json);


        OkGo.<String>post(HttpConfig.SUB_INFO)//
                .headers("signature", md5)//
                .headers("timestamp", timestamp)//
                .headers("Content-Type", "application/json")//
                .upJson(jsonObject)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FillInActivity", response.body());
                        SubInfoBean subInfoBean = new Gson().fromJson(response.body(), SubInfoBean.class);
                        // On 200 the next form opens with lx and this screen stays on the back
                        // stack; any other code shows the response's tips text.
                        if (subInfoBean.getCode() == 200) {

                            Intent intent = new Intent(ApplyEssentialActivity.this, FillInActivity.class);
                            intent.putExtra("lx", lx);
                            startActivity(intent);//跳转下个页面
                        } else {
                            Toast.makeText(ApplyEssentialActivity.this, subInfoBean.getTips(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request shows a generic retry message.
                        Toast.makeText(ApplyEssentialActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * lx must already be set, because this method compares it to pick the name label.
     */
    private void initView() {
        mApplyEssentBack = (ImageView) findViewById(R.id.apply_essent_back);
        mRelToobar = (RelativeLayout) findViewById(R.id.rel_toobar);
        mApplyEssentJieshao = (TextView) findViewById(R.id.apply_essent_jieshao);

        mApplyEssentTvName = (TextView) findViewById(R.id.apply_essent_tv_name);
        mApplyEssentEtName = (EditText) findViewById(R.id.apply_essent_et_name);
        mLina = (LinearLayout) findViewById(R.id.lina);
        mApplyEssentEtAddress = (EditText) findViewById(R.id.apply_essent_et_address);
        mLinb = (LinearLayout) findViewById(R.id.linb);
        mApplyEssentEtPhone = (EditText) findViewById(R.id.apply_essent_et_phone);
        mLinc = (LinearLayout) findViewById(R.id.linc);
        mApplyEssentEtTitle = (EditText) findViewById(R.id.apply_essent_et_title);
        mLind = (LinearLayout) findViewById(R.id.lind);
        mApplyEssentEtEmail = (EditText) findViewById(R.id.apply_essent_et_email);
        mLine = (LinearLayout) findViewById(R.id.line);
        mApplyEssentNext = (Button) findViewById(R.id.apply_essent_next);

        if (lx.equals("2")) {
            mApplyEssentTvName.setText("学校名称");
        } else {
            mApplyEssentTvName.setText("政府名称");
        }
        mApplyEssentNext.setOnClickListener(this);
        mApplyEssentJieshao.setOnClickListener(this);


        mApplyEssentEtDliaddress = (TextView) findViewById(R.id.apply_essent_et_dliaddress);
        mApplyEssentEtDliaddress.setOnClickListener(this);
        mApplyEssentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /*
     * 底部弹框选择省市县镇省市
     * */
    private void selectAddress() {
        // The picker opens preset to a default province, city and district, and only the province
        // wheel wraps around.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("昌平区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();

        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            // citySelected holds the province, city and district names at indexes 0 to 2 and a
            // code at index 3.
            @Override
            public void onSelected(String... citySelected) {


                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县

                district = citySelected[2];
                String code = citySelected[3];
                // The lookup starts before the label is updated; both use the names just stored.
                initData();
                //为TextView赋值
                mApplyEssentEtDliaddress.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_essent_jieshao:
                //创建提示框
                initNr();
                // The request is already running, but the dialog and its text view are created in
                // this same handler, before the response can be handled.
                View inflate = LayoutInflater.from(this).inflate(R.layout.apply_dil, null, false);
                apply_dla_tv = inflate.findViewById(R.id.apply_dla_tv);
                alertDialog = new AlertDialog.Builder(this)
                        .setView(inflate)
                        .create();
                break;
            case R.id.apply_essent_next:
                // Submits whatever region ids the last lookup produced and does not wait for a
                // lookup still in flight.
                initUpData();


                break;
            case R.id.apply_essent_et_dliaddress:
                selectAddress();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_essential);
        // lx is read before initView because initView branches on it.
        Intent intent = getIntent();
        lx = intent.getStringExtra("lx");
        initView();


    }
}

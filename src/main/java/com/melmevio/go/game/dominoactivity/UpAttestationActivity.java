/*
 * Shows the details of one item together with the user's delivery-address state. onCreate reads
 * the launch extras, binds the views, and then sends two independent POST requests. The address
 * reply switches between two pairs of labels. The signed details reply fills the title, time,
 * place, amount, name and image. Both replies arrive on OkGo callbacks and change views only when
 * the parsed code is 200. Tapping the address row hands weburl to an external viewer.
 */
package com.melmevio.go.game.dominoactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.DominoAddressBean;
import com.melmevio.go.game.bean.DominoPxDetailsBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the click listener for the views it registers in initView; onClick handles only the
 * address row.
 */
public class UpAttestationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View fields are filled by initView and written later by the network callbacks, so they must
     * be bound before any request is sent.
     */
    private ImageView mUpImg;
    private TextView mUpTitle;
    private TextView mUpTime;
    private TextView mUpJigou;
    private TextView mUpDizhi;
    private TextView mUpJine;
    private Button mUpBtn;
    private ImageView mIvIcon;
    private TextView mTvNamePeople;
    private TextView mTvAddress;
    private RelativeLayout mRlAddress;
    private EditText mUpetDizhi;
    private EditText mUpetEmail;
    private EditText mUpetName;
    private EditText mUpetPsw;
    private String start_time;
    private String money;
    private String title;
    private String place;
    private String name;
    /**
     * Item id taken from the launching Intent; it is sent as "uuid" both in the signed parameters
     * and in the JSON body of the details request.
     */
    private String uuid1;
    /**
     * URL opened when the address row is tapped, taken unchanged from the launching Intent.
     */
    private String weburl;
    /**
     * Shown in place of mTvNamePeople and mTvAddress once a saved address exists; serAdderss keeps
     * exactly one of the two pairs visible.
     */
    private TextView mTvNamePeopleYes;
    private TextView mTvAddressYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_attestation);
        // getStringExtra returns null for any key the caller did not put, so every field below may
        // be null.
        Intent intent = getIntent();
        start_time = intent.getStringExtra("start_time");
        money = intent.getStringExtra("money");
        title = intent.getStringExtra("title");
        place = intent.getStringExtra("place");
        name = intent.getStringExtra("name");
        uuid1 = intent.getStringExtra("uuid1");
        weburl = intent.getStringExtra("weburl");
        // initView must run before both requests, because their callbacks write to the view fields
        // it assigns.
        initView();
        initaddress();
        initData();
    }

    /**
     * Asks for the address again each time the screen resumes. The labels update when that response
     * arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initaddress();
    }

    private void initData() {
        // The same time string goes into the signed parameters and the timestamp header, so both
        // must come from this one call.
        String time = BaseRequest.getTime();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("timestamp", time);
        map.put("uuid", uuid1);
        // The map holds the three signed fields, and BaseRequest.sort turns it into the string
        // that is hashed below.
        String sortedParams = BaseRequest.sort(map);

        // signature: upper-case MD5 of the app secret followed by the sorted parameters
        String signature = MD5Util.md5("APP_SECRET_PLACEHOLDER" + sortedParams).toUpperCase();
        // The body carries only user_uuid and uuid; the timestamp travels only in the header.
        JSONObject jsonObject = JsonUtils.jsonObject(
                "user_uuid", UserModel.getUserInfo().getUuid(),
                "uuid", uuid1
        );
        OkGo.<String>post(HttpConfig.INDEX)
                .headers("Content-Type", "application/json")
                .headers("timestamp", time)
                .headers("signature", signature)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    // A failed request only logs, so the detail views keep whatever the layout
                    // shows by default.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("11", "onSuccess: ");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        DominoPxDetailsBean dominoPxDetailsBean = gson.fromJson(response.body(), DominoPxDetailsBean.class);
                        // Any code other than 200 leaves the views untouched.
                        if (dominoPxDetailsBean.getCode() == 200) {
                            setReponse(dominoPxDetailsBean);
                        }
                        Log.d("11", "onSuccess: ");
                    }
                });
    }

    private void initView() {
        mUpImg = (ImageView) findViewById(R.id.up_img);
        mUpTitle = (TextView) findViewById(R.id.up_title);
        mUpTime = (TextView) findViewById(R.id.up_time);
        mUpJigou = (TextView) findViewById(R.id.up_jigou);
        mUpDizhi = (TextView) findViewById(R.id.up_dizhi);
        mUpJine = (TextView) findViewById(R.id.up_jine);
        mUpBtn = (Button) findViewById(R.id.up_btn);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvNamePeople = (TextView) findViewById(R.id.tv_name_people);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvNamePeopleYes = (TextView) findViewById(R.id.tv_name_people_yes);
        mTvAddressYes = (TextView) findViewById(R.id.tv_address_yes);
        mRlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        // The button gets this listener too, but onClick has no case for it, so its taps do
        // nothing here.
        mUpBtn.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
    }

    /**
     * Unlike initData, this request sends only user_uuid and no timestamp or signature headers.
     */
    private void initaddress() {
        //获取收获地址
        JSONObject jsonObject = JsonUtils.jsonObject(
                "user_uuid", UserModel.getUserInfo().getUuid()
        );
        OkGo.<String>post(HttpConfig.GET_ADDRESS)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf------", response.body());
                        Gson gson = new Gson();
                        DominoAddressBean dad = gson.fromJson(response.body(), DominoAddressBean.class);
                        // Only a code of 200 reaches serAdderss; on other codes the labels keep
                        // their previous state, which matters when onResume repeats the call.
                        if (dad.getCode() == 200) {
                            serAdderss(dad);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("ztf------", "onError: " + response.body());
                    }
                });
    }

    /**
     * Picks the label pair from address_uuid. For example, address_uuid "" hides the filled pair
     * and shows the prompt text, while any other value, such as "a1", hides the prompt pair and
     * shows the returned address and user_name.
     */
    private void serAdderss(DominoAddressBean dad) {
        if (dad.getData().getAddress_uuid().equals("")) {
            mTvAddressYes.setVisibility(View.GONE);
            mTvNamePeopleYes.setVisibility(View.GONE);
            mTvAddress.setVisibility(View.VISIBLE);
            mTvNamePeople.setVisibility(View.VISIBLE);
            mTvNamePeople.setText("请填写收货地址");
        } else {
            mTvAddress.setVisibility(View.GONE);
            mTvNamePeople.setVisibility(View.GONE);
            mTvAddressYes.setVisibility(View.VISIBLE);
            mTvNamePeopleYes.setVisibility(View.VISIBLE);
            mTvAddressYes.setText(dad.getData().getAddress());
            mTvNamePeopleYes.setText(dad.getData().getUser_name());
        }


    }

    /**
     * Fills the detail views from the server's data rather than from the launch extras, so the
     * screen shows what the INDEX response returns.
     */
    private void setReponse(DominoPxDetailsBean dominoPxDetailsBean) {
        mUpTime.setText(dominoPxDetailsBean.getData().getStart_time());
        mUpTitle.setText(dominoPxDetailsBean.getData().getTitle());
        mUpDizhi.setText(dominoPxDetailsBean.getData().getPlace());
        // Appending "" turns the value into text. If getMoney returns an int, passing it directly
        // would select setText(int), which treats the number as a string resource id.
        mUpJine.setText(dominoPxDetailsBean.getData().getMoney() + "");
        mUpJigou.setText(dominoPxDetailsBean.getData().getName());
        // Glide ties the image load to this activity's lifecycle and puts the loaded image into
        // mUpImg.
        Glide.with(this).load(dominoPxDetailsBean.getData().getImage()).into(mUpImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_address:
                // The action string equals Intent.ACTION_VIEW, so the system picks an app able to
                // show the URI, typically a browser for an http address.
                Intent webDetailsIntent = new Intent("android.intent.action.VIEW");
                webDetailsIntent.setData(Uri.parse(weburl));
                startActivity(webDetailsIntent);
                break;
        }
    }
}

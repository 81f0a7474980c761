/*
 * Shows the details of one item chosen by a uuid passed in the launching Intent. onCreate binds
 * the views, then posts that uuid with the user uuid from UserModel as a JSON body to
 * HttpConfig.INDEX; a response whose code is 200 is copied into fields and shown as title, place,
 * fee, name, start time, a banner image and HTML content in a WebView. The button then forwards
 * the stored fields to UpAttestationActivity as string extras, and pending requests are cancelled
 * by tag in onDestroy.
 */
package com.melmevio.go.game.dominoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.DominoPxDetailsBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import org.json.JSONObject;

public class DominoPxDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uuid from the launching Intent, sent as the request's "uuid"; distinct from uuid1, which
     * comes back in the response.
     */
    private String uuid;
    private TextView mPxDetailsTitle;
    private ImageView mPxDetailsBan;
    private TextView mPxDetailsTime;
    private LinearLayout mPxLin1;
    private TextView mPxDetailsJigou;
    private TextView mPxDetailsDizhi;
    private LinearLayout mPxLin3;
    private TextView mPxDetailsFeiyong;
    private WebView mPxDetailsWeb;
    private Button px_details_btn;
    /**
     * These fields hold the last successful response only for onClick; before a 200 response
     * arrives they stay 0 or null and are forwarded that way.
     */
    private int money;
    private  String title;
    private  String place;
     private String name;
    private  String start_time;
    private String uuid1;
    private String address_scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domino_px_details);
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        initView();
        initData();
    }

    private void initData() {
        // Body fields: the item uuid and the user uuid read from UserModel.getUserInfo().
        Map<String, String> map = new ArrayMap<>();
        map.put("uuid", uuid);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        // JsonUtils.jsonObject turns the map into the JSONObject that upJson sends as the body.
        JSONObject jsonObject1 = JsonUtils.jsonObject(map);
        //请求网络
        PostRequest<String> post = OkGo.<String>post(HttpConfig.INDEX).tag(this);
        PostRequest<String> headers = post.headers("Content-Type", "application/json");
        PostRequest<String> stringPostRequest = headers.upJson(jsonObject1);
        // The request carries this activity as its tag, which is what lets cancelTag in onDestroy
        // drop it once the screen closes.
        stringPostRequest.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // String.valueOf turns a null body into the text "null" for the log.
                Log.d("DominoPxDetailsActivity", String.valueOf(response.body()));
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("DominoPxDetailsActivity", response.body());

                String json = response.body();
                Gson gson = new Gson();
                DominoPxDetailsBean dominoPxDetailsBean = gson.fromJson(json, DominoPxDetailsBean.class);
                // Only a code of 200 fills the screen; any other code leaves the layout's defaults
                // and the stored fields unset, with no message shown.
                if (dominoPxDetailsBean.getCode() == 200) {
                    setResponseData(dominoPxDetailsBean);
                }


            }
        });


    }

    private void initView() {
        mPxDetailsTitle = findViewById(R.id.px_details_title);
        mPxDetailsBan = findViewById(R.id.px_details_ban);
        mPxDetailsTime = findViewById(R.id.px_details_time);
        mPxLin1 = findViewById(R.id.px_lin1);
        mPxDetailsJigou = findViewById(R.id.px_details_jigou);
        mPxDetailsDizhi = findViewById(R.id.px_details_dizhi);
        mPxLin3 = findViewById(R.id.px_lin3);
        mPxDetailsFeiyong = findViewById(R.id.px_details_feiyong);
        mPxDetailsWeb = findViewById(R.id.px_details_web);
        px_details_btn = findViewById(R.id.px_details_btn);
        px_details_btn.setOnClickListener(this);
    }


    /**
     * Stores the values onClick needs, then writes the same values into the views.
     */
    private void setResponseData(DominoPxDetailsBean dominoTrainingDetailsBean) {
        money = dominoTrainingDetailsBean.getData().getMoney();
        title = dominoTrainingDetailsBean.getData().getTitle();
        place = dominoTrainingDetailsBean.getData().getPlace();
        name = dominoTrainingDetailsBean.getData().getName();
        start_time = dominoTrainingDetailsBean.getData().getStart_time();
         uuid1 = dominoTrainingDetailsBean.getData().getUuid();
        address_scheme = dominoTrainingDetailsBean.getData().getAddress_scheme();


        mPxDetailsTitle.setText(dominoTrainingDetailsBean.getData().getTitle());
        mPxDetailsDizhi.setText(dominoTrainingDetailsBean.getData().getPlace());
        // Money is an int framed with a currency sign and suffix, e.g. 300 shows as "￥300起".
        mPxDetailsFeiyong.setText("￥"+dominoTrainingDetailsBean.getData().getMoney()+"起");
        mPxDetailsJigou.setText(dominoTrainingDetailsBean.getData().getName());
        mPxDetailsTime.setText(dominoTrainingDetailsBean.getData().getStart_time());

        // JavaScript must be on before loadDataWithBaseURL, or the prepended onload script does not run.
        mPxDetailsWeb.getSettings().setJavaScriptEnabled(true);
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(dominoTrainingDetailsBean.getData().getImage()).into(mPxDetailsBan);
        Log.d("DominoPxDetailsActivity",dominoTrainingDetailsBean.getData().getContent());
        // The prepended script waits for window.onload, then sets every img to width 100% and auto
        // height so content images scale to the WebView's width; with a null base URL, relative
        // links in the content have no base to resolve against.
        mPxDetailsWeb.loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +"$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'}}</script>"+dominoTrainingDetailsBean.getData().getContent(), "text/html", "UTF-8", null);

    }


    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before teardown, so a pending response
        // is not delivered to a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //去认证报名界面
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.px_details_btn:
                // All extras are Strings; money becomes text by concatenation, so 300 arrives as
                // "300" and a screen still waiting for its response sends "0". The keys uuid1 and
                // weburl, which carries address_scheme, must match what UpAttestationActivity
                // reads.
                Intent intent = new Intent(this,UpAttestationActivity.class);
                intent.putExtra("money",money+"");
                intent.putExtra("title",title);
                intent.putExtra("place",place);
                intent.putExtra("name",name);
                intent.putExtra("start_time",start_time);
                intent.putExtra("uuid1",uuid1);
                intent.putExtra("weburl",address_scheme);

                startActivity(intent);

                break;


        }
    }
}

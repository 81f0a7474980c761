/*
 * Shows one entry's introduction HTML in a WebView. onCreate reads a uuid from the launching
 * Intent, binds the WebView, then sends a GET to HttpConfig.INFORMATION_DETAILS with that uuid as
 * a query parameter; when the parsed JcDetailsBean has code 200, the introduction under
 * data.information is loaded with an image-sizing script in front.
 */
package com.melmevio.go.game.dominoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.JcDetailsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class JcDetailsActivity extends BaseActivity {
    private WebView jc_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_details);
        Intent intent = getIntent();
        // Held only as a local and passed straight to initData.
        String uuid = intent.getStringExtra("uuid");
        initView();
        // initView runs first so jc_web is bound before any response can reach setRequestJc.
        initData(uuid);
    }

    private void initData(String uuid) {
        GetRequest<String> uuid1 = OkGo.<String>get(HttpConfig.INFORMATION_DETAILS)
                .params("uuid", uuid);
        uuid1.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.d("JcDetailsActivity", String.valueOf(response.body()));
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("JcDetailsActivity", response.body());
                String json=response.body();
                Gson gson=new Gson();
                JcDetailsBean jcDetailsBean = gson.fromJson(json, JcDetailsBean.class);
                // Any other code leaves the WebView blank.
                if (jcDetailsBean.getCode()==200){
                    setRequestJc(jcDetailsBean);
                }
            }
        });
    }

    private void initView() {
        jc_web = findViewById(R.id.jc_web);

    }

    private void setRequestJc(JcDetailsBean jcDetailsBean) {
        String introduction = jcDetailsBean.getData().getInformation().getIntroduction();

        // JavaScript is needed for the image-sizing script that loadDataWithBaseURL prepends.
        jc_web.getSettings().setJavaScriptEnabled(true);

        // Same onload script as the other detail screens: every img is stretched to full width
        // with auto height.
        jc_web.loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +"$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'}}</script>"+introduction, "text/html", "UTF-8", null);
    }
}

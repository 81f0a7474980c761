/*
 * Shows the introduction HTML for one person in a WebView under a title bar. onCreate reads uuid
 * and type from the launching Intent; type picks the title in initView, and uuid goes as a query
 * parameter in a GET to HttpConfig.DMN_PERSONNEL_DETAILS, whose code-200 response supplies
 * data.personnel's introduction. The activity is its own TitlebarListener: the left button
 * finishes it through AppManager, and the other callbacks do nothing.
 */
package com.melmevio.go.game.dominoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.bean.DominoTutorDetailsBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.ui.TitlebarUI;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

//人员 详情
public class TutorDetailsActivity extends BaseActivity implements TitlebarListener {

    private String uuid;
    private WebView webweb;
    /**
     * Read before initView, which calls equals on it, so the launching Intent has to supply it.
     */
    private String type;
    private TitlebarUI web_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_details);
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        type = intent.getStringExtra("type");
        initView();
        // initView must come before initData: it binds webweb and reads type.
        initData();
    }

    private void initData() {
        GetRequest<String> request = OkGo.<String>get(HttpConfig.DMN_PERSONNEL_DETAILS)
                .params("uuid", uuid);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.d("TutorDetailsActivity", String.valueOf(response.body()));
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("TutorDetailsActivity", response.body());
                String json = response.body();
                Gson gson = new Gson();
                DominoTutorDetailsBean DominoTutorDetailsBean = gson.fromJson(json, DominoTutorDetailsBean.class);
                // A response with any other code leaves the WebView empty.
                if (DominoTutorDetailsBean.getCode() == 200) {
                    setRequestDetails(DominoTutorDetailsBean);

                }
            }
        });
    }

    private void initView() {
        webweb = findViewById(R.id.webweb);
        // The cast gives access to setListener, setLeftImage and setTitle on the found view.
        web_title = (TitlebarUI) findViewById(R.id.web_title);
        web_title.setListener(this);
        web_title.setLeftImage(R.drawable.product_back);
        // "1" selects the first title; any other value, such as "2", gets the second.
        if (type.equals("1")) {
            web_title.setTitle("导师详情");
        } else {
            web_title.setTitle("艺人详情");
        }

    }

    private void setRequestDetails(DominoTutorDetailsBean DominoTutorDetailsBean) {

        String introduction = DominoTutorDetailsBean.getData().getPersonnel().getIntroduction();
        webweb.getSettings().setJavaScriptEnabled(true);
        // Same image-sizing onload script as the other detail screens, run after JavaScript is
        // enabled on the line above.
        webweb.loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +"$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'}}</script>"+introduction, "text/html", "UTF-8", null);

    }


    //    标题栏的回调方法
    @Override
    public void zuobian(View view) {
        //返回
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Callbacks that TitlebarListener requires; they have no effect here.
     */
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
}

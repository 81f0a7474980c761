/*
 * Shows a profile page for the user whose uuid arrives as the user_id extra: header details and a
 * grid of that user's videos. initData sends two independent signed POSTs that share one
 * timestamp, one for the profile info and one for page 1 of the video list. Each callback fills
 * its own views when its response arrives, in whatever order they come back. Tapping a grid tile
 * opens VideoPlayActivity for that video.
 */
package com.melmevio.go.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.adapter.MyZpAdapter;
import com.melmevio.go.game.bean.MyVideoListBean;
import com.melmevio.go.game.bean.VlogUserInfoBean;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyisTheActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mMyisTopimg;
    private ImageView mMyisHeadimg;
    private TextView mMyisNametext;
    private TextView mMyisLiketext;
    private TextView mMyisPlaytext;
    private TextView mMyisPagetext;
    private RecyclerView mMyisRec;
    private Intent intent;
    private String user_id;
    private ImageView myis_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myis_the);
        intent = getIntent();
        // user_id is read before initData, because both requests send it as user_uuid.
        user_id = intent.getStringExtra("user_id");
        // initView runs first so that both response callbacks find their views already bound.
        initView();
        initData();

    }

    private void initData() {
        // The same timestamp goes into both signatures and both timestamp headers.
        String s = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", s);
        map.put("user_uuid", user_id);

        // The signature is computed while the timestamp is still in the map; it is removed
        // afterwards so the JSON body holds only user_uuid. Removing it first would change the
        // signed string.
        String md5 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(map)).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);
        OkGo.<String>post(HttpConfig.VLOG_USER_INFO)
                .headers("signature", md5)
                .headers("timestamp", s)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("MyisTheActivity", "" + response.body());

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("MyisTheActivity", response.body());
                        Gson gson = new Gson();
                        VlogUserInfoBean vlogUserInfoBean = gson.fromJson(response.body(), VlogUserInfoBean.class);
                        // Any code other than 200 returns quietly, and the header keeps whatever
                        // the layout shows.
                        if (vlogUserInfoBean.getCode() != 200) {
                            return;
                        }
                        // All values come from getData().getUser_info(). A love count of 12 shows
                        // as "12 点赞", and the fort id is prefixed with 知趣堡号：.
                        Glide.with(MyisTheActivity.this).load(vlogUserInfoBean.getData().getUser_info().getHead_image()).into(mMyisHeadimg);
                        mMyisLiketext.setText(vlogUserInfoBean.getData().getUser_info().getVideo_love_count() + " 点赞");
                        mMyisPlaytext.setText(vlogUserInfoBean.getData().getUser_info().getVideo_read_count() + " 播放");
                        mMyisNametext.setText(vlogUserInfoBean.getData().getUser_info().getNickname() + "");
                        mMyisPagetext.setText("知趣堡号：" + vlogUserInfoBean.getData().getUser_info().getFort_id());


                    }
                });

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("timestamp", s);
        map1.put("user_uuid", user_id);
        // page is fixed at "1", so only the first page of videos is requested and the screen has
        // no further paging.
        map1.put("page", "1");
        String md51 = MD5Util.md5("YOUR_SIGN_SECRET" + BaseRequest.sort(map1)).toUpperCase();
        map1.remove("timestamp");
        JSONObject jsonObject1 = JsonUtils.jsonObject(map1);
        OkGo.<String>post(HttpConfig.VIDEO_USER_LIST)
                .headers("signature", md51)
                .headers("timestamp", s)
                .upJson(jsonObject1)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // An error here is only logged, and the grid stays empty.
                        Log.d("dev+评论列表", "dev+请求失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("dev+评论列表", response.body());
                        Gson gson = new Gson();
                        MyVideoListBean myVideoListBean = gson.fromJson(response.body(), MyVideoListBean.class);
                        if (myVideoListBean.getCode() == 200) {

                            // videoList is final so the click listener below can look up the
                            // tapped entry.
                            final List<MyVideoListBean.DataBean.VideoListBean> videoList = myVideoListBean.getData().getVideo_list();
                            MyZpAdapter myZpAdapter = new MyZpAdapter(videoList, MyisTheActivity.this);
                            // The grid uses three columns with the default span of one per item,
                            // so 7 videos fill 3 rows of 3, 3 and 1.
                            mMyisRec.setLayoutManager(new GridLayoutManager(MyisTheActivity.this, 3));
                            mMyisRec.setAdapter(myZpAdapter);
                            myZpAdapter.setOnClikcListener(new MyZpAdapter.OnClick() {
                                @Override
                                public void setOnClick(View view, int i) {
                                    Intent intent = new Intent(MyisTheActivity.this, VideoPlayActivity.class);
                                    intent.putExtra("video_url",videoList.get(i).getVideo_url());
                                    intent.putExtra("video_id",videoList.get(i).getUuid());
                                    startActivity(intent);
                                }
                            });


                        }
                    }
                });
    }

    private void initView() {
        mMyisTopimg = (ImageView) findViewById(R.id.myis_topimg);
        mMyisHeadimg = (ImageView) findViewById(R.id.myis_headimg);
        mMyisNametext = (TextView) findViewById(R.id.myis_nametext);
        mMyisLiketext = (TextView) findViewById(R.id.myis_liketext);
        mMyisPlaytext = (TextView) findViewById(R.id.myis_playtext);
        mMyisPagetext = (TextView) findViewById(R.id.myis_pagetext);
        mMyisRec = (RecyclerView) findViewById(R.id.myis_rec);
       myis_back = (ImageView)findViewById(R.id.myis_back);
        // Only the back arrow is wired to onClick; the other views are display-only.
        myis_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myis_back:
                // The back arrow closes this activity through AppManager.
                AppManager.getInstance().finishActivity( MyisTheActivity.this);
                break;
        }
    }
}

/*
 * Shows a paged list of either a user's fans or the users they follow, picked by the "type" intent
 * extra: "fans" selects the fans endpoint, and any other value selects the follow endpoint.
 * onCreate reads the extras, initView binds the views and chooses the URL, then requestMessage
 * posts a signed request for the current page. A code-200 reply is handed to initMessageData,
 * which merges it into the shared list and switches between the list and the empty placeholder,
 * and only then is page advanced. Pull-to-refresh resets page to 1 before requesting, load-more
 * requests the next page, and the placeholder's button repeats the request.
 */
package com.melmevio.go.activity.square;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.FanFollowAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.FanFollowBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.square.FanFollowResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SquareFansFollowActivity extends BaseActivity implements TitlebarListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private TitlebarUI titlebar;
    private FanFollowAdapter fanFollowAdapter;
    private ListView ll_message;
    private FanFollowResponse fanFollowResponse;
    private List<FanFollowBean> list = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong, tv_kong_tell;
    /**
     * Next page to request. It starts at 1, is incremented only after a code-200 reply, and is
     * reset to 1 by onRefresh; initMessageData treats 1 as a fresh load.
     */
    private int page = 1;

    private String user_uuid;
    private String url;
    private String type;

    /**
     * Must run before page++ because it reads page to decide whether to replace or append. After a
     * refresh (page 1) the list is cleared and refilled; on a load-more with page 2 the new rows
     * are appended.
     */
    private void initMessageData() {
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (page == 1) {
            list.clear();
        }
        if (fanFollowResponse.getData() != null && fanFollowResponse.getData().size() > 0) {
            list.addAll(fanFollowResponse.getData());
        } else {
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setText("您还没有添加数据...");
            tv_kong.setVisibility(View.GONE);
        }

        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is built once over the same list object, so later pages only need a
            // notify because the list is changed in place.
            if (fanFollowAdapter == null) {
                fanFollowAdapter = new FanFollowAdapter(this, list);
                ll_message.setAdapter(fanFollowAdapter);
            } else {
                fanFollowAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebarUI);
        // The same type value also decides in requestMessage whether type=1 is sent.
        if ("fans".equals(type)) {
            titlebar.setTitle("粉丝");
            url = HttpConfig.square_fans;
        } else {
            titlebar.setTitle("关注");
            url = HttpConfig.square_his_follow;
        }
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);

        ll_message = findViewById(R.id.ll_message);

        ll_kong = findViewById(R.id.ll_kong);
        iv_kong = findViewById(R.id.iv_kong);
        tv_kong_tell = findViewById(R.id.tv_kong_tell);
        tv_kong = findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * The signature is the uppercased MD5 of a fixed prefix plus BaseRequest.sort of the params
     * map, which includes the timestamp. The body repeats the same fields, and the timestamp
     * travels as a header. Any field added to the body must also go into params so that the
     * signature covers it.
     */
    private void requestMessage() {
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", user_uuid);
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("page", "" + page);
        params.put("timestamp", timestamp);
        if ("fans".equals(type)) {
            params.put("type", "1");
        }
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(params)).toUpperCase();

        Request<String, ? extends Request> request = OkGo.post(url);
        request.headers("signature", sign);
        request.headers("timestamp", timestamp);
        request.params("user_uuid", user_uuid);
        request.params("token", UserModel.getUserInfo().getToken());
        request.params("page", "" + page);
        if ("fans".equals(type)) {
            request.params("type", "1");
        }
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("square--------", "关注列表请求失败");
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("square--------", "请求关注成功" + response.body());
                Gson gson = new Gson();
                fanFollowResponse = gson.fromJson(response.body(), new TypeToken<FanFollowResponse>() {
                }.getType());
                // On a non-200 code the spinners are stopped and the code and tips are passed to
                // ReCode. page is left unchanged, so the next load-more asks for the same page
                // again.
                if (200 == fanFollowResponse.getCode()) {
                    initMessageData();
                    page++;
                } else {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadMore();
                    ToOtherActivityUtil.ReCode(SquareFansFollowActivity.this, fanFollowResponse.getCode(), fanFollowResponse.getTips(), null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_kong) {
            requestMessage();
        }
    }

    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(SquareFansFollowActivity.this);
    }

    /**
     * The remaining TitlebarListener callbacks have no action on this screen; only the left button
     * (zuobian) closes it.
     */
    @Override
    public void you1bian(View view) {
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void youbian(View view) {

    }


    @Override
    public void zhongjian(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_fan_follow);
        // The extras are read before initView, which needs type to pick the title and URL.
        type = getIntent().getStringExtra("type");
        user_uuid = getIntent().getStringExtra("user_uuid");
        initView();
        requestMessage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestMessage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset must come before the request so that initMessageData clears the old rows.
        page = 1;
        requestMessage();
    }

}

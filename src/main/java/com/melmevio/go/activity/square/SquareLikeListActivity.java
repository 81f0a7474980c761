/*
 * Shows a paged, single-column list of liked posts. Logged-in users send their uuid and token;
 * otherwise "0" is sent for both, with the device id always included. Each reply item is turned
 * into a SquarePersonalLikeModel whose type (0, 1 or 2) depends on its image count, and a type-3
 * entry is appended after each page with non-null data. Refresh resets page to 1, and load-more
 * requests the next page. A SquareLikeEvent on EventBus hides the login banner and reloads from
 * page 1. The bus registration made in initView is undone in onDestroy.
 */
package com.melmevio.go.activity.square;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquarePersonalLikeAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.SquareLikeEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquarePersonalLikeModel;
import com.melmevio.go.response.square.SquarePersonalLikeResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.GetDeviceid;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareLikeListActivity extends BaseActivity implements TitlebarListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private TitlebarUI titlebar;
    private SquarePersonalLikeAdapter squarePersonalLikeAdapter;
    private RecyclerView lv_square;
    private SquarePersonalLikeResponse squarePersonalLikeResponse;
    /**
     * Shared with the adapter. It holds type 0 (no images), type 1 (one image), type 2 (several or
     * an empty image list) and type 3 entries; type-3 entries have no other fields set.
     */
    private List<SquarePersonalLikeModel> list = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request. It is incremented only after a code-200 reply and reset to 1 by
     * refresh and by the login event; initMessageData reads 1 as a fresh load.
     */
    private int page = 1;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong, tv_kong_tell,tv_login;
    private RelativeLayout rl_login;

    /**
     * Must run before page++ because it checks page == 1 to decide whether to drop the old rows.
     */
    private void initMessageData() {
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (page == 1) {
            list.clear();
        }
        // All three branches copy the same fields from the item and its info. is_like is fixed at
        // 1, and the counts, note_id and is_del are turned into strings with +"". The branches
        // differ only in type and in whether images is copied.
        if (squarePersonalLikeResponse.getData() != null) {
            for (int i = 0; i < squarePersonalLikeResponse.getData().size(); i++) {
                // Type is chosen from the image list. A null list gives 0, a list of size 1 gives
                // 1, and any other size gives 2; for example, 3 images gives 2, and so does an
                // empty list of size 0.
                if (squarePersonalLikeResponse.getData().get(i).getImages() == null) {
                    SquarePersonalLikeModel model = new SquarePersonalLikeModel();
                    model.setType(0);
                    model.setIs_like(1);
                    model.setImage(squarePersonalLikeResponse.getData().get(i).getInfo().getImage());
                    model.setNickname(squarePersonalLikeResponse.getData().get(i).getInfo().getNickname());
                    model.setCreated_at(squarePersonalLikeResponse.getData().get(i).getCreated_at());
                    model.setContents(squarePersonalLikeResponse.getData().get(i).getInfo().getContents());
                    model.setComment_num(squarePersonalLikeResponse.getData().get(i).getInfo().getComment_num() + "");
                    model.setLike_num(squarePersonalLikeResponse.getData().get(i).getInfo().getLike_num() + "");
                    model.setNote_id(squarePersonalLikeResponse.getData().get(i).getNote_id() + "");
                    model.setUser_uuid(squarePersonalLikeResponse.getData().get(i).getInfo().getUser_uuid());
                    model.setIs_del(squarePersonalLikeResponse.getData().get(i).getInfo().getIs_del()+"");
                    list.add(model);
                } else {
                    if (squarePersonalLikeResponse.getData().get(i).getImages().size() == 1) {
                        SquarePersonalLikeModel model = new SquarePersonalLikeModel();
                        model.setType(1);
                        model.setIs_like(1);
                        model.setImage(squarePersonalLikeResponse.getData().get(i).getInfo().getImage());
                        model.setNickname(squarePersonalLikeResponse.getData().get(i).getInfo().getNickname());
                        model.setCreated_at(squarePersonalLikeResponse.getData().get(i).getCreated_at());
                        model.setContents(squarePersonalLikeResponse.getData().get(i).getInfo().getContents());
                        model.setComment_num(squarePersonalLikeResponse.getData().get(i).getInfo().getComment_num() + "");
                        model.setLike_num(squarePersonalLikeResponse.getData().get(i).getInfo().getLike_num() + "");
                        model.setImages(squarePersonalLikeResponse.getData().get(i).getImages());
                        model.setNote_id(squarePersonalLikeResponse.getData().get(i).getNote_id() + "");
                        model.setUser_uuid(squarePersonalLikeResponse.getData().get(i).getInfo().getUser_uuid());
                        model.setIs_del(squarePersonalLikeResponse.getData().get(i).getInfo().getIs_del()+"");
                        list.add(model);
                    } else {
                        SquarePersonalLikeModel model = new SquarePersonalLikeModel();
                        model.setType(2);
                        model.setIs_like(1);
                        model.setImage(squarePersonalLikeResponse.getData().get(i).getInfo().getImage());
                        model.setNickname(squarePersonalLikeResponse.getData().get(i).getInfo().getNickname());
                        model.setCreated_at(squarePersonalLikeResponse.getData().get(i).getCreated_at());
                        model.setContents(squarePersonalLikeResponse.getData().get(i).getInfo().getContents());
                        model.setComment_num(squarePersonalLikeResponse.getData().get(i).getInfo().getComment_num() + "");
                        model.setLike_num(squarePersonalLikeResponse.getData().get(i).getInfo().getLike_num() + "");
                        model.setImages(squarePersonalLikeResponse.getData().get(i).getImages());
                        model.setNote_id(squarePersonalLikeResponse.getData().get(i).getNote_id() + "");
                        model.setUser_uuid(squarePersonalLikeResponse.getData().get(i).getInfo().getUser_uuid());
                        model.setIs_del(squarePersonalLikeResponse.getData().get(i).getInfo().getIs_del()+"");
                        list.add(model);
                    }
                }
            }
            // The type-3 entry is added even when the page's data list is empty. Non-null data
            // therefore always leaves list with at least one entry, and the list stays visible.
            SquarePersonalLikeModel model = new SquarePersonalLikeModel();
            model.setType(3);
            list.add(model);
        } else {
            // Null data shows the placeholder with the no-likes message and hides the retry
            // button, tv_kong.
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setText("您还没有添加喜欢...");
            tv_kong.setVisibility(View.GONE);
        }

        // This is the final decision on visibility. An empty list falls back to the placeholder;
        // otherwise the adapter is created once and later only notified.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (squarePersonalLikeAdapter == null) {
                squarePersonalLikeAdapter = new SquarePersonalLikeAdapter(SquareLikeListActivity.this, list);
                lv_square.setAdapter(squarePersonalLikeAdapter);
            } else {
                squarePersonalLikeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebarUI);
        titlebar.setTitle("喜欢");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);

        rl_login = findViewById(R.id.rl_login);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        lv_square = findViewById(R.id.lv_square);
        // A span count of 1 gives a single column. Up to 20 off-screen item views are kept instead
        // of being rebound.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lv_square.setLayoutManager(gridLayoutManager);
        lv_square.setItemViewCacheSize(20);

        ll_kong = findViewById(R.id.ll_kong);
        iv_kong = findViewById(R.id.iv_kong);
        tv_kong_tell = findViewById(R.id.tv_kong_tell);
        tv_kong = findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        //注册事件
        EventBus.getDefault().register(this);
        // The login banner is shown only when the stored uuid is null or empty.
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            rl_login.setVisibility(View.GONE);
        }else{
            rl_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The signature is the uppercased MD5 of a fixed prefix plus BaseRequest.sort over page,
     * phone_unique, timestamp, user_uuid and token. The body must carry the same user_uuid, token,
     * page and phone_unique values, including the "0" pair used when logged out. The timestamp is
     * sent only as a header.
     */
    private void requestMessage() {
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("phone_unique", GetDeviceid.getUniqueId(this));
        params.put("timestamp", timestamp);
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            params.put("user_uuid", UserModel.getUserInfo().getUuid());
            params.put("token", UserModel.getUserInfo().getToken());
        }else{
            params.put("user_uuid","0");
            params.put("token","0");
        }
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(params)).toUpperCase();

        Request<String, ? extends Request> request = OkGo.post(HttpConfig.square_like_list);
        request.headers("signature", sign);
        request.headers("timestamp", timestamp);
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            request.params("user_uuid", UserModel.getUserInfo().getUuid());
            request.params("token", UserModel.getUserInfo().getToken());
        }else{
            request.params("user_uuid", "0");
            request.params("token", "0");
        }
        request.params("page", "" + page);
        request.params("phone_unique", GetDeviceid.getUniqueId(this));
        request.execute(new StringCallback() {
            // Unlike the empty-data case, this shows the retry button, so tapping tv_kong repeats
            // the request with the unchanged page.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("square--------", "关注列表请求失败" + response.body());
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();

                ll_kong.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                iv_kong.setImageResource(R.drawable.empty_three);
                tv_kong.setVisibility(View.VISIBLE);
                tv_kong_tell.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("square--------", "请求关注成功" + response.body());
                Gson gson = new Gson();
                squarePersonalLikeResponse = gson.fromJson(response.body(), new TypeToken<SquarePersonalLikeResponse>() {
                }.getType());
                // On code 200 the rows are merged first and page is then advanced. Any other code
                // stops the spinners and passes the code and tips to ReCode, leaving page as it
                // was.
                if (200 == squarePersonalLikeResponse.getCode()) {
                    initMessageData();
                    page++;
                } else {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadMore();
                    ToOtherActivityUtil.ReCode(SquareLikeListActivity.this, squarePersonalLikeResponse.getCode(), squarePersonalLikeResponse.getTips(), null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tv_kong repeats the last request, and tv_login hands off to ReCodeIntent.
        switch (view.getId()) {
            case R.id.tv_kong:
                requestMessage();
                break;
            case R.id.tv_login:
                ToOtherActivityUtil.ReCodeIntent(SquareLikeListActivity.this);
                break;
        }
    }

    @Override
    public void zuobian(View view) {
        // The left title-bar button closes the screen through AppManager; the other title-bar
        // callbacks do nothing here.
        AppManager.getInstance().finishActivity(SquareLikeListActivity.this);
    }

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

    /**
     * The layout must be set before initView looks up its views, and the first page is requested
     * straight after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_like_list);
        initView();
        requestMessage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestMessage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // page is reset before the request so that initMessageData clears the old rows instead of
        // appending to them.
        page = 1;
        requestMessage();
    }

    /**
     * Hides the login banner and reloads the list from page one.
     */
    @Subscribe
    public void onEventMainThread(SquareLikeEvent squareLikeEvent){
        // @Subscribe without a threadMode delivers on the posting thread, so these view changes
        // rely on the event being posted from the main thread.
        rl_login.setVisibility(View.GONE);
        page = 1;
        requestMessage();
    }

    @Override
    protected void onDestroy() {
        // Unregistering undoes the register in initView; without it the bus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

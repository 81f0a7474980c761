/*
 * Shows the square's follow feed for the current user as a paged list with pull-to-refresh and
 * load-more, or an empty panel with a login prompt when there is no user id. Each page comes from
 * a signed POST whose success callback parses the JSON and passes it to initMessageData, which
 * turns posts into list models and shows either the list or the empty panel. When a request fails,
 * getData steps a load-more page back, or for page one falls back to the OkGo cache entry.
 * FollowEvent reloads the feed and SquareRefreshEvent toggles the refresh prompt; the EventBus
 * registration in onCreateView must stay paired with the unregister in onDestroyView.
 */
package com.melmevio.go.fragment.square;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareRecommandNearAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.RedDotEvent;
import com.melmevio.go.listener.SquareRefreshEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.response.square.SquareRecommandResponse;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场 关注页
 */
public class SquareFollowFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private RecyclerView lv_square;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * This is the backing list shared with the adapter. It is cleared when page 1 arrives and
     * appended to for later pages, and the adapter only learns of changes through
     * notifyDataSetChanged.
     */
    private List<SquareModel> list = new ArrayList<>();
    private RelativeLayout rl_data_refresh;
    private TextView tv_refresh;
    /**
     * The page number is 1-based. It is raised before a load-more request and lowered again in
     * getData if that request fails.
     */
    private int page = 1;
    private SquareRecommandResponse squareRecommandResponse;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    /**
     * The adapter is created on the first non-empty render and then reused for the same list.
     */
    private SquareRecommandNearAdapter squareRecommandNearAdapter;
    /**
     * Message 0 switches to the login prompt panel, the same state onCreateView sets when there is
     * no user id. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler uiHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what==0){
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_kong.setVisibility(View.VISIBLE);
            tv_kong_tell.setVisibility(View.GONE);
            tv_kong.setVisibility(View.VISIBLE);
            tv_kong.setText("点击登录");
            iv_kong.setImageResource(R.drawable.empty_three);
            }
            return false;
        }
    });
    private void initview(View mView) {

        lv_square = mView.findViewById(R.id.lv_square);
        // A span count of 1 lays the items out as a single column.
        lv_square.setLayoutManager(new GridLayoutManager(getActivity(),1));
        lv_square.setItemViewCacheSize(20);
        rl_data_refresh = mView.findViewById(R.id.rl_data_refresh);
        tv_refresh = mView.findViewById(R.id.tv_refresh);
        rl_data_refresh.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        ll_kong=mView.findViewById(R.id.ll_kong);
        iv_kong=mView.findViewById(R.id.iv_kong);
        tv_kong_tell=mView.findViewById(R.id.tv_kong_tell);
        tv_kong=mView.findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        swipeRefreshLayout=mView.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_square_child_follow, container, false);
        initview(mView);

        // EventBus throws if the same subscriber is registered twice, so this must stay matched by
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // With no user id, the fragment shows the login prompt and sends no request.
        if(UserModel.getUserInfo().getUuid()==null|| TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_kong.setVisibility(View.VISIBLE);
            tv_kong_tell.setVisibility(View.GONE);
            tv_kong.setVisibility(View.VISIBLE);
            tv_kong.setText("点击登录");
            iv_kong.setImageResource(R.drawable.empty_three);
        }else{
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            page = 1;
            // The page is passed as the string "1", which is the only value that selects the
            // cache-backed mode in requestMessage.
            requestMessage(page + "");
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    @Subscribe
    public void onEventMainThread(FollowEvent event) {

        // If a user id exists, the feed reloads from page 1; otherwise message 0 is posted to
        // uiHandler to show the login prompt.
        if(UserModel.getUserInfo().getUuid()!=null&& !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            page = 1;
            requestMessage(page + "");
        }else{
            uiHandler.sendEmptyMessage(0);
        }


    }
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request is sent. If the request fails, getData steps it
        // back, so the next load-more retries the same page.
        page++;
        requestMessage(page + "");

    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        requestMessage(page + "");
    }

    private void initMessageData(SquareRecommandResponse squareRecommandResponse) {

        // Both spinners are stopped whatever gesture started the load, so neither is left running.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (page == 1) {
            // TupianListUtil.times is a static field, and it is only updated from a first-page
            // response.
            TupianListUtil.times=squareRecommandResponse.getData().getTimes();
            list.clear();

        }
        // A RedDotEvent is posted on every render, including renders from cached data.
        EventBus.getDefault().post(new RedDotEvent("reddot"));
        if (squareRecommandResponse.getData().getInvests() != null && squareRecommandResponse.getData().getInvests().size() > 0) {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < squareRecommandResponse.getData().getInvests().size(); i++) {
                // Posts with null images and posts with a non-empty image list both become type-3
                // models, and only the second branch copies the images. A post whose image list is
                // non-null but empty matches neither branch and is skipped.
                if(squareRecommandResponse.getData().getInvests().get(i).getImages() == null) {
                    SquareModel squareModel = new SquareModel();
                    squareModel.setType(3);
                    squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                    squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                    squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                    squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                    squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                    squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                    squareModel.setArea_nam(squareRecommandResponse.getData().getInvests().get(i).getArea_nam());
                    squareModel.setDistance(squareRecommandResponse.getData().getInvests().get(i).getDistance());
                    squareModel.setFans_num(squareRecommandResponse.getData().getInvests().get(i).getFans_num());
                    squareModel.setFollow_num(squareRecommandResponse.getData().getInvests().get(i).getFollow_num());
                    squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                    squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                    squareModel.setIm_user_name(squareRecommandResponse.getData().getInvests().get(i).getIm_user_name());
                    // pos is the index within this response, not within list. For example, after a
                    // 10-item page 1, the first item of page 2 gets pos 0 while sitting at list
                    // index 10.
                    squareModel.setPos(i);
                    list.add(squareModel);
                }else if(squareRecommandResponse.getData().getInvests().get(i).getImages().size()>0){
                    SquareModel squareModel = new SquareModel();
                    squareModel.setType(3);
                    squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                    squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                    squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                    squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                    squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                    squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                    squareModel.setImages(squareRecommandResponse.getData().getInvests().get(i).getImages());
                    squareModel.setArea_nam(squareRecommandResponse.getData().getInvests().get(i).getArea_nam());
                    squareModel.setDistance(squareRecommandResponse.getData().getInvests().get(i).getDistance());
                    squareModel.setFans_num(squareRecommandResponse.getData().getInvests().get(i).getFans_num());
                    squareModel.setFollow_num(squareRecommandResponse.getData().getInvests().get(i).getFollow_num());
                    squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                    squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                    squareModel.setIm_user_name(squareRecommandResponse.getData().getInvests().get(i).getIm_user_name());
                    squareModel.setPos(i);
                    list.add(squareModel);
                }
            }
        } else {
            // This branch covers a response with no posts; the check below can still override it.
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setText("没有关注数据...");
            tv_kong_tell.setVisibility(View.VISIBLE);
            tv_kong.setVisibility(View.GONE);
        }
        // The final visibility depends on the accumulated list. For example, an empty page 2 after
        // a 10-item page 1 first shows the empty panel in the branch above, then this check brings
        // the list back.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is bound once to the shared list; later renders only notify it of
            // changes.
            if(squareRecommandNearAdapter==null) {
                squareRecommandNearAdapter = new SquareRecommandNearAdapter(getActivity(), list);
                lv_square.setAdapter(squareRecommandNearAdapter);
            }else{

                squareRecommandNearAdapter.notifyDataSetChanged();
            }

        }

    }
    /**
     * Builds and sends the follow-list request for one page; the page is passed as a string, as it
     * goes into both the signature map and the POST params.
     */
    private void requestMessage(String page) {
        String timeStamp = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("page", page);
        map.put("timestamp", timeStamp);
        // The signature is the uppercased MD5 of the key followed by BaseRequest.sort's result for
        // these four parameters. The same timeStamp is sent in the header so the values match the
        // signed ones.
        String sort = BaseRequest.sort(map);
        String key = "YOUR_SIGNING_KEY";
        String signSource = key + sort;
        String signature = MD5Util.md5(signSource).toUpperCase();
        OkGo.<String>post(HttpConfig.square_list_follow)
                .headers("signature", signature)
                .headers("timestamp", timeStamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page", page)
                .cacheKey(HttpConfig.square_list_follow)
                .cacheMode("1".equals(page) ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
                        super.onCacheSuccess(response);
                        // The cached response is not read here; getData loads it from CacheManager
                        // itself.
                        getData();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注列表请求失败");

                        // A failed request goes through getData, which either rolls back a
                        // load-more page or renders page 1 from the cache.
                        getData();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        Gson gson = new Gson();
                        squareRecommandResponse = gson.fromJson(response.body(), new TypeToken<SquareRecommandResponse>() {
                        }.getType());

                        // Only code 200 is rendered. For any other code the spinners are stopped
                        // and the code and tips are handed to ToOtherActivityUtil.ReCode, leaving
                        // the list as it was.
                        if (squareRecommandResponse.getCode() == 200) {
                            initMessageData(squareRecommandResponse);
                        } else {
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                            ToOtherActivityUtil.ReCode(getActivity(), squareRecommandResponse.getCode(),squareRecommandResponse.getTips(), null);
                        }
                    }
                });
    }

    /**
     * Fallback after a failure or a cache hit. When page is above 1, it undoes onLoadMore's
     * increment: if page 3 fails, page returns to 2 and the next load-more asks for 3 again. For
     * page 1, it passes state 1 to UIREquestUtil.setUI when there is no cache entry, 2 when the
     * entry has no data, and 0 before rendering cached data.
     */
    public void getData(){
        if (page > 1) {
            page--;
            swipeRefreshLayout.finishLoadMore();
            return;
        }
        CacheEntity<SquareRecommandResponse> cacheEntity = CacheManager.getInstance().get(HttpConfig.square_list_follow, SquareRecommandResponse.class);
        Gson gson = new Gson();
        if (cacheEntity == null) {
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {

            // The cached data's string form is re-parsed with Gson into the same response type
            // that onSuccess uses.
            SquareRecommandResponse cachedResponse = gson.fromJson(String.valueOf(cacheEntity.getData()), new TypeToken<SquareRecommandResponse>() {
            }.getType());
            if (cachedResponse.getData() == null) {
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
                initMessageData(cachedResponse);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh prompt hides itself and reloads page 1. The empty-panel text reloads when a
        // user id exists, and otherwise calls ToOtherActivityUtil.ReCodeIntent.
        switch (v.getId()) {
            case R.id.tv_refresh:
                tv_refresh.setVisibility(View.GONE);
                page = 1;
                requestMessage(page + "");
                break;
            case R.id.tv_kong:

                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ll_kong.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    page = 1;
                    requestMessage(page + "");
                } else {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }

                break;
        }

    }
    /**
     * While a user id exists, the message "no" hides the refresh prompt and any other message
     * shows it. Without a user id the prompt is always hidden.
     */
    @Subscribe
    public void onEventMainThread(SquareRefreshEvent event) {
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
            if(event.getMsg().equals("no")){
                tv_refresh.setVisibility(View.GONE);
            }else{
                tv_refresh.setVisibility(View.VISIBLE);
            }
        }else{
            tv_refresh.setVisibility(View.GONE);
        }

    }
}

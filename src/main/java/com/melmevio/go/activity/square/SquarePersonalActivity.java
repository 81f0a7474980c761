/*
 * Shows a user's profile page: a header row with the user's details, then their posts in a
 * refreshable single-column list, plus a title-bar button that opens a private chat. onCreate
 * reads to_user_uuid from the intent and calls requestMessage. requestMessage and
 * requestMessageMore each send a signed request, parse the JSON into squarePersonalResponse and
 * pass it to initMessageData, which builds typed rows in the shared list for SquarePersonalAdapter
 * and then lets the caller advance page. Two EventBus events work in order: one records a row
 * index, the next removes that row.
 */
package com.melmevio.go.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquarePersonalAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.SquareRecommandTwoBean;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.listener.SquarePersonalDeleteEvent;
import com.melmevio.go.listener.SquarePersonalGetPosEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquarePersonalModel;
import com.melmevio.go.response.square.SquarePersonalResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 他人个人主页
 */

public class SquarePersonalActivity extends BaseActivity implements TitlebarListener, OnRefreshListener, OnLoadMoreListener,View.OnClickListener {

    private TitlebarUI titlebar;
    private RecyclerView lv_square;
    /**
     * Rows handed to the adapter. When the response has an info block, index 0 is the type 3
     * header and posts follow. The delete handler removes rows from it by index.
     */
    private List<SquarePersonalModel> list = new ArrayList<>();
    /**
     * ll_kong and the three views below form the empty state, shown in place of the refresh layout
     * when no rows exist.
     */
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    /**
     * Next page to request. It starts at 1, goes up by one after each successful load, and goes
     * back to 1 on refresh or on the reload after a delete.
     */
    private int page = 1;

    /**
     * Holds the last parsed response. Each load overwrites it, and initMessageData reads it.
     */
    private SquarePersonalResponse squarePersonalResponse;
    private SmartRefreshLayout swipeRefreshLayout;
    private String to_user_uuid;
    /**
     * Fixed value sent to the add-friend call and passed on to the chat screen.
     */
    private String types = "users";
    private SquarePersonalAdapter squarePersonalAdapter;
    /**
     * Set only when the loaded profile belongs to someone other than the logged-in user, so it
     * stays null until such a profile arrives. requestAdd forwards it to ChatRoomActivity.
     */
    private String im_user_name;//环信name
    /**
     * Row index reported by SquarePersonalGetPosEvent. A value of -1 means no row was picked, and
     * the delete event then does nothing.
     */
    private int position = -1;


    /**
     * Reads the target user id first because requestMessage sends it. Registers with EventBus
     * before any event can arrive; onDestroy unregisters it. The first page is then requested with
     * page still at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_personal);
        to_user_uuid = getIntent().getStringExtra("to_user_uuid");
        EventBus.getDefault().register(this);
        initView();
        requestMessage();//请求用户数据
    }


    /**
     * 初始化view
     */
    private void initView() {
        titlebar= (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);

        lv_square= (RecyclerView) findViewById(R.id.lv_square);

        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        lv_square.setLayoutManager(mLayoutManager);
        // Keeps up to 20 off-screen item views so scrolling back does not rebind them.
        lv_square.setItemViewCacheSize(20);
        //空页面
        ll_kong = (LinearLayout)findViewById(R.id.ll_kong);
        iv_kong = (ImageView)findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView)findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView)findViewById(R.id.tv_kong);
        // Tapping the empty-state text calls requestMessage again with the current page value.
        tv_kong.setOnClickListener(this);
        //刷新
        swipeRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // The activity handles both pull-to-refresh and load-more itself, through onRefresh and
        // onLoadMore.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 个人数据赋值
     */
    private void initMessageData(){
        // Called only after a response with code 200. It stops both refresh spinners first,
        // whatever the data turns out to be, so the layout never stays in a loading state.
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();

        if (squarePersonalResponse.getData().getInfo()!=null){
            // The chat button and im_user_name are set only when the profile's user_uuid differs
            // from the logged-in uuid. On your own profile the right text is never set here.
            if (!UserModel.getUserInfo().getUuid().equals(squarePersonalResponse.getData().getInfo().getUser_uuid())){
                titlebar.setRightText("私信");
                im_user_name =squarePersonalResponse.getData().getInfo().getIm_user_name();
            }
            // The list is cleared only when the response has an info block, so a response without
            // info adds its posts after the rows already shown.
            list.clear();
            titlebar.setTitle(squarePersonalResponse.getData().getInfo().getIm_nickname());
            SquarePersonalModel squarePersonalModel=new SquarePersonalModel();

            squarePersonalModel.setIm_nickname(squarePersonalResponse.getData().getInfo().getIm_nickname());
            squarePersonalModel.setImage(squarePersonalResponse.getData().getInfo().getImage());
            squarePersonalModel.setFollow_num(squarePersonalResponse.getData().getInfo().getFollow_num());
            squarePersonalModel.setFans_num(squarePersonalResponse.getData().getInfo().getFans_num());
            squarePersonalModel.setIs_follow(squarePersonalResponse.getData().getInfo().getIs_follow());
            squarePersonalModel.setIm_user_name(squarePersonalResponse.getData().getInfo().getIm_user_name());
            squarePersonalModel.setUser_uuid(squarePersonalResponse.getData().getInfo().getUser_uuid());
            squarePersonalModel.setMotto(squarePersonalResponse.getData().getInfo().getMotto());
            // Type 3 marks the profile header row for the adapter.
            squarePersonalModel.setType(3);
            list.add(squarePersonalModel);
        }

        if (squarePersonalResponse.getData().getInvests()!=null){
            // Each post becomes one row, and its type depends on its images. Null images give type
            // 0. Exactly one image gives type 1. Any other count gives type 2, so three images →
            // type 2, and an empty but non-null list → type 2 as well.
            for (int pos=0;pos<squarePersonalResponse.getData().getInvests().size();pos++){
                if (squarePersonalResponse.getData().getInvests().get(pos).getImages()==null){
                    SquarePersonalModel squarePersonalModel=new SquarePersonalModel();
                    squarePersonalModel.setType(0);
                    squarePersonalModel.setIm_image(squarePersonalResponse.getData().getInvests().get(pos).getIm_image());
                    squarePersonalModel.setIm_nickname(squarePersonalResponse.getData().getInvests().get(pos).getIm_nickname());
                    squarePersonalModel.setIs_follow(squarePersonalResponse.getData().getInvests().get(pos).getIs_follow());
                    squarePersonalModel.setCreated_at(squarePersonalResponse.getData().getInvests().get(pos).getCreated_at());
                    squarePersonalModel.setContents(squarePersonalResponse.getData().getInvests().get(pos).getContents());
                    squarePersonalModel.setNote_id(squarePersonalResponse.getData().getInvests().get(pos).getNote_id());
                    squarePersonalModel.setComment_num(squarePersonalResponse.getData().getInvests().get(pos).getComment_num());
                    squarePersonalModel.setLike_num(squarePersonalResponse.getData().getInvests().get(pos).getLike_num());
                    squarePersonalModel.setUser_uuid(squarePersonalResponse.getData().getInvests().get(pos).getUser_uuid());
                    squarePersonalModel.setIs_like(squarePersonalResponse.getData().getInvests().get(pos).getIs_like());
                    squarePersonalModel.setArea_nam(squarePersonalResponse.getData().getInvests().get(pos).getArea_nam());
                    squarePersonalModel.setIsarea(squarePersonalResponse.getData().getInvests().get(pos).getIsarea());
                    list.add(squarePersonalModel);
                }else {
                    // Type 0 rows copy no images. Types 1 and 2 copy the same fields and differ
                    // only in their type value.
                    if (squarePersonalResponse.getData().getInvests().get(pos).getImages().size()==1){
                        SquarePersonalModel squarePersonalModel=new SquarePersonalModel();
                        squarePersonalModel.setType(1);
                        squarePersonalModel.setIm_image(squarePersonalResponse.getData().getInvests().get(pos).getIm_image());
                        squarePersonalModel.setIm_nickname(squarePersonalResponse.getData().getInvests().get(pos).getIm_nickname());
                        squarePersonalModel.setIs_follow(squarePersonalResponse.getData().getInvests().get(pos).getIs_follow());
                        squarePersonalModel.setCreated_at(squarePersonalResponse.getData().getInvests().get(pos).getCreated_at());
                        squarePersonalModel.setContents(squarePersonalResponse.getData().getInvests().get(pos).getContents());
                        squarePersonalModel.setNote_id(squarePersonalResponse.getData().getInvests().get(pos).getNote_id());
                        squarePersonalModel.setImages(squarePersonalResponse.getData().getInvests().get(pos).getImages());
                        squarePersonalModel.setComment_num(squarePersonalResponse.getData().getInvests().get(pos).getComment_num());
                        squarePersonalModel.setLike_num(squarePersonalResponse.getData().getInvests().get(pos).getLike_num());
                        squarePersonalModel.setUser_uuid(squarePersonalResponse.getData().getInvests().get(pos).getUser_uuid());
                        squarePersonalModel.setIs_like(squarePersonalResponse.getData().getInvests().get(pos).getIs_like());
                        squarePersonalModel.setArea_nam(squarePersonalResponse.getData().getInvests().get(pos).getArea_nam());
                        squarePersonalModel.setIsarea(squarePersonalResponse.getData().getInvests().get(pos).getIsarea());
                        list.add(squarePersonalModel);

                    }else {
                        SquarePersonalModel squarePersonalModel=new SquarePersonalModel();
                        squarePersonalModel.setType(2);
                        squarePersonalModel.setIm_image(squarePersonalResponse.getData().getInvests().get(pos).getIm_image());
                        squarePersonalModel.setIm_nickname(squarePersonalResponse.getData().getInvests().get(pos).getIm_nickname());
                        squarePersonalModel.setIs_follow(squarePersonalResponse.getData().getInvests().get(pos).getIs_follow());
                        squarePersonalModel.setCreated_at(squarePersonalResponse.getData().getInvests().get(pos).getCreated_at());
                        squarePersonalModel.setContents(squarePersonalResponse.getData().getInvests().get(pos).getContents());
                        squarePersonalModel.setNote_id(squarePersonalResponse.getData().getInvests().get(pos).getNote_id());
                        squarePersonalModel.setImages(squarePersonalResponse.getData().getInvests().get(pos).getImages());
                        squarePersonalModel.setComment_num(squarePersonalResponse.getData().getInvests().get(pos).getComment_num());
                        squarePersonalModel.setLike_num(squarePersonalResponse.getData().getInvests().get(pos).getLike_num());
                        squarePersonalModel.setUser_uuid(squarePersonalResponse.getData().getInvests().get(pos).getUser_uuid());
                        squarePersonalModel.setIs_like(squarePersonalResponse.getData().getInvests().get(pos).getIs_like());
                        squarePersonalModel.setArea_nam(squarePersonalResponse.getData().getInvests().get(pos).getArea_nam());
                        squarePersonalModel.setIsarea(squarePersonalResponse.getData().getInvests().get(pos).getIsarea());
                        list.add(squarePersonalModel);
                    }
                }
            }

            // On the first page, an empty post list turns off load-more and appends a type 4 row.
            // For example, header plus zero posts gives two rows, [type 3, type 4]. onRefresh
            // turns load-more back on.
            if (page==1){
                if (squarePersonalResponse.getData().getInvests().size()<1){
                    swipeRefreshLayout.setEnableLoadMore(false);
                    SquarePersonalModel squarePersonalModel=new SquarePersonalModel();
                    squarePersonalModel.setType(4);
                    list.add(squarePersonalModel);
                }
            }

            // The empty-state view shows only when no rows exist at all. That can happen, for
            // example, when neither info nor posts came back on a later page.
            if (list.size()<1){
                ll_kong.setVisibility(View.VISIBLE);
                iv_kong.setImageResource(R.drawable.empty_three);
                swipeRefreshLayout.setVisibility(View.GONE);
            }else {
                ll_kong.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);

                // The adapter is created once, on the first non-empty result. Later results pass
                // the same list again and call notifyDataSetChanged.
                if (squarePersonalAdapter == null){
                    squarePersonalAdapter = new SquarePersonalAdapter(this);
                    squarePersonalAdapter.setmData(list);
                    lv_square.setAdapter(squarePersonalAdapter);
                }else {
                    squarePersonalAdapter.setmData(list);
                    squarePersonalAdapter.notifyDataSetChanged();
                }
            }
        }

        // Logs the row count after each pass.
        Log.e("pos-----",""+list.size());



    }

    /**
     * 添加好友并进入聊天
     */
    private void requestAdd(){
        // requestAdd runs when the logged-in user taps the title-bar's right button. The timestamp
        // is used twice: inside the signed parameter map and as a request header. Both must hold
        // the same value.
        String time = BaseRequest.getTime();

        HashMap<String,String> params=new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("to_user_uuid", to_user_uuid);
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", time);
        params.put("types",types);
        params.put("im_user_name",UserModel.getUserInfo().getIm_user_name());
        // The signature is the MD5 of a key string followed by BaseRequest.sort(params),
        // upper-cased. The map includes timestamp, but the form body does not; timestamp travels
        // only as a header next to the signature.
        String value = "YOUR_SIGN_KEY" + BaseRequest.sort(params);
        String targetStr = MD5Util.md5(value).toUpperCase();
        //签名
        Log.i("aaaaaaa",BaseRequest.sort(params));
        // The form fields repeat the map's values. Any field added to one must be added to the
        // other, or the signature will not match.
        OkGo.<String>post(HttpConfig.square_add_friend)
                .headers("signature",targetStr)
                .headers("timestamp",time)
                .params("user_uuid",UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", to_user_uuid)
                .params("types",types)
                .params("im_user_name",UserModel.getUserInfo().getIm_user_name())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------","添加成功"+response.body());
                        BaseResponse baseResponse;
                        Gson gson = new Gson();
                        // Parses only the common code field. Other fields in the body are ignored.
                        baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        // The chat screen opens only on code 200. Any other code does nothing
                        // here, with no message shown.
                        if (baseResponse.getCode() == 200){
                            Intent intent = new Intent(SquarePersonalActivity.this,ChatRoomActivity.class);
                            // Starts a single-person chat. The types value and both user
                            // identifiers go along with it.
                            intent.putExtra("chatType",EMMessage.ChatType.Chat);
                            intent.putExtra("types",types);
                            intent.putExtra("to_user_uuid",to_user_uuid);
                            intent.putExtra("im_user_name",im_user_name);
                            Log.i("sjd---",UserModel.getUserInfo().getIm_user_name());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On network failure the error body is only logged, and the chat screen is
                        // not opened.
                        Log.e("sujd--------","添加失败"+response.body());
                    }
                });
    }


    /**
     * 请求个人主页数据
     */
    private void requestMessage(){
        // Builds the same signature as requestAdd, this time over user, token, page, target user,
        // timestamp and device id.
        String time = BaseRequest.getTime();
        HashMap<String,String> params=new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("page",""+page);
        params.put("to_user_uuid", to_user_uuid);
        params.put("timestamp", time);
        params.put("phone_unique", GetDeviceid.getUniqueId(this));
        // Form fields must match the map apart from timestamp, which is sent as a header.
        String value = "YOUR_SIGN_KEY" + BaseRequest.sort(params);
        String targetStr = MD5Util.md5(value).toUpperCase();
        //签名
        OkGo.<String>post(HttpConfig.square_personal_head)
                .headers("signature",targetStr)
                .headers("timestamp",time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page",""+page)
                .params("to_user_uuid",to_user_uuid)
                .params("phone_unique", GetDeviceid.getUniqueId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------","请求关注成功"+response.body());
                        Gson gson=new Gson();
                        // The parsed response is stored in the field before the code check,
                        // because initMessageData reads it from there.
                        squarePersonalResponse = gson.fromJson(response.body(), new TypeToken<SquarePersonalResponse>(){}.getType());
                        if (squarePersonalResponse.getCode()==200){
                            // page is incremented only after initMessageData succeeds. A first
                            // load moves page from 1 to 2, so the next load-more asks for page 2.
                            initMessageData();
                            page++;
                        }else {
                            // On a non-200 code, the spinners stop and ToOtherActivityUtil.ReCode
                            // handles the code and tips.
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                            ToOtherActivityUtil.ReCode(SquarePersonalActivity.this,squarePersonalResponse.getCode(),squarePersonalResponse.getTips(),null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------","关注列表请求失败");
                        // On network error only the spinners stop. page and the list stay
                        // unchanged.
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * 加载更多动态
     */
    private void requestMessageMore(){
        // Same signing and parameters as requestMessage, sent to the load-more endpoint with the
        // current page. After loads of pages 1 and 2, for example, page is 3.
        String time = BaseRequest.getTime();
        HashMap<String,String> params=new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("page",""+page);
        params.put("to_user_uuid", to_user_uuid);
        params.put("timestamp", time);
        params.put("phone_unique", GetDeviceid.getUniqueId(this));
        String value = "YOUR_SIGN_KEY" + BaseRequest.sort(params);
        String targetStr = MD5Util.md5(value).toUpperCase();
        //签名
        OkGo.<String>post(HttpConfig.square_personal_more)
                .headers("signature",targetStr)
                .headers("timestamp",time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page",page)
                .params("to_user_uuid",to_user_uuid)
                .params("phone_unique", GetDeviceid.getUniqueId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------","请求关注成功"+response.body());
                        Gson gson=new Gson();
                        squarePersonalResponse = gson.fromJson(response.body(), new TypeToken<SquarePersonalResponse>(){}.getType());
                        if (squarePersonalResponse.getCode()==200){
                            // Reuses initMessageData, so the new posts are added to the list. If
                            // this response also carries an info block, the list is rebuilt from
                            // scratch.
                            initMessageData();
                            page++;
                        }else {
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                            ToOtherActivityUtil.ReCode(SquarePersonalActivity.this,squarePersonalResponse.getCode(),squarePersonalResponse.getTips(),null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------","关注列表请求失败");
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void zuobian(View view) {
        // zuobian closes this screen through AppManager.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    /**
     * Calls requestAdd only when the logged-in uuid is non-null and non-empty. Otherwise it hands
     * off to ToOtherActivityUtil.ReCodeIntent.
     */
    @Override
    public void youbian(View view) {
        if (UserModel.getUserInfo().getUuid() !=null &&!TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            requestAdd();
        }else {
            ToOtherActivityUtil.ReCodeIntent(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned back on because an empty first page turns it off. page goes to 1
        // before the request so the list is rebuilt from the start.
        swipeRefreshLayout.setEnableLoadMore(true);
        page=1;
        requestMessage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more relies on page already pointing past the last loaded page.
        requestMessageMore();

    }

    @Override
    public void onClick(View v) {
        // Only the empty-state text is handled. Other clicks are ignored.
        if (v.getId() == R.id.tv_kong){
            requestMessage();
        }

    }
    /**
     * Removes the row at the index most recently reported by SquarePersonalGetPosEvent, so that
     * event must come first. If fewer than 3 rows remain, the page is reloaded from page 1. For
     * example, removing one post from header plus two posts leaves 2 rows and triggers a reload.
     * Otherwise the adapter is simply refreshed.
     */
    @Subscribe
    public void onEventMainThread(SquarePersonalDeleteEvent event) {
        if (position != -1) {
            list.remove(position);
            if (list.size()<3){
                page=1;
                requestMessage();
            }else {
                squarePersonalAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SquarePersonalGetPosEvent event) {
        // Saves the index so a later delete event knows which row to remove.
        position=event.getMsg();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no EventBus event reaches this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}

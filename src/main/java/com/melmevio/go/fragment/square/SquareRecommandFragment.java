/*
 * Shows a paged feed of recommended posts in a pull-to-refresh list, fetched by a signed POST and
 * turned into typed rows for a single adapter. requestMessage sends the note_id cursor. "0" asks
 * for the first page, which clears the list, can fall back to OkGo's cache and posts a red-dot
 * event, while any other value appends a page. onLoadMore moves the cursor to the last post's note
 * id; onRefresh and an EventBus "refresh" message reset it to "0". Follow events patch rows in
 * place, and tapping a group card either sends a signed join request and opens group chat, or
 * shows an upgrade dialog.
 */
package com.melmevio.go.fragment.square;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareRecommandNearAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.JoinGroupAfter;
import com.melmevio.go.bean.group.JoinGroupResponse;
import com.melmevio.go.bean.square.SquareTalkAndGroupBean;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.RedDotEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.response.square.SquareRecommandResponse;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.melmevio.go.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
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
 * The fragment is its own refresh, load-more and click listener. The fields list, note_id and the
 * adapter carry state from one request callback to the next.
 */
public class SquareRecommandFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private RecyclerView lv_square;
    /**
     * Single backing list shared with the adapter: it is cleared and appended in place and the
     * adapter is notified, so replacing this reference would leave the adapter showing a stale
     * list.
     */
    private List<SquareModel> list = new ArrayList<>();
    /**
     * Holds the last response parsed from the network; initMessageData works on whatever response
     * it is passed, which may instead come from the cache.
     */
    private SquareRecommandResponse squareRecommandResponse;
    private ImageView iv_kong;
    private LinearLayout ll_kong;
    private TextView tv_kong;
    private TextView tv_kong_tell;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Paging cursor. "0" means first page, and that value also picks the cache mode, whether the
     * list is cleared and whether getData reads the cache; otherwise it holds the note id of the
     * last loaded post.
     */
    private String note_id = "0";
    private String title = "0";
    /**
     * Shown when a refresh or load-more starts and hidden again in each callback of
     * requestMessage.
     */
    private ImageView iv_no;
    private SquareRecommandNearAdapter squareRecommandNearAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_square_child, container, false);
        initview(view);
        // Registered after initview so event handlers find their views ready; paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // First load uses note_id "0", so it clears the list and may be served from cache on
        // failure.
        requestMessage(note_id + "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events reaching a fragment whose views are gone, and lets the
        // next onCreateView register again; EventBus throws if an already registered subscriber
        // registers twice.
        EventBus.getDefault().unregister(this);
    }

    private void initview(View view) {
        lv_square = view.findViewById(R.id.lv_square);
        // A span count of 1 makes the grid behave as a single-column list.
        lv_square.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Keeps up to 20 off-screen item views bound, so scrolling back does not rebind them.
        lv_square.setItemViewCacheSize(20);
        ll_kong = view.findViewById(R.id.ll_kong);
        iv_kong = view.findViewById(R.id.iv_kong);
        tv_kong_tell = view.findViewById(R.id.tv_kong_tell);
        tv_kong = view.findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Both pull-down refresh and pull-up load-more call back into this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        iv_no = view.findViewById(R.id.iv_no);
        iv_no.setOnClickListener(this);
    }

    private void requestMessage(String note_id) {
        Log.e("GetDeviceid", GetDeviceid.getUniqueId(getActivity()));
        String time = BaseRequest.getTime();
        // The signature covers exactly the map entries: the sorted string from BaseRequest.sort is
        // prefixed with the key, MD5-hashed and upper-cased. Each body parameter below must carry
        // the same value as here, or the signature will not match.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("note_id", note_id);
        // The timestamp is signed but travels as a header, not as a body parameter.
        params.put("timestamp", time);
        params.put("phone_unique", GetDeviceid.getUniqueId(getActivity()));
        String sb = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();
        OkGo.<String>post(HttpConfig.square_list_recommand)
                .headers("signature", sb)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .params("phone_unique", GetDeviceid.getUniqueId(getActivity()))
                .cacheKey(HttpConfig.square_list_recommand)
                .cacheMode("0".equals(note_id) ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功-推荐" + response.body());
                        Gson gson = new Gson();
                        squareRecommandResponse = gson.fromJson(response.body(), new TypeToken<SquareRecommandResponse>() {
                        }.getType());
                        // Only code 200 renders rows. Other codes go to ToOtherActivityUtil.ReCode
                        // with the server tips, and the animations are stopped here because
                        // initMessageData, which normally stops them, is skipped.
                        if (squareRecommandResponse.getCode() == 200) {
                            initMessageData(squareRecommandResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(getActivity(), squareRecommandResponse.getCode(), squareRecommandResponse.getTips(), null);
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                        }
                        // Hidden on success and on a non-200 code alike, so the indicator never
                        // stays up after a response.
                        iv_no.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);

                        // The cached response passed in is ignored; getData re-reads the entry
                        // from CacheManager under the same key.
                        iv_no.setVisibility(View.GONE);
                        getData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败");
                        // A network failure ends up in getData too: on page one it shows cached
                        // data or an empty state, and on later pages it only stops the load-more
                        // animation.
                        iv_no.setVisibility(View.GONE);
                        getData();
                    }
                });
    }

    public void getData() {
        // Only the first page is cached. A failed later page only stops the load-more animation.
        if (!"0".equals(note_id)) {
            swipeRefreshLayout.finishLoadMore();
            return;
        }
        // Same key as the cacheKey in requestMessage. The numeric state given to
        // UIREquestUtil.setUI depends on what is found: 1 when no entry exists, 2 when the entry
        // has no data, and 0 when there is data to render.
        CacheEntity<SquareRecommandResponse> cacheEntity = CacheManager.getInstance().get(HttpConfig.square_list_recommand, SquareRecommandResponse.class);
        Gson gson = new Gson();
        if (cacheEntity == null) {
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            // The cached data is turned back into a string and parsed again into a response.
            SquareRecommandResponse response1 = gson.fromJson(String.valueOf(cacheEntity.getData()), new TypeToken<SquareRecommandResponse>() {
            }.getType());
            if (response1.getData() == null) {
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
                initMessageData(response1);
            }
        }
    }

    private void initMessageData(SquareRecommandResponse squareRecommandResponse) {
        // Both animations are stopped first because either a refresh or a load-more may have led
        // here.
        ll_kong.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Page one replaces the list and records the server time from its data in
        // TupianListUtil.times; later pages only append.
        if (note_id.equals("0")) {
            list.clear();
            TupianListUtil.times = squareRecommandResponse.getData().getTime();
        }
        // Any exception while building rows is printed and swallowed. The list-size check below
        // still runs with whatever rows were added before it.
        try {
            if (null != squareRecommandResponse.getData().getInvests() && squareRecommandResponse.getData().getInvests().size() > 0) {
                for (int i = 0; i < squareRecommandResponse.getData().getInvests().size(); i++) {
                    // Row type depends on the image list. For example, null gives type 0, one
                    // image gives type 1, and two or more images or an empty list give type 2,
                    // since size 0 falls through to the else branch. pos is the index within this
                    // page, so it restarts at 0 on every page.
                    if (squareRecommandResponse.getData().getInvests().get(i).getImages() == null) {//文字类
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(0);
                        squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                        squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                        squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                        squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                        squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                        squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                        squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                        squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                        squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                        squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                        squareModel.setPos(i);
                        list.add(squareModel);
                    } else if (squareRecommandResponse.getData().getInvests().get(i).getImages().size() == 1) {//单图
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(1);
                        squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                        squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                        squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                        squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                        squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                        squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                        squareModel.setImages(squareRecommandResponse.getData().getInvests().get(i).getImages());
                        squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                        squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                        squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                        squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                        squareModel.setPos(i);
                        list.add(squareModel);
                    } else {
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(2);
                        squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                        squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                        squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                        squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                        squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                        squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                        squareModel.setImages(squareRecommandResponse.getData().getInvests().get(i).getImages());
                        squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                        squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                        squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                        squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                        squareModel.setPos(i);
                        list.add(squareModel);
                    }

                }
                // Groups are read only when the page has posts. They become one type-4 row at the
                // end of the page that carries no note id, and onLoadMore depends on that.
                if (null != squareRecommandResponse.getData().getGroup() && squareRecommandResponse.getData().getGroup().size() > 0) {
                    SquareModel squareModel;
                    squareModel = new SquareModel();
                    squareModel.setType(4);
                    squareModel.setSquareGroupsBean(squareRecommandResponse.getData().getGroup());

                    list.add(squareModel);

                    int pos = list.size();

                }
            } else {
                // This empty view covers a page with no posts. On a later page it is undone below,
                // because the list still holds earlier rows and the size check shows the list
                // again.
                ll_kong.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                iv_kong.setImageResource(R.drawable.empty_three);
                tv_kong_tell.setText("推荐没有数据...");
                tv_kong.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final visibility comes from the whole list, not from this page: no rows shows the empty
        // view, any rows shows the list.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            // The adapter is built once around the shared list; later pages and refreshes only
            // call notifyDataSetChanged.
            if (squareRecommandNearAdapter == null) {
                squareRecommandNearAdapter = new SquareRecommandNearAdapter(getActivity(), list);
                squareRecommandNearAdapter.setOnJoinClick(new SquareRecommandNearAdapter.JoinClick() {
                    @Override
                    public void joinClick(SquareTalkAndGroupBean squareTalkAndGroupBean) {
                        // A join needs a non-null, non-empty uuid; otherwise
                        // ToOtherActivityUtil.ReCodeIntent takes over.
                        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                            String GroupNickName = squareTalkAndGroupBean.getGroup_name();
                            int group_id = squareTalkAndGroupBean.getGropu_id();
                            // is_inviters 1 marks a VIP group. A non-empty invitation code counts
                            // as VIP, and anyone else gets the upgrade dialog instead of a join
                            // request.
                            if (squareTalkAndGroupBean.getIs_inviters() == 1) {//vip群
                                if (!UserModel.getUserInfo().getInvitation_code().equals("")) {//是vip
                                    JoinGroup(group_id, GroupNickName);

                                } else {//不是vip
                                    View vip_view = LayoutInflater.from(getContext()).inflate(R.layout.vip_dialog, null, false);
                                    // The dialog uses the inflated vip_dialog layout, and its two
                                    // buttons are wired only after show().
                                    final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(vip_view).create();
                                    dialog.getWindow();
                                    dialog.show();
                                    Button sure;
                                    Button cancel;
                                    sure = vip_view.findViewById(R.id.vip_dialog_sure);
                                    sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming fires an ACTION_VIEW intent for an
                                            // app-scheme URI and then closes the dialog.
                                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("appscheme://app.example/activity/column/threeninenine"));
                                            getContext().startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    cancel = vip_view.findViewById(R.id.vip_dialog_cancel);
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel only closes the dialog; no join request is
                                            // sent.
                                            dialog.dismiss();
                                        }
                                    });
                                }

                            } else {//普通群
                                JoinGroup(group_id, GroupNickName);
                            }
                        } else {
                            ToOtherActivityUtil.ReCodeIntent(getActivity());
                        }
                    }
                });
                // Attached on the first render only, together with the join-click handler.
                lv_square.setAdapter(squareRecommandNearAdapter);
            } else {
                squareRecommandNearAdapter.notifyDataSetChanged();
            }
        }

        // Posted only after a first-page render, never after load-more.
        if (note_id.equals("0")) {
            EventBus.getDefault().post(new RedDotEvent("reddot"));
        }
    }

    /**
     * Handles two messages. "follow_cancel" updates follow flags, and "refresh" reloads page one.
     * Any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(AddCancelFollowEvent event) {
        if (event.getMsg().equals("follow_cancel")) {
            // TupianListUtil.url shows which request just ran: the cancel-follow URL sets
            // is_follow to "0" on matching rows, and anything else sets it to "1". The match is on
            // TupianListUtil.uuid.
            if (TupianListUtil.url.equals(HttpConfig.square_cancel_follow)) {
                //取消关注
                for (int i = 0; i < list.size(); i++) {
                    // Rows whose user uuid is null are skipped. Every post by that user is
                    // updated, not just the one that was tapped.
                    if (list.get(i).getUser_uuid() != null && list.get(i).getUser_uuid().equals(TupianListUtil.uuid)) {
                        list.get(i).setIs_follow("0");
                        squareRecommandNearAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                //关注
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser_uuid() != null && list.get(i).getUser_uuid().equals(TupianListUtil.uuid)) {
                        list.get(i).setIs_follow("1");
                        squareRecommandNearAdapter.notifyDataSetChanged();
                    }
                }
            }
            // A final null-checked notify, so the list redraws whether or not a row matched.
            if (squareRecommandNearAdapter != null) {
                squareRecommandNearAdapter.notifyDataSetChanged();
            }
        } else if (event.getMsg().equals("refresh")) {
            // Resets the cursor so the reload clears the list and may use the cache.
            note_id = "0";
            requestMessage(note_id + "");
        }
    }

    //加群
    private void JoinGroup(int gropu_id, final String GroupNickName) {

        // Signed like requestMessage, but over timestamp, user_uuid and gropu_id; the timestamp
        // again goes as a header.
        String time = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", time);
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("gropu_id", gropu_id + "");

        String sb = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();

        OkGo.<String>post(HttpConfig.JOINGROUP)
                .headers("signature", sb)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("gropu_id", gropu_id + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();

                        // The data object is read before the code is checked, and the welcome
                        // message is addressed to its group id.
                        JoinGroupResponse jsonObject = gson.fromJson(response.body(), new TypeToken<JoinGroupResponse>() {
                        }.getType());
                        JoinGroupAfter joinGroupAfter = jsonObject.getData();

                        // On code 200 a toast is shown, the chat screen opens with the local
                        // gropu_id, and a group-chat welcome text naming the user's nickname and
                        // the group is sent.
                        if (jsonObject.getCode() == 200) {
                            Toast.makeText(getActivity(), "加群成功，快去跟小伙伴们打个招呼吧。", Toast.LENGTH_SHORT).show();

                            EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + ",非常高兴能加入“" + GroupNickName + "”这个大家庭。", joinGroupAfter.getGroup_id());
                            //设置消息为群聊消息
                            message.setChatType(EMMessage.ChatType.GroupChat);
                            Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            // Passed as a string built from the int id.
                            intent.putExtra("group_id", "" + gropu_id);

                            intent.putExtra("GroupNickName", GroupNickName);
                            startActivity(intent);
                            //入群后发送欢迎消息
                            EMClient.getInstance().chatManager().sendMessage(message);

                        } else {
                            // Any other code still opens the same chat screen with the same
                            // extras, but sends no welcome message.
                            Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            intent.putExtra("group_id", "" + gropu_id);
                            intent.putExtra("GroupNickName", GroupNickName);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed join is only logged; the user sees no message.
                        Log.d("SquareRecommandFragment", String.valueOf(response.body()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only tv_kong is handled. Reloading with the current note_id repeats the page that
        // failed, or page one if none has loaded.
        switch (v.getId()) {
            //              点击重新加载
            case R.id.tv_kong:
                requestMessage(note_id);
                break;
        }
    }

    @Override
    //刷新
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always starts from page one and turns load-more back on before requesting.
        note_id = "0";
        swipeRefreshLayout.setEnableLoadMore(true);//启用加载更多
        iv_no.setVisibility(View.VISIBLE);
        requestMessage(note_id);
    }

    @Override
    //加载更多
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        iv_no.setVisibility(View.VISIBLE);
        // Offline, both animations are stopped and nothing is requested. With an empty list there
        // is no cursor, so no request is made.
        if (Utils.isNetWorkAvailable()) {
            if (list.size() > 0) {
                // A trailing row without a note id is the group row, so the cursor steps back one.
                // For example, 10 posts plus a group row make size 11: index 10 is the group row,
                // and the cursor comes from index 9.
                if (list.get(list.size() - 1).getNote_id() == null) {
                    note_id = list.get(list.size() - 2).getNote_id();
                } else {
                    note_id = list.get(list.size() - 1).getNote_id();
                }
                // A non-"0" cursor means NO_CACHE and appending, not clearing.
                requestMessage(note_id);
            }

        } else {
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
        }
    }
}

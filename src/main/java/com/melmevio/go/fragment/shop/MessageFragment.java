/*
 * Shows the message tab: local chat conversations from the Hyphenate client, each joined with
 * contact details fetched from the server, plus a title-bar pop-up for adding friends, opening
 * contacts or starting a group chat. Loading runs as a chain. onResume, pull-to-refresh or a
 * MessageEvent calls requestSystemMessage. A code-200 reply goes through initSystemMessage and a
 * one-second delay to initXiaoxi, which reloads and sorts local conversations and then calls
 * requestChatList. That reply feeds initData, which fills chatListModels and builds or notifies
 * the adapter. conversationList and chatListModels are shared by these steps and are created only
 * in initview, so the view must exist before any step runs.
 */
package com.melmevio.go.fragment.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.melmevio.go.R;
import com.melmevio.go.activity.group.SelectGroupClassificationActivity;
import com.melmevio.go.adapter.shop.MessageAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.XiTongBean;
import com.melmevio.go.easeui.phone.PhoneFriendListActivity;
import com.melmevio.go.listener.MessageEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.easeui.ChatListModel;
import com.melmevio.go.response.easeui.PhoneChatResponse;
import com.melmevio.go.response.shop.SystemMessageResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as its own title-bar, click and pull-to-refresh listener; of the title-bar callbacks only
 * youbian has a body.
 */
public class MessageFragment extends Fragment implements TitlebarListener, View.OnClickListener, OnRefreshListener {
    private TitlebarUI titlebar;
    private ListView phone_chat_list;//好友列表
    private List<EMConversation> conversationList;
    private List<ChatListModel> chatListModels;
    private List<ChatListModel> chatListModelsser;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Holds the last parsed contact-list reply; it is replaced on every successful
     * requestChatList.
     */
    private PhoneChatResponse phoneChatResponse;//第二次请求，请求好友列表
    private MessageAdapter messageAdapter; //会话列表adapter
    private ImageView iv_message, iv_messae_read;//图标 已读
    private TextView tv_message_content, tv_message_type, tv_message_time;//内容 类型  时间
    private SmartRefreshLayout smart_refresh;
    private ClassicsHeader class_cs;
    private ProgressBar avi;
    private RelativeLayout item_message_system;
    private SystemMessageResponse systemMessageResponse;


    @Override
    public void youbian(View v) {
        // The pop-up layout is inflated anew on every tap, so its listeners are wired again each
        // time by handleLogic.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_message, null);
        handleLogic(contentView);
        // Stored in mCustomPopWindow so the item listener can dismiss it; shown under v with a
        // vertical offset of -30.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(v, 0, -30);
    }

    private void handleLogic(View contentView) {

        // One shared listener for all three pop-up entries: it dismisses the pop-up first, then
        // picks the screen to open by the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_add_new: //添加新朋友
                        // Both friend entries open the same activity and differ only in the "type"
                        // extra, "search" or "list".
                        Intent inent = new Intent(getActivity(), PhoneFriendListActivity.class);
                        inent.putExtra("type", "search");
                        startActivity(inent);
                        break;
                    case R.id.tv_maillist://通讯录
                        Intent intent = new Intent(getActivity(), PhoneFriendListActivity.class);
                        intent.putExtra("type", "list");
                        startActivity(intent);
                        break;
                    case R.id.tv_create_group://发起群聊
                        startActivity(new Intent(getActivity(), SelectGroupClassificationActivity.class));
                        break;
                }
            }
        };

        contentView.findViewById(R.id.tv_add_new).setOnClickListener(listener);//添加新朋友
        contentView.findViewById(R.id.tv_maillist).setOnClickListener(listener);//通讯录
        contentView.findViewById(R.id.tv_create_group).setOnClickListener(listener);//发起群聊

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void zuobian(View v) {

    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    /**
     * 请求好友列表 第二次请求
     */
    private void requestChatList() {
        // The same timestamp goes into the signed map and the header, so the two agree.
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("timestamp", timeStamp);
        signMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        signMap.put("token", UserModel.getUserInfo().getToken());
        // Signature is the MD5 of a fixed prefix followed by BaseRequest.sort of the three fields,
        // upper-cased; uuid and token are also sent as form params.
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(signMap)).toUpperCase();
        OkGo.<String>post(HttpConfig.chat_people_list)
                .headers("signature", sign)
                .headers("timestamp", timeStamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Ends the pull-to-refresh animation whatever code the reply carries.
                        smart_refresh.finishRefresh();
                        Log.e("chatlog----------", "请求成功" + response.body());
                        Gson mGson = new Gson();
                        phoneChatResponse = mGson.fromJson(response.body(), new TypeToken<PhoneChatResponse>() {
                        }.getType());
                        // Only code 200 with non-null data reaches initData; any other code is
                        // passed with its tips to ToOtherActivityUtil.ReCode.
                        if (phoneChatResponse.getCode() == 200) {
                            Log.d("MessageFragment", "yes");
                            //获取参数 并展示
                            if (phoneChatResponse.getData() != null) {
                                initData(phoneChatResponse);
                            } else if (phoneChatResponse.getTips().equals("暂无数据")) {
                                // 无数据时不做处理
                            }
                        } else {
                            Log.d("MessageFragment", "no");
                            ToOtherActivityUtil.ReCode(getActivity(), phoneChatResponse.getCode(), phoneChatResponse.getTips(), null);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure both the pull-to-refresh header and the loading spinner are
                        // cleared.
                        smart_refresh.finishRefresh();
                        stopRefresh();
                        Log.e("chatlog----", "请求失败" + response.body());
                    }
                });


    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in place, newest first: last-message times 100, 300, 200 end up ordered 300, 200,
        // 100.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // equals compares the boxed Long values, so equal times give 0 and keep no
                // particular order between those two.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 加载会话列表
     *
     * @return 按最后一条消息时间排序的会话
     */
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话，包括陌生人
        EMClient.getInstance().chatManager().loadAllConversations(); //获取所有会话

        // Read after loadAllConversations so the map includes conversations stored on the device.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();//获取所有会话
        Log.d("MessageFragment", "conversations.size():" + conversations.size());
        // 过滤掉messages size为0的conversation
        /**
         * 用Pair保存最后一条消息的时间
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates while holding the map's monitor, so code that locks the same map cannot change
        // it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Skipping empty conversations also means getLastMessage is only called where at
                // least one message exists.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    Log.d("MessageFragment", "sortList.size():" + sortList.size());
                }
            }
        }
        // Any exception from sorting is only printed; the list is still unwrapped and returned.
        try {
            sortConversationByLastChatTime(sortList);//根据最后一条消息的时间排序
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unwraps the pairs into a new list, keeping the sorted order.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_message, container, false);

        initview(view);
        // Stops any video player still playing when this view is created.
        JCVideoPlayer.releaseAllVideos();
        initListener(); //下拉刷新监听

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initview, which runs on each view creation, so
        // registrations do not pile up.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-消息列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the whole loading chain from the system-message request.
        requestSystemMessage();
        Log.e("msglog", "MessageFragment onResume()");
        MobclickAgent.onPageStart("主页-消息列表");
    }

    /**
     * 添加到屏幕则会调用
     * 并且设置为false也会调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("MessageFragment", "1");
        } else {
            Log.d("MessageFragment", "2" + ":" + "2");
            // The system message is re-requested when the hint turns false on a resumed fragment.
            // Showing the fragment is covered by onResume.
            if (isResumed()) {
                requestSystemMessage();
            }


        }

    }

    private void initXiaoxi() {
        //加载私信会话
        conversationList.clear();
        chatListModels.clear();
        // The adapter holds chatListModels itself, so after the clear this notify makes it show an
        // empty list until the contact reply refills it.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        // The new list is sorted newest first, and initData relies on that order.
        conversationList.addAll(loadConversationList());
        Log.e("suoyou---", loadConversationList().size() + "vcvc");
        //第二次请求
        requestChatList();
    }

    /**
     * 接受通知列表刷新
     */
    @Subscribe
    public void onEventMainThread(MessageEvent mWXEntryEvent) {
        // Only "refresh_message" also triggers the system-message request. Every event, whatever
        // its text, calls initXiaoxi directly, so that message makes the list load twice: once now
        // and once a second after the system reply.
        if ("refresh_message".equals(mWXEntryEvent.getMsg().toString())) {
            //刷新状态加载数据
            conversationList.clear();
            requestSystemMessage();
        }
        initXiaoxi();


    }

    private void initview(View view) {
        avi = view.findViewById(R.id.avi);

        // Registered here, before the lists are created, so an event is only safe to handle once
        // initview has finished.
        EventBus.getDefault().register(this);
        conversationList = new ArrayList<>();
        chatListModels = new ArrayList<>();
        // Reset with each new view so initData builds an adapter for this view's ListView instead
        // of reusing one bound to an old view.
        messageAdapter = null;
        titlebar = (TitlebarUI) view.findViewById(R.id.titlebarUI);
        titlebar.setListener(this);

        phone_chat_list = view.findViewById(R.id.phone_chat_list);//好友聊天列表
        titlebar.setTitle("消息");
        titlebar.setRightImage(R.drawable.message_add);

        //聊天头部信息
        iv_message = view.findViewById(R.id.iv_message);
        tv_message_content = view.findViewById(R.id.tv_message_content);
        tv_message_type = view.findViewById(R.id.tv_message_type);
        iv_messae_read = view.findViewById(R.id.iv_messae_read);
        tv_message_time = view.findViewById(R.id.tv_message_time);

        //初始化刷新
        smart_refresh = view.findViewById(R.id.smart_refresh);
        class_cs = view.findViewById(R.id.class_cs);

        getFragmentManager().beginTransaction();

        // 私聊列表
        new EaseConversationListFragment();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A pull-to-refresh restarts the chain at the system message; the header is finished later
        // by requestChatList's callbacks.
        requestSystemMessage();
    }


    //第二次请求 判断好友id和env会话id跟群组id是否判断存在
    private void initData(PhoneChatResponse phoneChatResponse) {
        chatListModels.clear();
        if (phoneChatResponse.getData() != null) {
            Log.d("MessageFragment", "null");
            // A conversation is added once for every contact entry whose im_user_name equals the
            // conversation's id (peer or group). Two matching entries add it twice, and a
            // conversation with no match is left out. Output order follows conversationList,
            // newest first.
            for (int i = 0; i < conversationList.size(); i++) {
                Log.d("MessageFragment", "i=0");
                for (int j = 0; j < phoneChatResponse.getData().size(); j++) {
                    Log.d("MessageFragment", "0=i");
                    // Example: conversations ordered [x, y] against data entries named [y, x, x]
                    // give models x, x, y, since the outer loop walks conversations.
                    if (conversationList.get(i).conversationId().equals(phoneChatResponse.getData().get(j).getIm_user_name())) {
                        Log.d("MessageFragment", "不过");
                        ChatListModel chatListModel = new ChatListModel();
                        chatListModel.setEmConversation(conversationList.get(i));
                        chatListModel.setIm_nickname(phoneChatResponse.getData().get(j).getIm_nickname());//获取昵称
                        // Concatenating with "" turns a null image, user name or group id into the
                        // string "null" rather than null.
                        chatListModel.setIm_image("" + phoneChatResponse.getData().get(j).getIm_image());//获取url 头像 portrait
                        chatListModel.setIm_user_name("" + phoneChatResponse.getData().get(j).getIm_user_name());
                        String types = phoneChatResponse.getData().get(j).getTypes();
                        chatListModel.setGroups_id("" + phoneChatResponse.getData().get(j).getGroup_id());
                        chatListModel.setTypes(types);//获取类型1 私聊 2群聊
                        chatListModels.add(chatListModel);
                    } else {
                        Log.v("chatlog", "没有消息：");
                    }
                }
            }

            // The adapter is built on the first successful reply after each view is created. Later
            // replies just notify it of the refilled list.
            if (messageAdapter == null) {
                Log.d("MessageFragment", "chatListModels.size():" + chatListModels.size() + "ssss");
                // The adapter receives chatListModels itself, so every later clear or refill in
                // this class changes what it shows and must be followed by a notify.
                messageAdapter = new MessageAdapter(getActivity(), chatListModels);
                phone_chat_list.setAdapter(messageAdapter);
                Log.e("msglog", "chatListModels == " + chatListModels);
            } else {
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initKong(List<ChatListModel> list) {
        // Only logs when a system reply exists with null data and the list is empty; nothing on
        // screen changes.
        if (systemMessageResponse != null && systemMessageResponse.getData() == null && list.size() <= 0) {
            Log.v("chatlog", "没有消息：");
        }
    }

    private void initOut() {
        //延时加载消息 系统
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟任务做的事请
                initXiaoxi();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_message_system://系统消息点击
                iv_messae_read.setVisibility(View.GONE);

                // Opens the system message's scheme string as a URI through an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(systemMessageResponse.getData().getScheme())));
                break;
            case R.id.tv_kong:
                requestSystemMessage();
                // Besides this delayed reload, a successful system request schedules another
                // through initSystemMessage, so initXiaoxi runs twice.
                initOut();
                break;
        }
    }

    private void initListener() {
        smart_refresh.setOnRefreshListener(this);
    }

    private void requestSystemMessage() {
        // The spinner shown here is hidden again in both callbacks through stopRefresh.
        startRefresh();
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        signMap.put("token", UserModel.getUserInfo().getToken());
        signMap.put("timestamp", timeStamp);
        // Same three fields and signing rule as requestChatList; the HashMap's insertion order
        // does not matter because the string comes from BaseRequest.sort.
        String sign = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(signMap)).toUpperCase();
        signMap.remove("timestmap");
        // The JSON body is built from signMap, so it carries the same user_uuid, token and
        // timestamp that were signed.
        JSONObject params = JsonUtils.jsonObject(signMap);

        PostRequest<String> url = OkGo.post(HttpConfig.MESSAGE_SYSTEM);

        url.headers("signature", sign);
        url.headers("timestamp", timeStamp);
        url.upJson(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("syslog系统", "请求成功" + response.body());
                XiTongBean xiTongBean = new Gson().fromJson(response.body(), XiTongBean.class);
                // On code 200 the refresh header stays open here; requestChatList's callbacks
                // finish it later in the chain.
                if (xiTongBean.getCode() == 200) {
                    initSystemMessage(xiTongBean);
                } else {
                    smart_refresh.finishRefresh();
                }
                stopRefresh();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                smart_refresh.finishRefresh();
                stopRefresh();
                Log.e("syslog--------", "请求失败");
            }
        });

    }

    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        // Swaps in the animated loading drawable while a request is in flight.
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        // The view's resources: a reply may arrive after the fragment has left its activity.
        avi.setIndeterminateDrawable(avi.getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(avi.getResources().getDrawable(R.drawable.loading));

    }

    private void initSystemMessage(XiTongBean xiTongBean) {
        // The reply's content does not change the display; any code-200 reply, even with null or
        // empty data, still goes on to initOut.
        List<XiTongBean.DataBean> data = xiTongBean.getData();
        if (data != null && !data.isEmpty()) {
            // 系统消息的展示目前不做处理
            if ("".equals(data.get(0).getImage())) {
            } else {
            }
        }
        initOut();
    }

    public void getGroupDitils(){
    }
}

/*
 * Shows the device's chat conversations as a list, with each row labelled by a nickname and image
 * fetched from the server. On creation the activity sets up the title bar and lists and registers
 * with the event bus. It then loads local conversations from the Hyphenate chat client, newest
 * first, and posts a signed request for the peer list. When the server answers with code 200,
 * conversations are joined to the server entries by IM user name, and the adapter is created or
 * refreshed. Any MessageEvent repeats this load-and-request cycle, and onDestroy unregisters from
 * the bus and cancels the tagged request.
 */
package com.melmevio.go.easeui.phone;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.MessageEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.easeui.ChatListModel;
import com.melmevio.go.response.easeui.PhoneChatResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneChatActivity extends BaseActivity implements TitlebarListener {
    private TitlebarUI titlebar;
    private ListView phone_chat_list;
    /**
     * Rows shown by the adapter. This same list instance is handed to the adapter once, so it is
     * always cleared and refilled in place, never replaced.
     */
    private List<ChatListModel> chatListModels;
    private PhoneChatAdapter phoneChatAdapter;
    /**
     * Local conversations that have at least one message, sorted newest first. initXiaoxi fills
     * this list and initData reads it.
     */
    private List<EMConversation> conversationList;
    /**
     * Holds the last parsed server reply. It is written only in onSuccess.
     */
    private PhoneChatResponse phoneChatResponse;

    /**
     * 获取消息列表成功
     */
    private void initData(PhoneChatResponse phoneChatResponse) {
        // When data is null, nothing is rebuilt, and the rows that initXiaoxi already cleared stay
        // empty.
        if (phoneChatResponse.getData() != null) {
            chatListModels.clear();
            // A conversation matches a server entry when its id (the peer or the group) is that
            // entry's IM user name. A conversation that matches several entries gets one row per
            // match. Rows keep the newest-first order of conversationList.
            for (int i = 0; i < conversationList.size(); i++) {
                for (int j = 0; j < phoneChatResponse.getData().size(); j++) {
                    if (conversationList.get(i).conversationId().equals(phoneChatResponse.getData().get(j).getIm_user_name())) {
                        ChatListModel chatListModel = new ChatListModel();
                        chatListModel.setEmConversation(conversationList.get(i));
                        chatListModel.setIm_nickname(phoneChatResponse.getData().get(j).getIm_nickname());
                        // The "" prefix turns a null image or name into the text "null" rather
                        // than a null reference.
                        chatListModel.setIm_image("" + phoneChatResponse.getData().get(j).getIm_image());
                        chatListModel.setIm_user_name("" + phoneChatResponse.getData().get(j).getIm_user_name());
                        chatListModels.add(chatListModel);
                    }
                }
            }
            // The first successful reply creates the adapter on chatListModels. Later replies only
            // notify it, because it still holds that same list.
            if (phoneChatAdapter == null) {
                phoneChatAdapter = new PhoneChatAdapter(PhoneChatActivity.this, chatListModels);
                phone_chat_list.setAdapter(phoneChatAdapter);
            } else {
                phoneChatAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("会话列表");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        phone_chat_list = (ListView) findViewById(R.id.phone_chat_list);
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Both lists must exist before onCreate calls initXiaoxi, which clears and fills them.
        chatListModels = new ArrayList<>();
        conversationList = new ArrayList<>();
    }

    /**
     * Any MessageEvent posted on the default bus triggers a full reload of conversations and
     * server data.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        initXiaoxi();
    }

    private void initXiaoxi() {
        // Both lists are emptied and the adapter notified before reloading, so stale rows vanish
        // at once. If the request then fails, the list stays empty.
        conversationList.clear();
        chatListModels.clear();
        if (phoneChatAdapter != null) {
            phoneChatAdapter.notifyDataSetChanged();
        }
        conversationList.addAll(loadConversations());
        // Rows appear only after the server replies, because initData builds them by joining with
        // the server data.
        requestPhoneChat();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_chat_list);
        initTitleBar();
        initXiaoxi();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any pending request tagged with this activity, so its callback does not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zhongjian(View view) {
    }

    @Override
    public void zuobian1(View view) {
    }

    @Override
    public void youbian(View view) {
    }

    @Override
    public void you1bian(View view) {
    }

    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Locks the map returned by the chat manager while its values are iterated.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped. Each kept conversation is paired
                // with the time of its last message, which is the sort key.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // An exception thrown while sorting is only printed, and the conversations keep their
            // unsorted order.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // Long values are compared with equals, not ==, so equal times return 0. Otherwise
                // the later time sorts first: compare(100, 200) returns 1, so 200 comes before
                // 100.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    private void requestPhoneChat() {
        // timestamp, user_uuid and token are sorted by BaseRequest.sort and prefixed with the key
        // string. The result is MD5-hashed and uppercased. The same timestamp is also sent in a
        // header next to the signature.
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        String signature = MD5Util.md5("YOUR_APP_KEY" + BaseRequest.sort(map)).toUpperCase();
        OkGo.<String>post(HttpConfig.chat_people_list)
                .tag(this)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request is only logged, and the list keeps the empty state set
                        // by initXiaoxi.
                        Log.e("sujdddd----", "请求失败" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        phoneChatResponse = gson.fromJson(response.body(), new TypeToken<PhoneChatResponse>() {
                        }.getType());
                        // The code is turned into text and compared with "200". Any other code
                        // goes to ReCode, along with the reply's tips.
                        if ("200".equals(phoneChatResponse.getCode() + "")) {
                            initData(phoneChatResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(PhoneChatActivity.this, phoneChatResponse.getCode(), phoneChatResponse.getTips(), null);
                        }
                    }
                });
    }

}

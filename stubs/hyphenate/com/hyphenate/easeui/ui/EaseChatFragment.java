// Stand-in for the customised Hyphenate EaseUI chat module (com.hyphenate.easeui), not served. Written
// from the app's callers; all views are built in code.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;

/**
 * Shows one conversation as rows of "name: text" and sends typed text. Arguments: "chatType" int
 * (1 one-to-one, 2 group) and "userId" String (the peer or group id). Opening it marks the
 * conversation read. The heads, other uuid and background url are kept for subclasses.
 */
public class EaseChatFragment extends Fragment {
    protected int chatType = 1;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;
    protected ArrayAdapter<String> adapter;
    protected String myHead, myNickName, otherHead, otherNickName, otherUuid, urlBg;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (m.conversationId() != null && m.conversationId().equals(toChatUsername)) {
                    refreshOnUiThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * The head values are only stored here, and no avatars are drawn. EaseUI's chat fragment shows
     * an avatar beside each message.
     */
    public void setMyHead(String myHead) { this.myHead = myHead; }

    public void setMyNickName(String myNickName) { this.myNickName = myNickName; }

    public void setOtherHead(String otherHead) { this.otherHead = otherHead; }

    public void setOtherNickName(String otherNickName) { this.otherNickName = otherNickName; }

    public void setOtherUuid(String otherUuid) { this.otherUuid = otherUuid; }

    public void setUrlBg(String urlBg) { this.urlBg = urlBg; }

    /**
     * This stub builds its views in code: a list of plain "name: text" rows, a text box and a send
     * button. EaseUI's own chat fragment inflates its layout from resources and shows message
     * bubbles above an input menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        inputView = new EditText(context);
        inputView.setHint("请输入消息");
        bar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendTextMessage(inputView.getText().toString())) inputView.setText("");
            }
        });
        bar.addView(sendButton);
        root.addView(bar);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt("chatType", 1);
            toChatUsername = args.getString("userId");
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /** Sends the text to this conversation; false when it is blank or could not be sent. */
    protected boolean sendTextMessage(String content) {
        if (content == null || content.trim().isEmpty() || toChatUsername == null) return false;
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        boolean sent = message.status() == EMMessage.Status.SUCCESS;
        if (!sent && getActivity() != null) Toast.makeText(getActivity(), "消息发送失败", Toast.LENGTH_SHORT).show();
        refresh();
        return sent;
    }

    /** Reloads the rows from the conversation and marks it read. */
    protected void refresh() {
        if (adapter == null || toChatUsername == null) return;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        adapter.clear();
        for (EMMessage m : conversation.getAllMessages()) {
            adapter.add(messageLabel(m) + ": " + EaseCommonUtils.getMessageDigest(m, getActivity()));
        }
    }

    /** The name a row shows: my nickname for mine, the peer's nickname in a one-to-one chat, else the sender id. */
    protected String messageLabel(EMMessage message) {
        String name = message.direct() == EMMessage.Direct.SEND ? myNickName : chatType == 2 ? null : otherNickName;
        return name == null || name.isEmpty() ? String.valueOf(message.getFrom()) : name;
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
}

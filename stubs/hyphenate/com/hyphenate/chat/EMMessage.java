// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/** One message. The conversation id is the peer (or group) id: "to" when sent, "from" when received. */
public class EMMessage {
    public enum ChatType { Chat, GroupChat }

    public enum Type { TXT }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private final Direct direct;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private Status status = Status.CREATE;
    private EMCallBack callback;

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    /** A text message from the signed-in user to a user or group id. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage(Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** A message arriving for the signed-in user; fill it with setFrom/addBody and hand it to saveMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        m.unread = true;
        return m;
    }

    /** The copy that reaches a recipient: received and unread, with the sender, text and time of this one. */
    EMMessage received() {
        EMMessage m = new EMMessage(Direct.RECEIVE);
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.body = body;
        m.msgTime = msgTime;
        m.unread = true;
        m.status = Status.SUCCESS;
        return m;
    }

    public String conversationId() {
        return direct == Direct.SEND || chatType == ChatType.GroupChat ? to : from;
    }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    public long getMsgTime() { return msgTime; }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public EMMessageBody getBody() { return body; }

    public void addBody(EMMessageBody body) { this.body = body; }

    public Direct direct() { return direct; }

    public Status status() { return status; }

    void setStatus(Status status) { this.status = status; }

    public boolean isUnread() { return unread; }

    void setUnread(boolean unread) { this.unread = unread; }

    public void setMessageStatusCallback(EMCallBack callback) { this.callback = callback; }

    EMCallBack getCallback() { return callback; }
}

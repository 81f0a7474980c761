// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations kept in memory, one set per IM user, as the IM cloud holds them for every device.
 * Listeners and callbacks run on the calling thread. A sent message reaches its peer at once, so
 * listeners get onMessageDelivered: a copy goes, unread, into the recipient's conversation with the
 * sender, or for a group message into the group's conversation of every other user known here and
 * of each user who signs in later (the service keeps no member lists; the app lists the groups its
 * server names). Listeners get onMessageReceived for a copy that reaches the signed-in user, and for
 * a received message (EMMessage.createReceiveMessage) that enters through saveMessage.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessage> groupMessages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations of the signed-in user by id; callers lock on the map while iterating. */
    public Map<String, EMConversation> getAllConversations() {
        return store(EMClient.getInstance().getCurrentUser());
    }

    /** The user's conversations; a user new here finds the group messages sent so far. */
    private synchronized Map<String, EMConversation> store(String user) {
        Map<String, EMConversation> store = stores.get(user == null ? "" : user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user == null ? "" : user, store);
            if (user != null) for (EMMessage m : groupMessages) add(store, m.received());
        }
        return store;
    }

    /** Nothing to load: every conversation already lives in memory. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(getAllConversations(), id, type, createIfNotExists);
    }

    private static EMConversation conversation(Map<String, EMConversation> store, String id,
            EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (store) {
            EMConversation c = store.get(id);
            if (c == null && createIfNotExists) {
                c = new EMConversation(id, type);
                store.put(id, c);
            }
            return c;
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> store = getAllConversations();
        synchronized (store) {
            return store.remove(id) != null;
        }
    }

    /** Stores the message in its conversation and reports it to its callback and the listeners. */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getCallback();
        if (!EMClient.getInstance().isLoggedInBefore() || message.conversationId() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "Message can't be sent");
            return;
        }
        add(getAllConversations(), message);
        message.setStatus(EMMessage.Status.SUCCESS);
        deliver(message);
        if (callback != null) callback.onSuccess();
        for (EMMessageListener l : listeners) l.onMessageDelivered(Collections.singletonList(message));
    }

    /** Stores the message; a received one counts as arriving now and is reported as received. */
    public void saveMessage(EMMessage message) {
        add(getAllConversations(), message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(message));
        }
    }

    /** Puts the recipients' copies into their conversations: the peer's, or every other user's for a group. */
    private void deliver(EMMessage message) {
        List<String> recipients = new ArrayList<>();
        synchronized (this) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                groupMessages.add(message);
                for (String user : stores.keySet()) if (!user.isEmpty() && !user.equals(message.getFrom())) recipients.add(user);
            } else {
                recipients.add(message.getTo());
            }
        }
        for (String user : recipients) {
            EMMessage copy = message.received();
            add(store(user), copy);
            if (user.equals(EMClient.getInstance().getCurrentUser())) {
                for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(copy));
            }
        }
    }

    private static void add(Map<String, EMConversation> store, EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversation(store, message.conversationId(), type, true).add(message);
    }
}

// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations kept in memory, one set per signed-in user. Listeners and callbacks run on the
 * calling thread. A sent message reaches its peer at once, so listeners get onMessageDelivered; a
 * received message (EMMessage.createReceiveMessage) enters through saveMessage and listeners get
 * onMessageReceived.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations of the signed-in user by id; callers lock on the map while iterating. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> store = stores.get(user == null ? "" : user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user == null ? "" : user, store);
        }
        return store;
    }

    /** Nothing to load: every conversation already lives in memory. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> store = getAllConversations();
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
        store(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
        for (EMMessageListener l : listeners) l.onMessageDelivered(Collections.singletonList(message));
    }

    /** Stores the message; a received one counts as arriving now and is reported as received. */
    public void saveMessage(EMMessage message) {
        store(message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(message));
        }
    }

    private void store(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        getConversation(message.conversationId(), type, true).add(message);
    }
}

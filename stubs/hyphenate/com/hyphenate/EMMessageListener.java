// Stand-in for the Hyphenate IM SDK (com.hyphenate): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Message events reported by EMChatManager. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}

// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate.chat;

/**
 * Voice/video calls are a device service of the IM cloud. The in-memory service places no calls, so
 * no incoming-call broadcast is ever sent on the action below.
 */
public class EMCallManager {
    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }
}

// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries. This is a plain stand-in for the IM cloud's calls and the device's audio: it keeps
// the state of this device's one call and carries no sound. Written from the app's callers.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

/**
 * This device's call: idle, ringing (a call arrived) or in progress (answered). A call that arrives
 * is announced by the incoming-call broadcast with extras "from" (the caller's IM name) and "type"
 * ("video" or "voice").
 */
public class EMCallManager {
    public enum CallState { IDLE, RINGING, ACCEPTED }

    private CallState state = CallState.IDLE;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    /** A call from another IM user reaches this device (the cloud's side): it rings and is broadcast. */
    public void receiveCall(Context context, String from, String type) {
        synchronized (this) {
            state = CallState.RINGING;
        }
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).putExtra("from", from).putExtra("type", type));
    }

    /** Answers the ringing call; false when none is ringing. */
    public synchronized boolean answerCall() {
        if (state != CallState.RINGING) return false;
        state = CallState.ACCEPTED;
        return true;
    }

    /** Refuses the ringing call. */
    public synchronized void rejectCall() {
        if (state == CallState.RINGING) endCall();
    }

    /** Ends the call, ringing or in progress. */
    public synchronized void endCall() {
        state = CallState.IDLE;
    }

    public synchronized CallState getCallState() {
        return state;
    }
}

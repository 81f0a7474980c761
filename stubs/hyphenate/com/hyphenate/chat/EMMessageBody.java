// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate.chat;

/** Content of a message. */
public abstract class EMMessageBody {
}

// Stand-in for the Hyphenate IM SDK (com.hyphenate): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate;

/** Contact events; the in-memory service has no other users, so none arrive. */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}

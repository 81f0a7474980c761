// Stand-in for the Hyphenate IM SDK (com.hyphenate): the served SDK lacks EMClient.callManager() and
// needs native libraries, and the IM cloud is a sign-in/messaging service. Written from the app's callers.
package com.hyphenate;

/** Error codes passed to EMCallBack.onError. The app treats USER_ALREADY_LOGIN (200) as a login. */
public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
}

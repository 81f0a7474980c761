/*
 * Stand-in for com.umeng.message.common.UmLog, the push SDK's log class, which no served version
 * of com.umeng.umsdk:push has. The rest of the push SDK is the served one.
 */
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

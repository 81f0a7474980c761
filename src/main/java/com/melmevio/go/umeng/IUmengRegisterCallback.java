/*
 * An Umeng push registration callback. It logs the device token on success, or both failure
 * strings on failure. In either case it sends the same UPDATE_STATUS broadcast through the stored
 * Context, so receivers are notified whatever the outcome.
 */
package com.melmevio.go.umeng;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.common.UmLog;

/**
 * 读取设备的Token
 */
public class IUmengRegisterCallback
        implements com.umeng.message.IUmengRegisterCallback {
    private final String TAG = IUmengRegisterCallback.class.getName();
    private Context context;
    public IUmengRegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String s) {
        UmLog.i(TAG, "device token: " + s);

        // The broadcast carries no token; receivers learn only that the registration attempt
        // finished.
        context.sendBroadcast(new Intent(
                "com.umeng.message.example.action.UPDATE_STATUS"));
    }

    @Override
    public void onFailure(String s, String s1) {
        UmLog.i(TAG, "register failed: " + s + " " + s1);
        context.sendBroadcast(new Intent(
                "com.umeng.message.example.action.UPDATE_STATUS"));
    }
}

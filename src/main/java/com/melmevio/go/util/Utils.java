package com.melmevio.go.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melmevio.go.base.MyApplication;

public class Utils {

    /**
     * The per-process nonce. MyApplication.initOkGo sets it to the value of the "nonce" common
     * header; requests that set the header themselves read it from here, so both stay equal.
     */
    public static String nonce = "";

    /**
     * 网络是否可用（使用应用的Context）
     */
    public static boolean isNetWorkAvailable() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

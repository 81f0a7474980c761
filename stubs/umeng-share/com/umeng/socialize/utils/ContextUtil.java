// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize.utils;

import android.content.Context;

/** The application context the share SDK was started with (UMShareAPI.get). */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The app's package name, or null before UMShareAPI.get() was called. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}

/*
 * Holds the application logic that Tinker loads by name from MyApplication. When the base context
 * is attached it installs MultiDex and then Bugly's Tinker support, and on creation it starts
 * Bugly with an app id and debug mode on.
 */
package com.melmevio.go.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Tinker 的入口 Application
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "Tinker.SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime,
                                 long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        // Passes the Tinker launch data unchanged to DefaultApplicationLike.
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // MultiDex is installed on the base context first, before Tinker support is installed.
        MultiDex.install(base);

        Beta.installTinker(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bugly starts after super.onCreate and uses the real Application object returned by
        // getApplication.
        Bugly.init(getApplication(), "YOUR_BUGLY_APPID", true);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Registers the callbacks on the real Application, because this object is not itself an
        // Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}

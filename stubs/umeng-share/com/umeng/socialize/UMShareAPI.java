// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

/** Entry point of the share SDK; get() records the application context. */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Shares go through Android's share sheet and report back through its chooser callback, so no
     * activity result is awaited here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

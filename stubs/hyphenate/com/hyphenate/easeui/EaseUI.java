// Stand-in for the customised Hyphenate EaseUI chat module (com.hyphenate.easeui), not served. Written
// from the app's callers; all views are built in code.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

/** Starts the chat UI module over the in-memory IM service. */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Records the application context; the options may be null. Returns false when already started. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext != null) return false;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }
}

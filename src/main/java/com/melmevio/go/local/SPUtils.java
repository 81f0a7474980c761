package com.melmevio.go.local;

import android.content.Context;

/**
 * Small SharedPreferences helper for values passed between screens.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * Stores value under key; null removes the key.
     */
    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

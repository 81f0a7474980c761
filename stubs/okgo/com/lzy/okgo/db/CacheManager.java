// Stand-in for OkGo 3 (com.lzy.okgo), not served: keeps the last good body of each cache key in the
// app's SharedPreferences (an in-memory map before OkGo.init gives a Context).
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private static final String PREFS = "okgo_cache";

    private final Map<String, String> memory = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores data under key, stamped with the time it was saved. */
    public synchronized void put(String key, Object data) {
        String value = System.currentTimeMillis() + "\n" + data;
        SharedPreferences prefs = prefs();
        if (prefs == null) memory.put(key, value);
        else prefs.edit().putString(key, value).apply();
    }

    /** The entry stored under key, or null if there is none or it is older than OkGo's cache time. */
    @SuppressWarnings("unchecked")
    public synchronized <T> CacheEntity<T> get(String key, Class<T> type) {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? memory.get(key) : prefs.getString(key, null);
        if (value == null) return null;
        int cut = value.indexOf('\n');
        long cacheTime = OkGo.getInstance().getCacheTime();
        if (cacheTime >= 0 && System.currentTimeMillis() - Long.parseLong(value.substring(0, cut)) > cacheTime) {
            return null;
        }
        return new CacheEntity<>(key, (T) value.substring(cut + 1));
    }

    public synchronized boolean clear() {
        memory.clear();
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.edit().clear().commit();
    }
}

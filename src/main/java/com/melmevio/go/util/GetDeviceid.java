/*
 * Computes the identifier once per process and caches it in a static field. The method is
 * synchronized, so concurrent first calls cannot both compute and store different values.
 */
package com.melmevio.go.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.melmevio.go.base.MyApplication;

import java.util.UUID;

/**
 * The device id sent as phone_unique: ANDROID_ID, or, where that is missing, a random UUID made
 * once and kept in SharedPreferences. Never null.
 */
public class GetDeviceid {

    private static String uniqueId;

    public static synchronized String getUniqueId(Context context) {
        // Once an id is cached, later calls ignore their context argument.
        if (uniqueId != null) {
            return uniqueId;
        }
        if (context == null) {
            context = MyApplication.getContext();
        }
        // With no usable context the empty string is returned and nothing is cached, so a later
        // call that has a context can still compute the id.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
            id = preferences.getString("uuid", "");
            if (TextUtils.isEmpty(id)) {
                // Stripping the hyphens leaves 32 hex characters; later runs read the stored value
                // back and do not make a new one.
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("uuid", id).apply();
            }
        }
        uniqueId = id;
        return id;
    }
}

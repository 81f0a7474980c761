package com.melmevio.go.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device facts for the common request headers.
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The IMEI when the system hands it out (it needs READ_PHONE_STATE and is refused to ordinary
     * apps from Android 10), else the id of GetDeviceid.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            // no permission or no telephony
        }
        return TextUtils.isEmpty(imei) ? GetDeviceid.getUniqueId(context) : imei;
    }
}

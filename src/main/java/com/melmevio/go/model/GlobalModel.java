/*
 * Records whether the guide screen has been shown by keeping a marker string in the private
 * "Global" preferences file: setVersion writes "14", and showedGuide returns true only when the
 * stored value equals "14".
 */
package com.melmevio.go.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmevio.go.base.MyApplication;

/**
 * 记录全局临时信息
 *
 */

public class GlobalModel {

    /**
     * Opened once when the class loads, so MyApplication.getInstance() must already return the
     * application.
     */
    private static SharedPreferences preferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);

    //记录引导页已显示
    public static void setVersion() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("app_version", "14");
        edit.commit();
    }

    //是否已显示过引导页
    public static boolean showedGuide() {
        String app_version = preferences.getString("app_version", "");
        if (app_version.equals("14")) {  //版本号如果改变就显示引导页
            return true;
        }
        return false;
    }

}

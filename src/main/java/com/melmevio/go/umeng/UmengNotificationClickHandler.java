/*
 * Handles Umeng custom-action notification clicks by showing a long toast with fixed text; the
 * message itself is ignored.
 */
package com.melmevio.go.umeng;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler extends com.umeng.message.UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Toast.makeText(context,"111",Toast.LENGTH_LONG).show();
    }

}

/*
 * Hands an SMS draft to whichever app handles smsto: links, and shows a toast when no app does.
 */
package com.melmevio.go.easeui.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melmevio.go.view.CustomToast;

public class ContentUtil {

    /**
     * Opens the SMS app with the number and text filled in; the user sends it there.
     */
    public static void sendSmsWithBody(Context context, String phone, String body) {
        // A null phone gives smsto: with no number rather than the text "null".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app handles ACTION_SENDTO; a toast is shown instead of a crash.
            CustomToast.showToast(context, "没有可以发送短信的应用");
        }
    }
}

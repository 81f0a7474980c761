package com.melmevio.go.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast with the given text, shown on the application context so it outlives the screen
 * that raised it.
 */
public class CustomToast {

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}

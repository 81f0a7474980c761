// Stand-in for the customised Hyphenate EaseUI chat module (com.hyphenate.easeui), not served. Written
// from the app's callers; all views are built in code.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** Emoji text; the stand-in ships no emoji images, so the text is shown as typed. */
public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}

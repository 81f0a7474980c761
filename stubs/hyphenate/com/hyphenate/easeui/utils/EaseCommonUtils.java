// Stand-in for the customised Hyphenate EaseUI chat module (com.hyphenate.easeui), not served. Written
// from the app's callers; all views are built in code.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/** Message helpers for list rows. */
public class EaseCommonUtils {
    /** The text a row shows for a message: its text content, or "" when it has none. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message != null && message.getBody() instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            return text == null ? "" : text;
        }
        return "";
    }
}

/*
 * Turns a server result code and message into user feedback and handles forced logout. ReCode
 * shows nothing for 0 and an UpdateDialog carrying the code for 401, 403 or 405. For 500 it shows
 * an empty-state image if one is given, else a toast, and any other code gets a toast.
 * ReCodeIntent signs out of the chat client, clears the stored user and opens the login screen.
 */
package com.melmevio.go.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.dialog.UpdateDialog;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.view.CustomToast;

public class ToOtherActivityUtil {
    public static void ReCode( Context context ,int code , String msg , ImageView kong){
        switch (code){
            case 0:

                break;
            case 403:
                new UpdateDialog(context,msg,403).show();
                break;
            case 401:
                new UpdateDialog(context,msg,401).show();
                break;
            case 405:
                new UpdateDialog(context,msg,405).show();
                break;
            case 500:
                // kong may be null, so callers without an empty-state image still get the message
                // as a toast.
                if (kong!=null){
                    kong.setImageResource(R.drawable.empty);
                }else {
                    CustomToast.showToast(context,msg);
                }
                break;
            default:
                CustomToast.showToast(context,msg);
                break;
        }

    }
    public static void ReCodeIntent(Context context){
        // Logout runs before the user data is cleared, so both the chat session and the local
        // account are dropped before login opens.
        EMClient.getInstance().logout(true, null);
        UserModel.clear();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}

/*
 * Builds and shows a chat notification with sound that, when tapped, opens ChatRoomActivity for
 * the sending user. Every notification uses the same fixed NOTIFICATION_ID, so a new message
 * replaces the previous notification instead of adding another.
 */
package com.melmevio.go.easeui.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.melmevio.go.R;
import com.melmevio.go.easeui.chat.ChatRoomActivity;

public class SetBroad {
    /**
     * Derived from a constant string's hashCode, so the id is the same on every run.
     */
    public static final int NOTIFICATION_ID = "NotificationActivityDemo".hashCode();
    public static void setBroad(Context context,String title,String from,String msg){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentText(msg);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.gogo_logo);
        builder.setTicker(msg);
        builder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);// 设置震动和声音
        Notification notification = builder.build();
        notification.vibrate = null;
        // The extras name the conversation partner and mark it as a user chat, the same types
        // value CallReceiver sends.
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("im_user_name",from);
        intent.putExtra("types","users");
        // Request code 100 is the same on every call and FLAG_CANCEL_CURRENT discards the previous
        // pending intent, so only the latest sender's extras reach the chat screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Built after the content intent is attached, so this notification carries the tap action.
        Notification notify1 = builder.build();
        manager.notify(NOTIFICATION_ID, notify1);
    }
}

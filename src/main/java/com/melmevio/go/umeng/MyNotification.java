/*
 * Turns an Umeng custom-message payload into a system notification. It parses the JSON into
 * NotificationData and fills a custom RemoteViews layout with its title and content. It then
 * attaches a tap intent that opens the payload's scheme URI with ACTION_VIEW.
 */
package com.melmevio.go.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.data.shop.NotificationData;
import com.umeng.socialize.utils.ContextUtil;

public class MyNotification {
    public static void MyNotification(Context context,String custom){

        // Any exception along the way, such as malformed JSON, a null field or a missing scheme,
        // is swallowed and no notification appears.
        try{

            Gson gson=new Gson();
            NotificationData notificationData=gson.fromJson(custom,NotificationData.class);
            // 构建通知栏，自定义
            RemoteViews rmView = new RemoteViews(ContextUtil.getPackageName(),
                    R.layout.notification_view);
            // 动态设置通知栏视图资源
            rmView.setImageViewResource(R.id.notification_large_icon, R.drawable.gogo_logo);
            rmView.setTextViewText(R.id.notification_title, notificationData.getTitle());

            rmView.setTextViewText(R.id.notification_text, notificationData.getContent());
            // 构建跳转页面
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(notificationData.getScheme()));
            // With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous
            // PendingIntent and replaces it, so only the latest scheme stays live.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.gogo_logo)
                    .setContentTitle(notificationData.getContent())
                    .setTicker(notificationData.getTitle());
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            // setContent makes the custom RemoteViews the visible layout, in place of the standard
            // title and text.
            builder.setContent(rmView);
            // DEFAULT_ALL applies the default sound, vibration and lights.
            builder.setDefaults(Notification.DEFAULT_ALL);
            NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 means each new message replaces the notification already shown,
            // rather than stacking.
            notificationManager.notify(1,builder.build());
        }catch (Exception ignored){

        }

    }
}

/*
 * An Umeng message handler with two paths. Normal pushes get a notification with a custom layout
 * built from the message's title, text and large icon. Custom messages are handed to the injected
 * Handler, which records a click for tracking and then shows a notification through
 * MyNotification.
 */
package com.melmevio.go.umeng;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import com.melmevio.go.R;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler extends
        com.umeng.message.UmengMessageHandler {

    /**
     * The handler is set by the constructor; dealWithCustomMessage posts to it without a null
     * check.
     */
    private Handler handler = null;
    public UmengMessageHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Notification getNotification(Context context, final UMessage msg) {
        Notification.Builder builder = new Notification.Builder(context);
        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        // getLargeIcon is inherited from the Umeng base handler and supplies the bitmap for the
        // custom layout.
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
        builder.setContent(myNotificationView)
                .setSmallIcon(R.drawable.touming)
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        // getNotification() is the older Notification.Builder call that builds the same object as
        // build().
        return builder.getNotification();

    }



    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // Posting runs the work on the thread of the handler's Looper, not on the Umeng callback
        // thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // 自定义消息的点击统计
                UTrack.getInstance(context).trackMsgClick(msg);
                MyNotification.MyNotification(context,msg.custom);

            }
        });
    }

}

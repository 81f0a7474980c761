// Stand-in for the Umeng share SDK (com.umeng.socialize), not served: hands the web link to Android's
// own share sheet (ACTION_SEND text in a chooser) and reports to the UMShareListener. onResult comes
// when the user picks an app on the sheet (the chooser's IntentSender callback); a dismissed sheet
// reports nothing. Written from the app's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

/** Builder for one share: withMedia(web).setPlatform(p).setCallback(l).share(). */
public class ShareAction {
    /** The receiver waiting for the last share sheet's pick; a new share replaces it. */
    private static BroadcastReceiver pending;
    private static Context pendingContext;
    private static int sequence;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (web == null || TextUtils.isEmpty(web.toUrl())) {
            fail(new IllegalStateException("nothing to share"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        String title = platform == null ? "分享" : "分享到" + platform.getLabel();
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            chooser = Intent.createChooser(send, title, awaitPick());
        } else {
            chooser = Intent.createChooser(send, title);
        }
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && callback != null) {
            callback.onResult(platform);
        }
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }

    /** Registers a one-shot receiver for the chooser's "app picked" callback and returns its sender. */
    private IntentSender awaitPick() {
        final Context app = activity.getApplicationContext();
        ContextUtil.setContext(app);
        synchronized (ShareAction.class) {
            if (pending != null) {
                try {
                    pendingContext.unregisterReceiver(pending);
                } catch (IllegalArgumentException gone) {
                    // the context it was registered with is gone (a new application instance)
                }
                pending = null;
            }
            String action = app.getPackageName() + ".SHARE_PICKED." + (++sequence);
            final SHARE_MEDIA target = platform;
            final UMShareListener listener = callback;
            pending = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    synchronized (ShareAction.class) {
                        if (pending == this) {
                            app.unregisterReceiver(this);
                            pending = null;
                        }
                    }
                    if (listener != null) {
                        listener.onResult(target);
                    }
                }
            };
            pendingContext = app;
            IntentFilter filter = new IntentFilter(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(pending, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(pending, filter);
            }
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            return PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()), flags)
                    .getIntentSender();
        }
    }
}

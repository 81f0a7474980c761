/*
 * Walks the app's screens one by one under Robolectric. It starts from the package's launch
 * intent, resolves each intent to an activity class, and builds that activity. It waits three
 * seconds, prints the non-empty texts of the visible views, and fires the completion listener of
 * the video it found. It then follows the activity the screen started next, for at most five
 * screens.
 */
package com.melmevio.go;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric creates MyApplication as Android does, then this opens the
 * manifest's launcher activity, prints the visible texts of each screen and follows the screens it starts.
 * A guide clip "plays to its end" here: its VideoView's completion listener is called.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + System.getProperty("go.server"));
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.SEND_SMS);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The walk stops after the fifth screen (screen 0 to 4), or early when the previous screen
        // started nothing and the intent is null.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (target == null) {
                System.out.println("== (leaves the app: " + intent + ")");
                break;
            }
            Class<? extends Activity> type;
            try {
                // The resolved name must be a class on the test classpath; if it is not, the test
                // fails with an AssertionError instead of skipping that screen.
                type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // setup() runs create, start, postCreate, resume and visible, so the views are
            // attached and isShown reflects what a user would see.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) waitFor(() -> true);
            StringBuilder texts = new StringBuilder();
            // A one-slot array lets the recursive collect hand back a VideoView; if several are
            // shown, the last one in traversal order wins.
            VideoView[] video = new VideoView[1];
            collect(activity.getWindow().getDecorView(), texts, video);
            System.out.println("== " + type.getSimpleName() + ":" + texts);
            // Completing the clip before reading getNextStartedActivity lets a screen that moves
            // on at the end of its video record that start.
            if (video[0] != null && shadowOf(video[0]).getOnCompletionListener() != null) {
                shadowOf(video[0]).getOnCompletionListener().onCompletion(null);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not shown skips its whole subtree,
     * because isShown is false when the view or any ancestor is hidden or detached.
     */
    private static void collect(View view, StringBuilder texts, VideoView[] video) {
        if (!view.isShown()) return;
        if (view instanceof VideoView) video[0] = (VideoView) view;
        // Empty texts add nothing, so a button reading OK beside an empty field gives " [OK]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, video);
            }
        }
    }
}

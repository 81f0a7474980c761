package com.melmevio.go;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmevio.go.data.account.LoginData;
import com.melmevio.go.model.account.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: starts the stand-in server once, before the app's classes read the go.server
 * setting, and waits for the answers that OkGo posts back to the main thread.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("go.server") == null) {
            StandInServer.start(0);
            System.setProperty("go.server", StandInServer.url());
        }
    }

    /** Each test starts from the seeded server state. */
    @Before
    public void resetServer() throws Exception {
        StandInServer.reset();
    }

    /**
     * Screens never unregister from EventBus or the IM's message listeners, and Robolectric keeps static state
     * between tests: a fresh default bus and no IM listeners keep one test's screens from answering the next
     * test's events (or marking its messages read), as a restarted app would.
     */
    @After
    public void dropEventSubscribers() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field listeners = com.hyphenate.chat.EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.hyphenate.chat.EMClient.getInstance().chatManager())).clear();
    }

    /** Stores a server user as the app's signed-in user, as a login does (null fields stay unset). */
    public static void signIn(String uuid, String token, String nickname, String imUserName, String invitationCode) {
        LoginData user = new LoginData();
        user.setUuid(uuid);
        user.setToken(token);
        user.setNickname(nickname);
        user.setIm_user_name(imUserName);
        user.setInvitation_code(invitationCode);
        UserModel.saveUserInfo(user);
    }

    /** What a GET of the address answers, as the app's image and video loaders get it. */
    public static byte[] fetch(String address) throws Exception {
        try (okio.BufferedSource in = okio.Okio.buffer(okio.Okio.source(new java.net.URL(address).openStream()))) {
            return in.readByteArray();
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the app is under way and its answers have been handled. */
    public static void settle() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the expected value; on time-out shows the difference. */
    public static <T> void expect(T expected, Supplier<T> actual) {
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** The texts of the shown, non-empty TextViews under the view, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Taps the view as a finger does: lays its window out at a phone's size (1080x1920 px; a dialog or popup
     * as tall as it needs, at most that), scrolls the scroll views that hold it until it is on the screen,
     * fails when it has no size or lies off the screen, then touches down and up at its centre through the
     * window, so the view that lies there gets the touch.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        boolean screen = root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, screen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            if (v.getParent() instanceof ScrollView || v.getParent() instanceof android.support.v4.widget.NestedScrollView) {
                ViewGroup scroll = (ViewGroup) v.getParent();
                centre(view, scroll, at);
                scroll.scrollTo(0, Math.max(0, Math.min(at[1] - scroll.getHeight() / 2, v.getHeight() - scroll.getHeight())));
            }
        }
        centre(view, root, at);
        assertTrue("off the screen at " + at[0] + "," + at[1] + ": " + view,
                at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged dy pixels over the view (negative: upwards), held still before it lifts so it doesn't fling. */
    public static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() * 0.9f : view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true);
    }

    /** The view's centre in the coordinates of the content of its ancestor. */
    private static void centre(View view, View ancestor, int[] at) {
        at[0] = view.getWidth() / 2;
        at[1] = view.getHeight() / 2;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            at[0] += v.getLeft() - (parent == ancestor ? 0 : parent.getScrollX());
            at[1] += v.getTop() - (parent == ancestor ? 0 : parent.getScrollY());
        }
    }
}

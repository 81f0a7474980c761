package com.melmevio.go;

import android.os.Looper;

import com.melmevio.go.data.account.LoginData;
import com.melmevio.go.model.account.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stand.server.StandInServer;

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
}

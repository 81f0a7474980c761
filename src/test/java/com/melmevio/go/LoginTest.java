/*
 * Robolectric tests that drive LoginActivity and related screens against StandInServer, covering
 * the SMS code button, phone-code login, WeChat login and the re-login dialog shown after the same
 * account signs in elsewhere. Each test starts from openLogin, which clears the stored user, logs
 * out of the EMClient IM session and builds a fresh LoginActivity, so no test sees a user or
 * session left by another. requestCode types a phone number, taps the code button and reads back
 * the code StandInServer recorded for that number, and the login tests type that code. Results are
 * read from UserModel, the EMClient current user, EventBus events, toasts and started intents.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.activity.square.SquareMyFollowActivity;
import com.melmevio.go.bean.account.UserBean;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS code, phone and WeChat login, and the server's re-login / update codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Collects the message of each MyEvent posted on the default EventBus while it is registered,
     * in posting order; the phone login test unregisters it in finally so a failed assertion
     * leaves no subscriber behind for later tests.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(MyEvent event) {
            seen.add(event.getMsg());
        }
    }

    private LoginActivity login;

    @Before
    public void openLogin() {
        UserModel.clear();
        EMClient.getInstance().logout(true, null);
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up as soon as this returns.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Every lookup goes through the current login field, so after openLogin replaces it the
     * helpers act on the new activity.
     */
    private TextView view(int id) {
        return (TextView) login.findViewById(id);
    }

    /**
     * The number is set before the click so the code request carries it; the return value is the
     * code StandInServer holds for that phone.
     */
    private String requestCode(String phone) {
        ((EditText) view(R.id.et_phone)).setText(phone);
        view(R.id.tv_get_number).performClick();
        // Ends only once StandInServer reports a code for this number, which also shows the
        // request reached it.
        waitFor(() -> StandInServer.smsCode(phone) != null);
        return StandInServer.smsCode(phone);
    }

    @Test
    public void smsCodeCountsDownAndEmptyNumberIsRefused() {
        TextView button = view(R.id.tv_get_number);
        // With the phone field still empty, the tap must be answered with a toast and the button
        // must stay enabled.
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(button.isEnabled());

        requestCode("13900000001");
        // After a real request, the button text counts down and ends in 秒后重发, and the button stays
        // disabled meanwhile.
        waitFor(() -> button.getText().toString().endsWith("秒后重发"));
        assertFalse(button.isEnabled());
        login.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void phoneLoginStoresTheUserAndSignsInToIm() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            String code = requestCode("13900000002");
            ((EditText) view(R.id.et_number)).setText("x" + code);
            view(R.id.tv_login).performClick();
            waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing()); // the user may correct the code
            // An empty uuid is how the cleared UserModel reads, so this shows the wrong code
            // stored no user.
            assertEquals("", UserModel.getUserInfo().getUuid());

            // openLogin clears the user again and builds a new activity; the phone is typed by
            // hand rather than through requestCode, so the code from the first request is reused
            // instead of asking for a new one.
            openLogin();
            ((EditText) view(R.id.et_phone)).setText("13900000002");
            ((EditText) view(R.id.et_number)).setText(code);
            view(R.id.tv_login).performClick();
            // A successful login finishes the activity, and only then are the stored user and IM
            // session checked.
            waitFor(() -> login.isFinishing());
            UserBean user = UserModel.getUserInfo();
            assertFalse(user.getToken().isEmpty());
            assertFalse(user.getUuid().isEmpty());
            assertFalse(user.getNickname().isEmpty());
            // The IM sign-in must use the im_user_name stored with the user.
            assertEquals(user.getIm_user_name(), EMClient.getInstance().getCurrentUser());
            // A MyEvent with the message refresh_my must have been posted during the login.
            assertTrue(events.seen.contains("refresh_my"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void weChatLoginTurnsTheAuthCodeIntoAUser() {
        // Registering a package named com.tencent.mm makes WeChat appear installed to the package
        // manager, so the WeChat icon's tap can start an activity in it.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        login.findViewById(R.id.iv_weixin).performClick();
        // Robolectric records the started intent instead of launching it, so it can be checked for
        // WeChat's package.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());

        // WeChat answers the SendAuth request through the SDK's channel, as the WeChat app does
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the response as a success, and code is the auth code the app turns into
        // a user.
        resp.errCode = 0;
        resp.code = "wx-auth-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WX_APPID";
        // send starts an activity in targetPkgName with this bundle; Robolectric records it as the
        // next started activity rather than running it.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The recorded intent is handed to WXEntryActivity by hand, and its setup handles the
        // response.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // The login is complete once a uuid is stored, after which the IM user must match the
        // stored user.
        waitFor(() -> !UserModel.getUserInfo().getUuid().isEmpty());
        assertEquals(UserModel.getUserInfo().getIm_user_name(), EMClient.getInstance().getCurrentUser());
    }

    /**
     * Posts a JSON body straight to StandInServer's user API, outside the app; getInputStream
     * throws an IOException on an error status, which fails the test.
     */
    private static void post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(StandInServer.url() + "mall/api/v2/user/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Writing to the output stream with setDoOutput set makes the request a POST.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // Opening the input stream sends the request and waits for the reply; closing it releases
        // the connection.
        c.getInputStream().close();
    }

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        String phone = "13900000003";
        ((EditText) view(R.id.et_number)).setText(requestCode(phone));
        view(R.id.tv_login).performClick();
        waitFor(() -> login.isFinishing());
        // the same account logs in on another device: the stored token is now stale
        post("send_message", "{\"phone\":\"" + phone + "\"}");
        // The code is read after the second send_message, so this login outside the app uses the
        // new code and gives the account a new session.
        post("phone_login", "{\"phone\":\"" + phone + "\",\"captcha\":\"" + StandInServer.smsCode(phone) + "\"}");

        // The follow list is a screen that calls the server with the stored, now stale token,
        // which must bring up the re-login dialog.
        Activity follow = Robolectric.buildActivity(SquareMyFollowActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView sure = (TextView) dialog.findViewById(R.id.dialog_count_input_sure);
        // The confirm button must read 登录; tapping it must clear the stored user and start
        // LoginActivity from the follow screen.
        assertEquals("登录", sure.getText().toString());
        sure.performClick();
        assertEquals("", UserModel.getUserInfo().getUuid());
        assertEquals(LoginActivity.class.getName(), shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
    }
}

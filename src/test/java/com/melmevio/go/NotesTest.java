/*
 * Robolectric tests that drive the notes tab's screens against StandInServer. Each test logs in or
 * not, builds each screen from the intent the previous one started, and checks the views and the
 * state the server stored. Robolectric only records started activities, so opened() takes the next
 * matching intent and the test builds that screen itself with setup(). Server state is read by
 * reflection into stand.server.Media through order() and media(). Holding the StandInServer class
 * monitor keeps the server from answering, so a test can act before a response arrives.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonObject;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.dialog.DmnGoodsDialog;
import com.melmevio.go.game.activity.ApplyActivity;
import com.melmevio.go.game.activity.ApplyEssentialActivity;
import com.melmevio.go.game.activity.FillInActivity;
import com.melmevio.go.game.activity.MainActivity;
import com.melmevio.go.game.activity.MyisTheActivity;
import com.melmevio.go.game.activity.PayNextActivity;
import com.melmevio.go.game.activity.ReleaseVideosActivity;
import com.melmevio.go.game.activity.VideoPlayActivity;
import com.melmevio.go.game.dominoactivity.DominoPxDetailsActivity;
import com.melmevio.go.game.dominoactivity.JcDetailsActivity;
import com.melmevio.go.game.dominoactivity.TutorDetailsActivity;
import com.melmevio.go.game.dominoactivity.UpAttestationActivity;
import com.melmevio.go.game.dominofragment.DominoJuchangFragment;
import com.melmevio.go.game.dominofragment.DominoPeixunFragment;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.webview.AllH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stand.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes tab (笔记): Domino videos and people, the training sign-up and its deposit, the vlogs. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTest {
    /**
     * The one user uuid used throughout: it is signed in by logIn, sent in every post() body, used
     * as the key order() looks up, and passed as the user_id when a test opens the user's own
     * page.
     */
    private static final String USER = "u-seed-0001";

    /**
     * Set by openNotes or by a test that builds the home screen itself; later steps in the same
     * test reuse it, for example to tap the activity image again.
     */
    private HomeActivity home;

    /**
     * Clears the saved user before each test, so every test starts logged out and gets a session
     * only through logIn or signIn.
     */
    @Before
    public void loggedOut() {
        UserModel.clear();
    }

    // ---- Domino: videos, tutors, artists, trainings, venues ----

    @Test
    public void notesTabNeedsLoginThenListsTheDominoVideos() {
        // The home screen is built before anyone logs in, so the notes tab must send the user to
        // the login screen first.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tb_notes).performClick();
        opened(LoginActivity.class);
        // openNotes logs in and replaces home with a new home screen, because the one above is
        // still logged out.
        openNotes();
        // Entering the tab shows the goods dialog, and tests that click its active image depend on
        // this.
        assertTrue(shown(DmnGoodsDialog.class) != null);
        RecyclerView videos = home.findViewById(R.id.domino_video_rec);
        // Only laid-out rows count as children, so the test waits for them; the adapter's count is
        // the full list of three seeded videos.
        waitFor(() -> videos.getChildCount() > 0);
        assertEquals(3, videos.getAdapter().getItemCount());
        View first = videos.getChildAt(0);
        assertEquals("多米诺入门 Domino basics", text(first, R.id.domino_video_title));
        assertEquals("320", text(first, R.id.domino_video_guankannum)); // views
        assertEquals("41", text(first, R.id.domino_video_yesnum)); // likes
    }

    @Test
    public void dominoTabLeftBeforeTheActivityAnswersOpensNothing() {
        openNotes();
        // Both clicks happen while the server is held, so the activity's answer can only arrive
        // after the tab has moved away.
        synchronized (StandInServer.class) { // the activity's answer comes once 千人千面 has replaced the Domino tab
            shown(DmnGoodsDialog.class).findViewById(R.id.iv_active).performClick();
            tap(((XTabLayout) home.findViewById(R.id.main_tab)).getChildAt(1));
        }
        settle();
        // Drains every intent started on home; any intent with a component would mean a screen was
        // opened, and only the componentless permission request is allowed.
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) assertNull(next.getComponent()); // the permission request alone
    }

    @Test
    public void tutorsAndArtistsOpenTheirDetails() {
        openNotes();
        // The tutor list is created only after this tab is tapped, so the test first waits for its
        // RecyclerView to exist and then for its rows.
        home.findViewById(R.id.domino_daoshi).performClick();
        waitFor(() -> home.findViewById(R.id.domino_daoshi_rec) != null);
        RecyclerView tutors = home.findViewById(R.id.domino_daoshi_rec);
        waitFor(() -> tutors.getChildCount() == 3);
        assertEquals("李老师 Teacher Li", text(tutors.getChildAt(1), R.id.daoshi_name));
        tutors.getChildAt(1).performClick();
        // The intent that opened() returns is used to build the details screen, because
        // Robolectric does not start it by itself.
        Activity tutor = Robolectric.buildActivity(TutorDetailsActivity.class, opened(TutorDetailsActivity.class)).setup().get();
        assertEquals("导师详情", text(tutor, R.id.zhongTextView));
        // The web view gets its HTML only after the server answers, so the test waits before it
        // reads the last loaded data.
        waitFor(() -> shadowOf((WebView) tutor.findViewById(R.id.webweb)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) tutor.findViewById(R.id.webweb)).getLastLoadDataWithBaseURL().data.contains("李老师，青少年赛事教练。"));

        home.findViewById(R.id.domino_yiren).performClick();
        waitFor(() -> home.findViewById(R.id.dmn_yiren_rec) != null);
        RecyclerView artists = home.findViewById(R.id.dmn_yiren_rec);
        waitFor(() -> artists.getChildCount() == 2);
        artists.getChildAt(0).performClick();
        Intent intent = opened(TutorDetailsActivity.class);
        // The artist row passes its uuid in the intent; the same details activity then shows the
        // artist title instead of the tutor title.
        assertEquals("r01", intent.getStringExtra("uuid"));
        assertEquals("艺人详情", text(Robolectric.buildActivity(TutorDetailsActivity.class, intent).setup().get(), R.id.zhongTextView));
    }

    @Test
    public void trainingsAndVenuesOpenTheirDetails() {
        logIn();
        // The fragment runs inside a bare FragmentActivity, so the training list is tested without
        // the home screen.
        Activity host = host(new DominoPeixunFragment());
        RecyclerView trainings = host.findViewById(R.id.dmn_peixun_rec);
        waitFor(() -> trainings.getChildCount() == 2);
        // The tap goes to the row's sign-up button, not to the row itself, and it opens the
        // details for the second training.
        trainings.getChildAt(1).findViewById(R.id.domino_peixun_btn).performClick();
        Activity detail = Robolectric.buildActivity(DominoPxDetailsActivity.class, opened(DominoPxDetailsActivity.class)).setup().get();
        // The fee text shows only after the details arrive, so it serves as the signal that the
        // title and web content are loaded too.
        waitFor(() -> "￥980起".equals(text(detail, R.id.px_details_feiyong)));
        assertEquals("青少年夏令营 Summer camp", text(detail, R.id.px_details_title));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.px_details_web)).getLastLoadDataWithBaseURL().data.contains("<p>七天夏令营。</p>"));
        tap(detail.findViewById(R.id.px_details_btn));
        Activity attest = Robolectric.buildActivity(UpAttestationActivity.class, opened(UpAttestationActivity.class)).setup().get();
        settle(); // the training and the user's address load side by side
        assertEquals("北京市昌平区回龙观 1 号", text(attest, R.id.tv_address_yes));
        assertEquals("980", text(attest, R.id.up_jine));
        tap(attest.findViewById(R.id.rl_address));
        // The address tap starts an implicit ACTION_VIEW deep link with no component, which
        // opened() would skip, so the test reads it from this activity's own shadow.
        Intent address = shadowOf(attest).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, address.getAction());
        assertTrue(address.getDataString().startsWith("appscheme://app.example/activity/allh5?url="));

        // A second bare host is needed for the venue fragment; the earlier host is left as it is.
        Activity venues = host(new DominoJuchangFragment());
        RecyclerView list = venues.findViewById(R.id.domino_changguan_rec);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Activity venue = Robolectric.buildActivity(JcDetailsActivity.class, opened(JcDetailsActivity.class)).setup().get();
        WebView web = venue.findViewById(R.id.jc_web);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("昌平体育馆，可容纳 800 人。"));
    }

    @Test
    public void aTrainingLeftWhileItLoadsDropsItsAnswer() {
        logIn();
        DominoPxDetailsActivity detail;
        // The activity is created, paused, stopped and destroyed before the server can answer its
        // request for training px02.
        synchronized (StandInServer.class) { // the server answers nothing while the test holds it
            detail = Robolectric.buildActivity(DominoPxDetailsActivity.class, new Intent().putExtra("uuid", "px02"))
                    .setup().pause().stop().destroy().get();
        }
        // After the lock is released the answer arrives; the empty title shows that it was not
        // written into the destroyed screen.
        settle();
        assertEquals("", text(detail, R.id.px_details_title));
    }

    // ---- the training sign-up ----

    @Test
    public void schoolSignsUpBooksRoomsAndIsSentToWeChatPay() throws Exception {
        openNotes();
        // The active image in the goods dialog leads into the sign-up flow; the school entry then
        // opens the form with its school labels.
        shown(DmnGoodsDialog.class).findViewById(R.id.iv_active).performClick();
        Activity apply = Robolectric.buildActivity(ApplyActivity.class, opened(ApplyActivity.class)).setup().get();
        apply.findViewById(R.id.apply_school).performClick();
        ApplyEssentialActivity form = Robolectric.buildActivity(ApplyEssentialActivity.class,
                opened(ApplyEssentialActivity.class)).setup().get();
        assertEquals("学校名称", text(form, R.id.apply_essent_tv_name));
        form.findViewById(R.id.apply_essent_jieshao).performClick();
        // The agreement dialog fills its text after it is shown, so the test waits until the text
        // view is there.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.apply_dla_tv) != null);
        assertEquals("学校报名协议 School sign-up agreement\n1. 报名信息须真实有效。\n2. 订金支付后不予退还。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.apply_dla_tv)).getText().toString());
        // An 11-digit phone passes the form's check, while the 7-digit one in the rules test is
        // refused.
        fillForm(form, "第一中学", "13900000009");
        form.findViewById(R.id.apply_essent_next).performClick();

        FillInActivity fill = Robolectric.buildActivity(FillInActivity.class, opened(FillInActivity.class)).setup().get();
        // The school's annual fee appears only once the room and fee prices have loaded, so the
        // test waits on it before it picks rooms.
        waitFor(() -> "1000.00".equals(text(fill, R.id.fill_pxjg)));
        assertEquals("标准间（300.00元/间/晚 含早中餐）", text(fill, R.id.fill_rad_bz));
        fill.findViewById(R.id.fill_rad_bz).performClick();
        plus(fill, R.id.fill_addview_bz, 2);
        // Check-in at today plus 5 and check-out at today plus 8 days gives the 3 nights priced
        // below.
        pickDate(fill, R.id.fill_starttime, 5);
        pickDate(fill, R.id.fill_endtime, 8);
        // 2 standard rooms x 300.00 x 3 nights = 1800.00.
        assertEquals("1800.00", text(fill, R.id.fill_fyzj)); // 2 rooms x 300 x 3 nights
        fill.findViewById(R.id.pxjg_check).performClick();
        // Ticking the annual-fee box adds 1000.00: 1800.00 + 1000.00 = 2800.00.
        assertEquals("2800.00", text(fill, R.id.fill_fyzj)); // and the school's annual fee
        tap(fill.findViewById(R.id.fill_next));

        MainActivity confirm = Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class)).setup().get();
        assertEquals("2800.00", text(confirm, R.id.main_monnynum));
        assertEquals("标准间300.00x2x3=", text(confirm, R.id.main_roomclass));
        assertEquals("¥1800.00", text(confirm, R.id.main_room_monny));
        // The big-bed line is shown even with no rooms booked: 350.00 x 0 x 3 = 0.00.
        assertEquals("大床房350.00x0x3=", text(confirm, R.id.main_roomclass1));
        assertEquals("¥0.00", text(confirm, R.id.main_room_monny1));
        // The test waits for the order log line under the FillInActivity tag before it reads the
        // order the server stored.
        waitFor(() -> ShadowLog.getLogsForTag("FillInActivity").stream().anyMatch(l -> l.msg.contains("下单成功"))); // the screen has the order's answer
        // These values are read from the server's stored order, so they show what the confirm
        // screen sent, not only what it displays.
        assertEquals("2800.00", order().get("total_fee").getAsString());
        assertEquals(2, order().get("standard_room_num").getAsInt());
        assertEquals(0, order().get("big_room_num").getAsInt());
        assertEquals("1000.00", order().get("annual_fee").getAsString());
        installWeChat();
        tap(confirm.findViewById(R.id.main_nextbtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay).performClick();
        // WeChat is matched by package name, which is why opened() also compares against the
        // component's package.
        Intent weChat = opened("com.tencent.mm");
        assertTrue(weChat.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        assertEquals("Sign=WXPay", weChat.getStringExtra("_wxapi_payreq_packagevalue"));
        // Status 1 is the unpaid state; no payment callback arrives during the run, so it never
        // changes.
        assertEquals(1, order().get("status").getAsInt()); // WeChat never answers here: still unpaid
    }

    @Test
    public void alipayCannotBeReachedSoThePaymentIsCancelled() throws Exception {
        // 2 standard rooms x 300.00 x 1 night (5th to 6th) = 600.00, so the server accepts this
        // total.
        MainActivity confirm = confirmOrder("2", "600.00");
        waitFor(() -> ShadowLog.getLogsForTag("FillInActivity").stream().anyMatch(l -> l.msg.contains("下单成功"))); // the screen has the order's answer
        tap(confirm.findViewById(R.id.main_nextbtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay).performClick();
        // With no Alipay reachable the payment ends with the cancel toast and the confirm screen
        // closes, while pay_type 2 is still recorded and the order stays at status 1.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isFinishing());
        assertEquals(2, order().get("pay_type").getAsInt());
        assertEquals(1, order().get("status").getAsInt());
    }

    @Test
    public void theActivityImageShowsTheOrderAndOncePaidSaysSo() throws Exception {
        signUp("3");
        // Creates the advance order straight through the server, so the activity image has an
        // unpaid order to show without going through the room screens.
        post("client_add_advance_orders", "\"big_room_num\":\"0\",\"standard_room_num\":\"1\",\"meeting_fee_num\":\"0\","
                + "\"start_time\":\"2030-1-5\",\"end_time\":\"2030-1-7\",\"total_price\":\"700.00\",\"pay_status\":\"2\"");
        openNotes();
        tap(home.findViewById(R.id.huodong));
        Intent intent = opened(PayNextActivity.class);
        // The intent carries status "1" for the unpaid order, and the screen then offers the pay
        // button.
        assertEquals("1", intent.getStringExtra("status"));
        Activity unpaid = Robolectric.buildActivity(PayNextActivity.class, intent).setup().get();
        waitFor(() -> "¥700.00".equals(text(unpaid, R.id.pay_roommonny)));
        assertEquals("北京市昌平区会议中心", text(unpaid, R.id.pay_conferenceattress));
        assertEquals("2030-1-5-2030-1-7", text(unpaid, R.id.pay_roomtime));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_pay).getVisibility());

        // order() returns the server's live object, so these writes change what the server answers
        // on the next request.
        order().addProperty("status", 2); // paid, by the test: nothing pays in a run
        order().addProperty("pay_status", 2);
        // The same home screen is tapped again; PayNextActivity reloads the order and now shows
        // the paid text with no pay button.
        home.findViewById(R.id.huodong).performClick();
        Activity paid = Robolectric.buildActivity(PayNextActivity.class, opened(PayNextActivity.class)).setup().get();
        assertEquals("恭喜您，您已缴费成功", text(paid, R.id.baomingchenggong));
        assertEquals(View.GONE, paid.findViewById(R.id.pay_pay).getVisibility());
    }

    @Test
    public void payOnTheUnpaidOrderOffersWeChatOrAlipayAndLeavesItUnpaid() throws Exception {
        signUp("3");
        post("client_add_advance_orders", "\"big_room_num\":\"0\",\"standard_room_num\":\"1\",\"meeting_fee_num\":\"0\","
                + "\"start_time\":\"2030-1-5\",\"end_time\":\"2030-1-7\",\"total_price\":\"700.00\",\"pay_status\":\"2\"");
        openNotes();
        home.findViewById(R.id.huodong).performClick();
        Activity unpaid = Robolectric.buildActivity(PayNextActivity.class, opened(PayNextActivity.class)).setup().get();
        installWeChat();
        tap(unpaid.findViewById(R.id.pay_pay));
        Dialog choice = ShadowDialog.getLatestDialog();
        // Both choices come from the same dialog: WeChat is tried first and leaves the order
        // unpaid, then Alipay cancels and closes the screen.
        choice.findViewById(R.id.wx_pay).performClick();
        assertTrue(opened("com.tencent.mm").getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        assertEquals(1, order().get("status").getAsInt()); // WeChat never answers here: still unpaid
        choice.findViewById(R.id.ali_pay).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unpaid.isFinishing());
        assertEquals(2, order().get("pay_type").getAsInt());
        assertEquals(1, order().get("status").getAsInt());
    }

    // ---- 千人千面 vlogs and the forum ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the video list's rows take their phone height
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void vlogGridOpensAVlogThatPlaysAndTakesLikesAndComments() {
        openVlogs();
        RecyclerView grid = home.findViewById(R.id.video_rec);
        waitFor(() -> grid.getChildCount() == 3);
        // texts() reads only the rows that are laid out, which is why the test first waits for
        // three children.
        assertEquals(Arrays.asList("120播放", "88播放", "30播放"), texts(grid, R.id.bofang));
        tap(grid.getChildAt(0).findViewById(R.id.video_cover));
        Intent intent = opened(VideoPlayActivity.class);
        assertEquals("http://vod.app.example/vl01.mp4", intent.getStringExtra("video_url"));
        assertEquals("vu01", intent.getStringExtra("user_id")); // the uploader's
        Uri clip = Uri.parse(intent.getStringExtra("video_url"));
        // Registers this URI with the shadow media player with a 30000 ms duration and no
        // preparation delay; the seek bar's maximum is later checked against that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        waitFor(() -> "多米诺小王 Wang".equals(text(play, R.id.video_title)));
        assertEquals("9", text(play, R.id.play_dianzanshu));
        SurfaceView surface = play.findViewById(R.id.play_scrijk);
        // Robolectric's fake surface holder never creates a surface itself, so the test calls each
        // registered callback to let playback set up.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        waitFor(() -> ((SeekBar) play.findViewById(R.id.video_seekbar)).getMax() == 30000); // prepared and started

        tap(play.findViewById(R.id.paly_nice));
        // A tap on the like button raises the count from 9 to 10; a double tap on the video then
        // takes it back to 9.
        waitFor(() -> "10".equals(text(play, R.id.play_dianzanshu)));
        doubleTap(play.findViewById(R.id.video_like));
        waitFor(() -> "9".equals(text(play, R.id.play_dianzanshu)));

        RecyclerView comments = play.findViewById(R.id.video_recy);
        // One seeded comment must be in the list first, so that the count of 2 after posting shows
        // exactly one new comment.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        tap(play.findViewById(R.id.tv_liuyan));
        // Sending with an empty input gives only a toast, and no comment is posted.
        assertEquals("您什么都没说哦", ShadowToast.getTextOfLatestToast());
        EditText input = play.findViewById(R.id.et_liuyan);
        input.requestFocus();
        shadowOf(play).setCurrentFocus(input); // Robolectric tracks the focus it reports apart
        input.setText("好看 Nice");
        tap(play.findViewById(R.id.tv_liuyan));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // After a successful comment the input is cleared.
        assertEquals("", text(play, R.id.et_liuyan));
    }

    @Test
    public void vloggerPageShowsTheirCountsAndVlogs() {
        logIn();
        // The intent carries no user_id, so the uploader's id shown on the next screen comes from
        // the server's video details.
        Intent intent = new Intent().putExtra("video_url", "http://vod.app.example/vl02.mp4").putExtra("video_id", "vl02");
        Activity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        waitFor(() -> "搭建达人 Builder".equals(text(play, R.id.video_title)));
        tap(play.findViewById(R.id.video_head));
        Intent page = opened(MyisTheActivity.class);
        assertEquals("vu02", page.getStringExtra("user_id"));
        Activity vlogger = Robolectric.buildActivity(MyisTheActivity.class, page).setup().get();
        // The account number text shows once the vlogger's profile has loaded, and the like and
        // play counts are read after it.
        waitFor(() -> "知趣堡号：100002".equals(text(vlogger, R.id.myis_pagetext)));
        assertEquals("12 点赞", text(vlogger, R.id.myis_liketext));
        assertEquals("89 播放", text(vlogger, R.id.myis_playtext)); // the open above was a play
        RecyclerView grid = vlogger.findViewById(R.id.myis_rec);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        assertEquals("vl02", opened(VideoPlayActivity.class).getStringExtra("video_id"));
    }

    @Test
    public void releasingAVlogUploadsTheClipAndPublishesIt() throws Exception {
        openVlogs();
        home.findViewById(R.id.pai_video).performClick();
        ReleaseVideosActivity release = Robolectric.buildActivity(ReleaseVideosActivity.class,
                opened(ReleaseVideosActivity.class)).setup().get();
        // isShown is false as long as the spinner is not visible, which is the state before the
        // clip is sent.
        assertFalse(release.findViewById(R.id.avi).isShown()); // no spinner before the clip is sent
        // 3 * 1024 * 1024 + 5 = 3145733 bytes, a clip of a little over 3 MiB.
        byte[] clip = pickClip(release, 3 * 1024 * 1024 + 5);
        ((EditText) release.findViewById(R.id.release_title)).setText("新作品 New work");
        tap(release.findViewById(R.id.release_btn));
        // The screen closes only when publishing succeeds, so finishing is the test's sign that
        // the upload went through.
        waitFor(release::isFinishing);

        Activity mine = Robolectric.buildActivity(MyisTheActivity.class, new Intent().putExtra("user_id", USER)).setup().get();
        RecyclerView grid = mine.findViewById(R.id.myis_rec);
        // The seeded vlog plus the new one; the first row is expected to be the new upload.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // The bytes that fetch returns for the published URL must equal the bytes that were
        // picked, byte for byte.
        assertArrayEquals(clip, fetch(opened(VideoPlayActivity.class).getStringExtra("video_url")));
    }

    @Test
    public void anEmptyClipIsRefusedAndNotPublished() throws Exception {
        logIn();
        ReleaseVideosActivity release = Robolectric.buildActivity(ReleaseVideosActivity.class).setup().get();
        pickClip(release, 0);
        ((EditText) release.findViewById(R.id.release_title)).setText("空的 Empty");
        tap(release.findViewById(R.id.release_btn));
        // An empty clip fails the upload; the failure is logged under the RecommendFragment tag,
        // and the screen stays open.
        waitFor(() -> ShadowLog.getLogsForTag("RecommendFragment").stream().anyMatch(l -> l.msg.contains("onfailed")));
        assertFalse(release.isFinishing());
        Activity mine = Robolectric.buildActivity(MyisTheActivity.class, new Intent().putExtra("user_id", USER)).setup().get();
        RecyclerView grid = mine.findViewById(R.id.myis_rec);
        waitFor(() -> grid.getChildCount() > 0);
        // The adapter's count, not the child count, proves that no second vlog was published.
        assertEquals(1, grid.getAdapter().getItemCount()); // the seeded vlog alone
    }

    @Test
    public void eagleTabOpensTheForumPageAndReturnsToDomino() {
        openNotes();
        XTabLayout tabs = home.findViewById(R.id.main_tab);
        // The third tab opens the forum as an H5 page instead of switching its content, and the
        // tab selection goes back to the first tab.
        tabs.getChildAt(2).performClick();
        Intent forum = opened(AllH5Activity.class);
        assertEquals("http://h5.app.example/#/eagleHome", forum.getStringExtra("url"));
        assertTrue(tabs.getChildAt(0).isSelected());
        Activity page = Robolectric.buildActivity(AllH5Activity.class, forum).setup().get();
        assertEquals("http://h5.app.example/#/eagleHome", shadowOf((WebView) page.findViewById(R.id.wb_command_detail)).getLastLoadedUrl());
    }

    // ---- rules ----

    @Test
    public void signUpFormShowsWhyTheServerRefusesIt() {
        logIn();
        ApplyEssentialActivity form = Robolectric.buildActivity(ApplyEssentialActivity.class,
                new Intent().putExtra("lx", "3")).setup().get();
        // The lx extra selects the sign-up kind; "3" gives the government labels, and signUp("3")
        // uses the same role code.
        assertEquals("政府名称", text(form, R.id.apply_essent_tv_name));
        ((EditText) form.findViewById(R.id.apply_essent_et_name)).setText("某区政府");
        form.findViewById(R.id.apply_essent_next).performClick(); // no region picked: ids go out as 0
        waitFor(() -> "请选择所在地区".equals(ShadowToast.getTextOfLatestToast()));
        // The region is now picked but the phone has only 7 digits, so the server's refusal about
        // the phone is shown.
        fillForm(form, "某区政府", "1390000");
        form.findViewById(R.id.apply_essent_next).performClick();
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal starts the next screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void roomChoiceNeedsDatesAndNoBookingIsPricedPerPlaceNotPerNight() throws Exception {
        signUp("3");
        logIn();
        FillInActivity fill;
        // The room prices have not loaded while the lock is held, so each check below runs on the
        // click path and its toast can be read right away.
        synchronized (StandInServer.class) { // the server answers nothing while the test holds it: no room prices yet
            fill = Robolectric.buildActivity(FillInActivity.class, new Intent().putExtra("lx", "3")).setup().get();
            tap(fill.findViewById(R.id.fill_next));
            assertEquals("请选择入住日期！", ShadowToast.getTextOfLatestToast());
            pickDate(fill, R.id.fill_starttime, 9);
            tap(fill.findViewById(R.id.fill_next));
            assertEquals("请选择退房日期！", ShadowToast.getTextOfLatestToast());
            pickDate(fill, R.id.fill_endtime, 12);
            tap(fill.findViewById(R.id.fill_next));
            // With both dates chosen the only thing missing is the room prices, so the screen
            // still refuses to go on.
            assertEquals("正在加载房间信息，请稍后再试！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(fill).getNextStartedActivity());
        }
        // Once the lock is released the prices arrive; the fee option's price appearing shows they
        // have loaded.
        waitFor(() -> text(fill, R.id.fill_rad_wx).contains("50.00"));
        assertEquals(View.GONE, fill.findViewById(R.id.linlinlin1).getVisibility()); // no annual fee for government
        fill.findViewById(R.id.fill_rad_dc).performClick();
        plus(fill, R.id.fill_addview_dc, 1);
        // Dates at today plus 9 and plus 12 give 3 nights: 1 big-bed room x 350.00 x 3 = 1050.00.
        assertEquals("1050.00", text(fill, R.id.fill_fyzj)); // 1 big-bed room x 350 x 3 nights
        fill.findViewById(R.id.fill_rad_wx).performClick();
        // The room options work like radio buttons, so choosing the fee option unticks the big-bed
        // room.
        assertFalse(((CheckBox) fill.findViewById(R.id.fill_rad_dc)).isChecked());
        plus(fill, R.id.fill_addview_wx, 2);
        // The fee option is priced per place: 2 x 50.00 = 100.00, whatever the number of nights.
        assertEquals("100.00", text(fill, R.id.fill_fyzj)); // 2 x 50, whatever the nights
        tap(fill.findViewById(R.id.fill_next));
        MainActivity confirm = Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class)).setup().get();
        assertEquals("会费50.00x2=", text(confirm, R.id.main_roomclass));
        assertEquals("¥100.00", text(confirm, R.id.main_room_monny)); // the confirm screen too
        // Lets the confirm screen's pending requests finish inside this test.
        settle();
    }

    @Test
    public void orderWithATotalThePricesDontGiveIsRefusedAndCannotBePaid() throws Exception {
        // 1 standard room x 300.00 x 1 night is 300.00, not 1.00, so the server refuses the order.
        MainActivity confirm = confirmOrder("1", "1.00");
        waitFor(() -> "订单金额有误".equals(ShadowToast.getTextOfLatestToast()));
        installWeChat();
        tap(confirm.findViewById(R.id.main_nextbtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay).performClick();
        settle();
        // No order was stored for the user, and paying started nothing, WeChat included.
        assertNull(order());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void activityImageWithAStaleLoginShowsTheServerTips() {
        // Signs in with a token the server does not accept, so the activity image gets the
        // server's login-expired tips.
        signIn(USER, "stale", null, null, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tb_notes).performClick();
        waitFor(() -> home.findViewById(R.id.huodong) != null);
        home.findViewById(R.id.huodong).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void releasingWithoutATitleAsksForOneAndUploadsNothing() throws Exception {
        logIn();
        ReleaseVideosActivity release = Robolectric.buildActivity(ReleaseVideosActivity.class).setup().get();
        pickClip(release, 1024);
        tap(release.findViewById(R.id.release_btn));
        assertEquals("随便说两句吧？", ShadowToast.getTextOfLatestToast());
        settle();
        // The server's vlog list still holds its three seeded entries, so nothing was uploaded.
        assertEquals(3, ((List<?>) media("vlogs")).size());
        assertFalse(release.isFinishing());
    }

    // ---- helpers ----

    private static void logIn() {
        // The token must match the one post() sends, so that requests from the app and from the
        // test act for the same user.
        signIn(USER, "tok-seed-0001", "Seed User 种子用户", null, null);
    }

    /** Logged in, the home screen's 笔记 tab, showing the Domino videos. */
    private void openNotes() {
        logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tb_notes).performClick();
        // The Domino video list is created only after the tab tap, so callers get a home screen
        // whose list exists.
        waitFor(() -> home.findViewById(R.id.domino_video_rec) != null);
    }

    /** The 笔记 tab's 千人千面, touched once the Domino videos have loaded. */
    private void openVlogs() {
        openNotes();
        RecyclerView videos = home.findViewById(R.id.domino_video_rec);
        // Waits for all three seeded videos before switching tabs, so the Domino answer cannot
        // land after the vlog tab opens.
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        tap(((XTabLayout) home.findViewById(R.id.main_tab)).getChildAt(1));
        waitFor(() -> home.findViewById(R.id.video_rec) != null);
    }

    private static Activity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when the host is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void fillForm(ApplyEssentialActivity form, String title, String phone) {
        // Picks the region first, because the server maps the region names to ids and the form
        // sends 0 ids until then.
        form.findViewById(R.id.apply_essent_et_dliaddress).performClick();
        // the CityPicker opens on 北京市 / 北京市 / 昌平区; its title bar is 取消, title, 确定
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("北京市-北京市-昌平区", text(form, R.id.apply_essent_et_dliaddress));
        settle(); // the region names are mapped to the server's ids
        ((EditText) form.findViewById(R.id.apply_essent_et_name)).setText(title);
        ((EditText) form.findViewById(R.id.apply_essent_et_address)).setText("回龙观 1 号");
        ((EditText) form.findViewById(R.id.apply_essent_et_title)).setText("张老师");
        ((EditText) form.findViewById(R.id.apply_essent_et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.apply_essent_et_email)).setText("zhang@school.cn");
    }

    /** Taps the cover and picks a clip of that size in the video picker it opens; returns its bytes. */
    private static byte[] pickClip(Activity release, int size) throws Exception {
        tap(release.findViewById(R.id.video_img));
        // Takes the picker request the cover tap started for a result; it must ask for video
        // files.
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        File clip = new File(release.getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[size];
        // Fills the clip with a repeating pattern from 0 to 250, so a lost or shifted byte changes
        // the content; for example byte 300 holds 49.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i % 251);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(bytes);
        }
        // Returns the file's Uri as the picker's OK result, the same way a picked video would come
        // back.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return bytes;
    }

    private static void plus(Activity activity, int counter, int times) {
        // Clicks the counter group's child at index 2 once per time, so each click adds one room
        // or place.
        for (int i = 0; i < times; i++) ((ViewGroup) activity.findViewById(counter)).getChildAt(2).performClick();
    }

    /** Picks the day so many days from today in the date dialog the field opens. */
    private static void pickDate(Activity activity, int field, int days) {
        activity.findViewById(field).performClick();
        // Idles the main looper so the date dialog is shown before it is read as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar months and DatePicker months both count from 0, so the fields pass through
        // without change.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the date set by the positive button reaches the field and the totals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the user up through the server, as the form's 下一步 does. */
    private static void signUp(String role) throws Exception {
        // Role "3" signs up as a government; the region ids are sent as codes that the form would
        // have mapped from the picked names.
        post("sub_info", "\"role\":\"" + role + "\",\"title\":\"第一中学\",\"province\":\"110000\",\"city\":\"110100\","
                + "\"district\":\"110114\",\"address\":\"回龙观 1 号\",\"name\":\"张老师\",\"phone\":\"13900000009\",\"mail\":\"a@b.cn\"");
    }

    /** Signed up as a government, the confirm screen as the room choice opens it for standard rooms, one night. */
    private MainActivity confirmOrder(String rooms, String total) throws Exception {
        signUp("3");
        logIn();
        // The extras carry the room counts, the dates, the client's total and the room prices as
        // the room screen would pass them; one night runs from the 5th to the 6th.
        Intent intent = new Intent().putExtra("big", "0").putExtra("bz", rooms).putExtra("wx", "0")
                .putExtra("starttime", "2030-1-5").putExtra("endtime", "2030-1-6").putExtra("allplc", total)
                .putExtra("hotl_address", "北京市昌平区会议中心酒店").putExtra("title", "全国多米诺年会 Annual Domino Meeting")
                .putExtra("pay_status", "2").putExtra("dcmonny", "350.00").putExtra("bzmonny", "300.00").putExtra("wxmonny", "50.00");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void post(String path, String fields) throws Exception {
        // The path is appended to the server's base URL under the training sign-up API.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.url() + "training/clientapi/v1/signup/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The JSON is built by joining strings, so fields must already be valid JSON members
        // without braces; the user and token match logIn.
        c.getOutputStream().write(("{\"user_uuid\":\"" + USER + "\",\"token\":\"tok-seed-0001\"," + fields + "}").getBytes("UTF-8"));
        // Reading the input stream sends the request, and an HTTP error status makes it throw, so
        // a refused post fails the test.
        c.getInputStream().close();
    }

    /** The user's training order as the server holds it, or null. */
    @SuppressWarnings("unchecked")
    private static JsonObject order() {
        // Takes the same lock the server holds while it answers, so the order is not read in the
        // middle of a request.
        synchronized (StandInServer.class) {
            return ((Map<String, JsonObject>) media("orders")).get(USER);
        }
    }

    /** A field of the server's media and sign-up state. */
    private static Object media(String name) {
        try {
            // Reads a static field of the server's Media class by reflection; a missing class or
            // field fails the test as an AssertionError.
            Field field = Class.forName("stand.server.Media").getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat, signed as the WeChat SDK expects it and naming its pay screen. */
    private static void installWeChat() throws Exception {
        // Reads the signature that the WeChat SDK checks against, so the installed package passes
        // its signature check.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new android.os.Bundle();
        // The SDK looks up the pay entry class in this metadata, and with it the pay request can
        // be sent as an explicit intent to com.tencent.mm.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static void doubleTap(View view) {
        // Both taps share one timestamp, so they fall inside any double-tap window the view's
        // detector uses.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first shown dialog of that type that is still showing, or null when there is
        // none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** The next started activity of the class (skipping others), waiting for it. */
    private static Intent opened(Class<?> cls) {
        return opened(cls.getName());
    }

    private static Intent opened(String name) {
        // A one-element array, because the lambda can only change the contents of an effectively
        // final local.
        Intent[] found = {null};
        waitFor(() -> {
            Intent i;
            // Every non-matching intent is taken off the queue and lost; the loop stops at the
            // first match so later intents stay queued.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as permission requests or deep links, are
                // skipped; the name matches either the class or the package.
                if (i.getComponent() != null && (name.equals(i.getComponent().getClassName())
                        || name.equals(i.getComponent().getPackageName()))) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id is not a TextView and a NullPointerException if it
        // is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Covers only the rows that are laid out, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }
}

/*
 * Exercises the signed-in user's centre tab, the guide screens, settings rows, push notifications,
 * H5 pages and the file list by driving real activities under Robolectric and checking view text,
 * started intents, toasts, dialogs and what StandInServer recorded. Tests that need a user call
 * signIn, which logs in over SMS, then openHome and openMy, which build HomeActivity and keep its
 * centre fragment's view. The fields home and my are shared state set by those helpers, so text()
 * and lookups on my only work after openMy has run. Static state that outlives a test, the
 * StandInServer.offline flag and the go.min_version system property, is reset in finally blocks.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.db.CacheManager;
import com.melmevio.go.activity.shop.CommunityCommandListActivity;
import com.melmevio.go.activity.shop.CommunityExplainActivity;
import com.melmevio.go.activity.shop.EditMessageActivity;
import com.melmevio.go.activity.shop.FeedbackActivity;
import com.melmevio.go.activity.shop.GoodsActivity;
import com.melmevio.go.activity.shop.GuideVideoActivity;
import com.melmevio.go.activity.shop.GuideViewActivity;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.activity.shop.MyListActivity;
import com.melmevio.go.activity.shop.OrderListActivity;
import com.melmevio.go.activity.shop.SetActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.dialog.UpdateDialog;
import com.melmevio.go.file.FileActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.photos.MultiImageSelectorActivity;
import com.melmevio.go.webview.AllH5Activity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stand.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab and settings: guides, my centre, profile edit, logout, settings rows, push and H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends AppTest {
    /**
     * Phone number of the seeded account; signIn uses it both on the login screen and to look up
     * the SMS code on StandInServer.
     */
    private static final String PHONE = "13800138000";
    /**
     * Nickname of the account PHONE signs in to, compared with the centre's tv_name and the
     * editor's et_name.
     */
    private static final String NAME = "Seed User 种子用户";

    /**
     * Set by openHome to the freshly built home screen; each call replaces it, so intents are read
     * from the latest instance.
     */
    private HomeActivity home;
    /**
     * Root view of the centre fragment, set by openMy; it stays null until openMy runs, so text()
     * and findViewById on it need openMy first.
     */
    private View my;

    /**
     * Runs before each test so every test starts signed out, both in the app's user model and in
     * the IM client; tests that need a user sign in themselves.
     */
    @Before
    public void signedOut() {
        UserModel.clear();
        EMClient.getInstance().logout(true, null);
    }

    /**
     * Covers three exits from the guides: the video ending, the skip button, and the finish button
     * on the last page; each must start HomeActivity.
     */
    @Test
    public void guidesLeadHome() {
        GuideVideoActivity video = Robolectric.buildActivity(GuideVideoActivity.class).setup().get();
        // The shadow returns the completion listener the activity registered on its VideoView;
        // invoking it with null plays the part of the video reaching its end.
        shadowOf((VideoView) video.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertOpened(video, HomeActivity.class);
        GuideVideoActivity skipped = Robolectric.buildActivity(GuideVideoActivity.class).setup().get();
        tap(skipped.findViewById(R.id.tv_go));
        assertOpened(skipped, HomeActivity.class);

        GuideViewActivity pages = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
        ViewPager pager = pages.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to index 2, the last of the three pages counted above, before tapping finish.
        pager.setCurrentItem(2);
        tap(pages.findViewById(R.id.tv_finish));
        assertOpened(pages, HomeActivity.class);
        assertTrue(pages.isFinishing());
    }

    @Test
    public void myTabShowsTheCentreOfTheSignedInUser() {
        // signIn must come before openMy so the centre loads the signed-in layout and the seeded
        // account's figures.
        signIn();
        openMy();
        assertEquals(NAME, text(R.id.tv_name));
        assertEquals("前往获取邀请码", text(R.id.tv_qianming));
        assertEquals("关注 1", text(R.id.tv_follow_num));
        assertEquals("20.00", text(R.id.tv_money_number));
        assertEquals("50", text(R.id.tv_score_number));
        assertEquals("普通会员", text(R.id.tv_community_label));
        assertEquals("1", text(R.id.tv_wait_fahuo)); // the seeded orders: one waits for delivery
        assertFalse(my.findViewById(R.id.tv_wait_pay).isShown()); // none unpaid
        // The centre menu has five entries; another test taps index 0 and index 4 of this grid.
        assertEquals(5, ((GridView) my.findViewById(R.id.mg_list)).getAdapter().getCount());
        my.findViewById(R.id.tv_name).performClick(); // no invitation code yet: the 399 zone offers one
        assertOpened(home, GoodsActivity.class);
    }

    @Test
    public void withTheServerGoneTheCentreShowsFromTheCache() {
        signIn();
        openMy();
        try {
            // The flag is static, so the finally block clears it even when an assertion fails;
            // left set, it would cut later tests off from the server.
            StandInServer.offline = true;
            // A second openMy builds a new HomeActivity while the server is offline, so name and
            // balance can only come from the reply cached by the first load; the logout test shows
            // that reply is kept in CacheManager under HttpConfig.MYCENTER.
            openMy();
            assertEquals(NAME, text(R.id.tv_name));
            assertEquals("20.00", text(R.id.tv_money_number));
        } finally {
            StandInServer.offline = false;
        }
    }

    @Test
    public void signedOutCentreOffersLogin() {
        // Without signIn the centre shows the signed-out header: tv_name2 and the avatar
        // iv_touxiang_nologin, with name, follow and fan counts hidden.
        openMy();
        assertTrue(my.findViewById(R.id.tv_name2).isShown());
        assertFalse(my.findViewById(R.id.tv_name).isShown());
        assertFalse(my.findViewById(R.id.ll_fan_follow).isShown());
        assertFalse(my.findViewById(R.id.tv_follow_num).isShown());
        assertFalse(my.findViewById(R.id.tv_fan_num).isShown());
        my.findViewById(R.id.iv_touxiang_nologin).performClick();
        assertOpened(home, LoginActivity.class);
    }

    @Test
    public void editingTheProfileSavesItAndTheCentreShowsIt() {
        EditMessageActivity edit = openProfile();
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals(NAME, name.getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_man)).isChecked());
        // An empty nickname is rejected with a toast on save; the valid save below then runs on
        // the same editor.
        name.setText("");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("新名字 New");
        // Checking rb_woman is what later comes back as the sex extra "2" when the centre reopens
        // the editor.
        edit.findViewById(R.id.rb_woman).performClick();
        ((EditText) edit.findViewById(R.id.et_motto)).setText("Bonjour");
        edit.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous: first the editor finishes once the reply arrives, then the
        // centre refreshes, hence two separate waits.
        waitFor(edit::isFinishing);
        waitFor(() -> "新名字 New".equals(text(R.id.tv_name))); // the centre reloaded on refresh_my
        // Tapping the avatar again starts the editor with the centre's current values as extras,
        // so sex and motto here prove the saved profile went to the server and came back.
        tap(my.findViewById(R.id.iv_touxiang));
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals("2", again.getStringExtra("sex"));
        assertEquals("Bonjour", again.getStringExtra("motto"));
    }

    @Test
    public void aHeadPickedInTheGalleryIsUploadedAtOnce() throws Exception {
        EditMessageActivity edit = openProfile();
        edit.findViewById(R.id.iv_head).performClick();
        // iv_head starts the picker for a result; that same intent builds the selector so it gets
        // the extras the editor sent and can be matched when the result returns.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The selector in turn asks the system for content with ACTION_GET_CONTENT, checked just
        // below.
        Intent gallery = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        // Eight bytes written as the picked image; the same array is compared at the end with what
        // fetch returns for the new head.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png);
        }
        // A file: URI in the result data is what the selector receives from the gallery; it then
        // finishes with its own result for the editor.
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(selector.isFinishing());
        // Delivers the selector's result to the editor's pending request, keyed by the original
        // pick intent; this is what starts the upload whose toast is awaited next.
        shadowOf(edit).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        openMy(); // the centre now has the server's new head, which it hands to the editor
        my.findViewById(R.id.iv_touxiang).performClick();
        // The head extra the centre passes to the editor must point at an image whose bytes, as
        // fetch returns them, equal the picked ones.
        assertArrayEquals(png, fetch(shadowOf(home).getNextStartedActivity().getStringExtra("head")));
    }

    @Test
    public void belowTheLowestSupportedVersionTheMallAndMyAskForAnUpdateThatOpensTheMarket() {
        signIn();
        // The property raises the lowest supported version; it is process-wide, so the finally
        // block clears it for the tests that follow.
        System.setProperty("go.min_version", "2.10");
        try {
            openHome(); // on the mall
            // The version check is asynchronous, so the test waits until the latest dialog is an
            // UpdateDialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog mall = ShadowDialog.getLatestDialog();
            assertEquals("当前版本过低，请更新到最新版本后使用", ((TextView) mall.findViewById(R.id.tv_content)).getText().toString());
            mall.findViewById(R.id.dialog_count_input_sure).performClick();
            // The confirm button starts a view intent to the market page for this package.
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.melmevio.go", shadowOf(home).getNextStartedActivity().getDataString());
            home.findViewById(R.id.tb_my).performClick();
            // Switching to the centre tab must raise its own UpdateDialog; the identity check
            // keeps the mall's dialog from satisfying the wait.
            waitFor(() -> ShadowDialog.getLatestDialog() != mall && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            System.clearProperty("go.min_version");
        }
    }

    @Test
    public void loggingOutClearsTheUserImAndCaches() throws Exception {
        signIn();
        openMy();
        // A file in the cache directory that logout must delete; createNewFile returning true
        // shows it did not exist beforehand.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());
        SetActivity set = openSettings();
        assertTrue(set.findViewById(R.id.tv_tuichudenglu).isShown());
        set.findViewById(R.id.tv_tuichudenglu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // The assertions right after this click expect the user, IM session, cached centre reply
        // and cache files to be cleared by the time performClick returns.
        confirm.findViewById(R.id.dialog_count_input_sure).performClick();
        // After logout the uuid is an empty string, not null.
        assertEquals("", UserModel.getUserInfo().getUuid());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(CacheManager.getInstance().get(HttpConfig.MYCENTER, String.class));
        assertFalse(cached.exists());
        assertTrue(set.isFinishing());
        // The centre's switch to the signed-out header happens asynchronously, so it is awaited.
        waitFor(() -> my.findViewById(R.id.tv_name2).isShown());

        // A fresh settings screen with no user hides the logout row.
        SetActivity signedOut = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(signedOut.findViewById(R.id.tv_tuichudenglu).isShown());
    }

    @Test
    public void fiveQuickTapsOnTheLogoOpenTheAccountPage() {
        signIn();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Advances the main looper clock ten seconds before the taps begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Taps 300 ms apart: four open nothing and the fifth opens the page, while five taps 600
        // ms apart open nothing, so consecutive taps must fall within a window between 300 and 600
        // ms; the five quick taps span 1200 ms.
        for (int i = 0; i < 4; i++) {
            tap(set, R.id.iv_set, 300);
        }
        assertNull(shadowOf(set).getNextStartedActivity());
        tap(set, R.id.iv_set, 300);
        Intent page = shadowOf(set).getNextStartedActivity();
        // The page opened is the signed-in user's user_info_scheme, which the manifest routes to
        // AllH5Activity.
        assertEquals(UserModel.getUserInfo().getUser_info_scheme(), page.getDataString());
        assertResolves(page, AllH5Activity.class);

        SetActivity slow = Robolectric.buildActivity(SetActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            tap(slow, R.id.iv_set, 600);
        }
        assertNull(shadowOf(slow).getNextStartedActivity());
    }

    @Test
    public void feedbackNeedsLoginAndReachesTheServer() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_yijianfankui).performClick();
        assertOpened(set, LoginActivity.class);

        signIn();
        set.findViewById(R.id.tv_yijianfankui).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.tv_commit).performClick(); // nothing typed: the server refuses it
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // The refused empty submission left nothing in the server's list.
        assertTrue(StandInServer.feedback().isEmpty());
        ((EditText) feedback.findViewById(R.id.et_jubaoneirong)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.tv_commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        // feedback() returns the stored texts; the first entry is the one just sent.
        assertEquals("希望增加夜间模式", StandInServer.feedback().get(0));
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "big.tmp"))) {
            // 2048 bytes of zeros, which the size row shows as 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.tv_huancun);
        assertEquals("2.00KB", size.getText().toString());
        set.findViewById(R.id.ll_huancun).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存的数据和图片吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling leaves both the label and the files untouched, as the next assertion checks.
        dialog.findViewById(R.id.dialog_count_input_cancel).performClick();
        assertEquals("2.00KB", size.getText().toString());
        set.findViewById(R.id.ll_huancun).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_count_input_sure).performClick();
        assertEquals("0.00KB", size.getText().toString());
        // After confirming, the label reads 0.00KB and the cache directory lists no files at all.
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void ratingGoesToTheMarketAppOnlyWhenItIsInstalled() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_geigehaoping).performClick();
        assertEquals("您没有安装应用宝，无法进行评分哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        // Registers the market package with the shadow PackageManager so the installed branch
        // runs; the rating intent is then addressed to that package.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        shadowOf(set.getPackageManager()).installPackage(market);
        set.findViewById(R.id.tv_geigehaoping).performClick();
        Intent rate = shadowOf(set).getNextStartedActivity();
        assertEquals("market://details?id=com.melmevio.go", rate.getDataString());
        assertEquals("com.tencent.android.qqdownloader", rate.getPackage());
    }

    @Test
    public void agreementAndPasswordRowsOpenTheCentresPages() {
        signIn();
        openMy();
        SetActivity set = openSettings();
        // The password row is visible only when settings were opened from the signed-in centre.
        assertTrue(set.findViewById(R.id.tv_password).isShown());
        set.findViewById(R.id.tv_password).performClick();
        // assertH5 checks the link routes to AllH5Activity and that its url query,
        // Base64url-decoded, is the expected page.
        assertH5(shadowOf(set).getNextStartedActivity(), "http://h5.shop.example/#/reset_password");
        set.findViewById(R.id.tv_yonghuxieyi).performClick();
        assertH5(shadowOf(set).getNextStartedActivity(), "http://h5.shop.example/#/agreement");

        // Built without the intent the centre sends: although the user is still signed in, the
        // password row is hidden and the agreement row starts nothing, so both rows depend on what
        // the centre passes.
        SetActivity bare = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(bare.findViewById(R.id.tv_password).isShown());
        bare.findViewById(R.id.tv_yonghuxieyi).performClick();
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void centreMenuVipCardAndAccountsOpenTheirPages() {
        signIn();
        openMy();
        GridView menu = my.findViewById(R.id.mg_list);
        // performItemClick with position 0 selects the first menu entry; the view and id arguments
        // repeat that position.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertResolves(shadowOf(home).getNextStartedActivity(), MyListActivity.class);
        menu.performItemClick(menu.getChildAt(4), 4, 4); // 官方客服
        assertEquals("此功能正在开放，请稍等", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        my.findViewById(R.id.iv_bg_vip).performClick();
        assertResolves(shadowOf(home).getNextStartedActivity(), CommunityCommandListActivity.class);
        my.findViewById(R.id.ll_money_number).performClick();
        assertResolves(shadowOf(home).getNextStartedActivity(), CommunityExplainActivity.class);
        my.findViewById(R.id.ll_score_number).performClick();
        assertResolves(shadowOf(home).getNextStartedActivity(), MyListActivity.class);
        List<String> categories = new ArrayList<>();
        // Each order row opens OrderListActivity with a category extra; the expected list pairs
        // them in array order, the first with an empty category.
        for (int row : new int[]{R.id.rl_order, R.id.rl_daifukuan, R.id.rl_pintuanzhong, R.id.rl_daifahuo, R.id.rl_daipingjia}) {
            tap(my.findViewById(row));
            Intent orders = shadowOf(home).getNextStartedActivity();
            assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
            categories.add(orders.getStringExtra("category"));
        }
        assertEquals(Arrays.asList("", "waiting_for_payment", "fighting", "waiting_received", "waiting_evaluation"), categories);
        // The refund row opens an H5 link rather than a native screen.
        tap(my.findViewById(R.id.rl_tuikuan));
        assertH5(shadowOf(home).getNextStartedActivity(), "http://h5.shop.example/#/refund");
    }

    @Test
    public void customPushShowsANotificationThatOpensItsScheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String scheme = "appscheme://app.example/activity/mylist";
        // The custom payload is a JSON string inside the push body; its scheme becomes the
        // notification's target.
        push(app, "{\"title\":\"双十一\",\"content\":\"全场五折\",\"scheme\":\"" + scheme + "\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getNotification(1);
        // The notification's title shows the payload's content field, not its title field.
        assertEquals("全场五折", shadowOf(shown).getContentTitle().toString());
        // Sending the PendingIntent starts an activity whose data is the scheme, and the manifest
        // routes that scheme to MyListActivity.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(scheme, opened.getDataString());
        assertResolves(opened, MyListActivity.class);

        manager.cancelAll();
        // A payload that is not JSON must show no notification; idle runs any work already posted
        // to the main looper before counting.
        push(app, "not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void h5PageBridgeClosesSharesAndAsksToLogIn() throws Exception {
        String url = "http://h5.shop.example/#/event";
        // The allh5 link carries the target page URL Base64url-encoded in its url query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://app.example/activity/allh5?url="
                + Base64.getUrlEncoder().encodeToString(url.getBytes("UTF-8"))));
        AllH5Activity page = Robolectric.buildActivity(AllH5Activity.class, link).setup().get();
        WebView web = page.findViewById(R.id.wb_command_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page registers two bridges under the names the script uses; js calls their methods
        // by reflection.
        Object app = shadowOf(web).getJavascriptInterface("app");
        Object meta = shadowOf(web).getJavascriptInterface("java_obj");

        // With no share data yet, the share call only shows a toast.
        js(app, "call_share");
        assertEquals("没有分享信息", ShadowToast.getTextOfLatestToast());
        // getShareInfo and getShareInfoType feed the share data; the type and id given here are
        // what the server later counts shares under.
        js(meta, "getShareInfo", "true", "活动", "快来", url, "http://img.app.example/e.png");
        js(meta, "getShareInfoType", "product", "p01");
        // Lets main-thread work the bridge calls posted run before the share icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.youImageView).isShown());
        js(app, "call_share");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick();
        Intent sheet = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // the user picks an app on the share sheet: the share counts
        ((IntentSender) sheet.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"))
                .sendIntent(page, 0, null, null, null);
        // Sending the chooser's result sender makes the app report the share, so the server's
        // count for this product reaches one and the success toast follows.
        waitFor(() -> StandInServer.shares("product", "p01") == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // This test never signed in, so the login call raises the confirmation dialog.
        js(app, "call_login");
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录", ((TextView) login.findViewById(R.id.tv_content)).getText().toString());
        login.findViewById(R.id.dialog_count_input_sure).performClick();
        assertOpened(page, LoginActivity.class);
        // signing in there reloads the linked page itself
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) loginScreen.findViewById(R.id.et_phone)).setText("13900000031");
        // A phone number other than PHONE, so this login's SMS code is looked up separately.
        loginScreen.findViewById(R.id.tv_get_number).performClick();
        waitFor(() -> StandInServer.smsCode("13900000031") != null);
        ((EditText) loginScreen.findViewById(R.id.et_number)).setText(StandInServer.smsCode("13900000031"));
        loginScreen.findViewById(R.id.tv_login).performClick();
        waitFor(() -> loginScreen.isFinishing());
        // After the login finishes, the page's URL is the last one loaded on the web view again.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The close call finishes the page at once.
        js(app, "call_close");
        assertTrue(page.isFinishing());

        // a link to a page of another host is not opened with the session and the bridges
        AllH5Activity other = Robolectric.buildActivity(AllH5Activity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("appscheme://app.example/activity/allh5?url=" + Base64.getUrlEncoder()
                        .encodeToString("http://other.example/#/event".getBytes("UTF-8"))))).setup().get();
        // For a host other than the shop's H5 host, the activity finishes during setup and the web
        // view has never loaded a URL.
        assertTrue(other.isFinishing());
        assertNull(shadowOf((WebView) other.findViewById(R.id.wb_command_detail)).getLastLoadedUrl());
    }

    @Test
    public void forceCloseModeLeavesThePageAtOnce() throws Exception {
        // Opened with a plain url extra instead of a deep link.
        AllH5Activity page = Robolectric.buildActivity(AllH5Activity.class,
                new Intent().putExtra("url", "http://h5.shop.example/#/refund")).setup().get();
        WebView web = page.findViewById(R.id.wb_command_detail);
        assertEquals("http://h5.shop.example/#/refund", shadowOf(web).getLastLoadedUrl());
        // After the page sets force_close through the bridge, the back image zuoImageView finishes
        // the page on its own tap.
        js(shadowOf(web).getJavascriptInterface("java_obj"), "getCloseInfo", "force_close");
        page.findViewById(R.id.zuoImageView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileScreenAsksForStorageThenListsTheTxtFilesOnIt() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Documents").mkdirs();
        // Two text files whose extensions differ in case, one inside a subfolder, plus a picture;
        // only the text files must be listed.
        for (String name : new String[]{"notes.txt", "Documents/plan.TXT", "photo.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(storage, name))) {
                out.write(name.getBytes("UTF-8"));
            }
        }
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        // On creation the screen requests storage with request code 1 and sets no adapter until
        // the permission arrives.
        assertEquals(1, shadowOf(files).getLastRequestedPermission().requestCode);
        RecyclerView list = files.findViewById(R.id.file_rec);
        assertNull(list.getAdapter());
        String[] storagePermissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Permissions are granted in the shadow app and the result is delivered with the same
        // request code 1 that was asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storagePermissions);
        files.onRequestPermissionsResult(1, storagePermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount()); // the two .txt files, not the picture
        // Idling lays out the rows so getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows show bare file names, without the folder path of plan.TXT.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_tv)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("notes.txt", "plan.TXT")), names);
    }

    // ---- helpers ----

    /** The seed user logs in on the login screen. */
    private void signIn() {
        // Full SMS login: request a code, wait until the server has one for PHONE, enter it, then
        // wait until the user model has a non-empty uuid.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_get_number).performClick();
        waitFor(() -> StandInServer.smsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_number)).setText(StandInServer.smsCode(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> !UserModel.getUserInfo().getUuid().isEmpty());
    }

    /** Opens home and its 我的 tab, and waits until the centre has loaded. */
    private void openMy() {
        openHome();
        home.findViewById(R.id.tb_my).performClick();
        // The fragment is added under the tag "woDeFragment" and its view is created
        // asynchronously, so both are awaited before the view is read.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("woDeFragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("woDeFragment").getView() != null);
        Fragment centre = home.getSupportFragmentManager().findFragmentByTag("woDeFragment");
        my = centre.getView();
        // A non-empty community name marks the centre request as answered.
        waitFor(() -> text(R.id.tv_community_name).length() > 0); // filled from the reply
    }

    /** Opens home, the user allowing what it asks for. */
    private void openHome() {
        // Granted before the build so the home screen does not stop at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.SEND_SMS);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The profile editor as the signed-in user's avatar on the centre opens it. */
    private EditMessageActivity openProfile() {
        signIn();
        openMy();
        my.findViewById(R.id.iv_touxiang).performClick();
        // Builds the editor from the intent the avatar click started, so it carries the centre's
        // profile extras.
        return Robolectric.buildActivity(EditMessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The settings screen as the centre's gear opens it. */
    private SetActivity openSettings() {
        my.findViewById(R.id.iv_set).performClick();
        // Builds settings from the intent the gear started, so it gets the extras the centre
        // passes.
        return Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        // Reads from my, so openMy must have run.
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then advances the main looper clock by thenWaitMs and runs whatever becomes due,
     * which spaces taps in time.
     */
    private static void tap(Activity activity, int id, long thenWaitMs) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMs));
    }

    private static void assertOpened(Activity from, Class<? extends Activity> screen) {
        // Pops the next started intent from the shadow's queue, so calls must follow the order in
        // which activities were started.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The deep link is one the manifest routes to the screen. */
    private static void assertResolves(Intent link, Class<? extends Activity> screen) {
        // Resolves the intent against the manifest, checking the routing of a link rather than an
        // explicit component.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
    }

    private static void assertH5(Intent link, String url) {
        assertResolves(link, AllH5Activity.class);
        // Decodes the url query with the Base64url decoder, matching how these links are built.
        assertEquals(url, new String(Base64.getUrlDecoder().decode(link.getData().getQueryParameter("url"))));
    }

    /** Hands a custom message to the app's push handler, as the push SDK does when one arrives. */
    private static void push(Context context, String custom) throws Exception {
        // nanoTime gives each message its own msg_id; display_type custom sends it to the
        // custom-message path, with the payload under body.custom.
        JSONObject message = new JSONObject().put("msg_id", "m" + System.nanoTime()).put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom));
        ((com.umeng.message.UmengMessageHandler) PushAgent.getInstance(context).getMessageHandler())
                .handleMessage(context, new UMessage(message));
    }

    /** Calls a method the page's script calls on a bridge object. */
    private static void js(Object bridge, String method, String... args) throws Exception {
        // Every bridge method called here takes only String parameters, so the lookup signature is
        // args.length copies of String.class.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // getMethod finds only public methods, including inherited ones.
        Method m = bridge.getClass().getMethod(method, types);
        // Needed when the bridge's class is not public, since invoking even a public method then
        // fails without it.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }
}

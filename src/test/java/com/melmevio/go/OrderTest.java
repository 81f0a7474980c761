/*
 * Drives the shop's product, zone, VIP, order and payment screens under Robolectric against the
 * local StandInServer, checking both what each screen shows and what the server keeps. Each test
 * opens a screen from a deep link or an explicit intent and waits with the inherited waitFor for
 * its asynchronous load. It then taps views and follows the started intent into the next screen
 * through the package manager. Server state is read back by posting JSON to the mall API as the
 * signed-in user, so several tests depend on orders placed earlier in the same test. WeChat's
 * replies and the share sheet's pick callback are produced by hand, as the platform or the WeChat
 * app would send them.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmevio.go.activity.shop.CommodityDetailActivity;
import com.melmevio.go.activity.shop.CommunityCommandListActivity;
import com.melmevio.go.activity.shop.CommunityExplainActivity;
import com.melmevio.go.activity.shop.EditCommentActivity;
import com.melmevio.go.activity.shop.GoAlipayPayActivity;
import com.melmevio.go.activity.shop.GoWeixinPayActivity;
import com.melmevio.go.activity.shop.GoodsActivity;
import com.melmevio.go.activity.shop.MyListActivity;
import com.melmevio.go.activity.shop.OrderDetailActivity;
import com.melmevio.go.activity.shop.OrderListActivity;
import com.melmevio.go.activity.shop.QRCodeActivity;
import com.melmevio.go.activity.shop.ShareActivity;
import com.melmevio.go.activity.shop.SureOrderActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail, group buys, the 399 zone, VIP pages, orders and payments. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {
    /**
     * Prefix of every deep link the tests open; open passes the full URI as the data of an
     * ACTION_VIEW intent aimed at an explicit screen class.
     */
    private static final String DL = "appscheme://app.example/activity/";
    /**
     * Detail link of style s04, the product most detail tests load: group price 89.00, alone price
     * 119.00, with two open group buys.
     */
    private static final String NUTS = DL + "commodity?style_uuid=s04";

    /**
     * The application Robolectric built for this test, used for SharedPreferences, the clipboard,
     * the package manager and intents sent as the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts signed in as u-seed-0001 with an empty invitation
     * code; tests that need another user sign in again on top of this.
     */
    @Before
    public void seededUserSignedIn() throws Exception {
        signIn("u-seed-0001", "tok-seed-0001", "");
    }

    // ---- product detail (B8-B15) ----

    @Test
    public void productDetailShowsPricesBuyButtonsAndOpenGroupBuys() {
        // detail returns only after the bottom bar is visible and the title is filled, so every
        // assertion below reads the loaded product rather than the bare layout.
        CommodityDetailActivity detail = detail(NUTS);
        assertEquals("坚果礼盒 Mixed Nuts Box", text(detail, R.id.tv_title));
        assertEquals("89.00", text(detail, R.id.tv_now_price));
        assertEquals("119.00 \n原价买", text(detail, R.id.tv_yuanjia));
        // Each buy button puts its price and its label on two lines: 119.00 for buying alone,
        // 89.00 for the group buy.
        assertEquals("89.00 \n拼单", text(detail, R.id.tv_pindan));
        assertEquals("有2人正在发起拼单", text(detail, R.id.tv_people_pining));
        // groupOwners reads the marquee rows in child order, so this also fixes the seeded user's
        // own group as the first row.
        assertEquals(Arrays.asList("Seed User 种子用户", "小林 Lin"), groupOwners(detail));
        assertEquals("官方旗舰店 Official Store", text(detail, R.id.tv_name_store));

        // detail cannot be used for an unknown style, because its wait needs the bottom bar, which
        // a missing product never shows; the empty view is awaited instead.
        CommodityDetailActivity missing = open(CommodityDetailActivity.class, DL + "commodity?style_uuid=nope");
        waitFor(() -> missing.findViewById(R.id.ll_kong).isShown());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // The buy bar stays hidden, so nothing can be ordered from a missing product.
        assertFalse(missing.findViewById(R.id.rl_bottom).isShown());
    }

    @Test
    public void backClosesADetailWhileItLoads() {
        // Declared outside the synchronized block so the screen can still be read after the lock
        // is released.
        CommodityDetailActivity detail;
        synchronized (StandInServer.class) { // the server answers nothing while the test holds it
            detail = open(CommodityDetailActivity.class, NUTS);
            // The loading cover is still up while the server is held, which proves the back tap
            // lands mid-load.
            assertTrue(detail.findViewById(R.id.iv_no_scroll).isShown());
            tap(detail.findViewById(R.id.rl_back));
            // Back finishes the screen at once, without waiting for the held request.
            assertTrue(detail.isFinishing());
        }
        // Once the lock is released the held request is answered; the cover then hides on the
        // already finishing screen, so the late reply still reaches it.
        View cover = detail.findViewById(R.id.iv_no_scroll);
        waitFor(() -> !cover.isShown());
    }

    @Test
    public void detailLinksOpenTheShopChatAndTheirSchemes() {
        // 客服 reads the login flag from a fresh "UserMessage" file; UserModel stays bound to the file of
        // the first application this JVM made, so the flag it wrote is put where this screen looks
        app.getSharedPreferences("UserMessage", Context.MODE_PRIVATE).edit().putBoolean("user_isLogin", true).commit();
        // commit writes synchronously, so the flag is in place before the screen is created and
        // reads it.
        CommodityDetailActivity detail = detail(NUTS);
        tap(detail.findViewById(R.id.rl_kefu));
        // getNextStartedActivity removes the intent from the shadow's queue, so each later call in
        // the loop sees only the start caused by its own tap.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("ChatRoomActivity", screenOf(chat));
        assertEquals("shop", chat.getStringExtra("types"));
        assertEquals("im_shop_0000000000000000000000001", chat.getStringExtra("im_user_name"));
        // The expected list below matches these five links position by position; reordering one
        // means reordering the other.
        int[] links = {R.id.tv_go_store, R.id.tv_slogan, R.id.rl_vip, R.id.rl_active, R.id.iv_meirijingxuan};
        List<String> opened = new ArrayList<>();
        for (int link : links) {
            tap(detail.findViewById(link));
            opened.add(screenOf(shadowOf(detail).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList("SearchActivity", "MyListActivity", "CommunityCommandListActivity", "MyListActivity", "SearchActivity"), opened);
    }

    @Test
    public void favouriteIsKeptByTheServerAndCanBeTakenBack() {
        // Each tap uses a fresh detail, so the button starts from the favourite state the server
        // returned and not from a previous screen. Three taps go set, unset, set.
        detail(NUTS).findViewById(R.id.rl_collect).performClick();
        // The reply is asynchronous, so the toast is awaited. The texts alternate, so each wait
        // can only pass on its own reply and not on the previous toast.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail(NUTS).findViewById(R.id.rl_collect).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        detail(NUTS).findViewById(R.id.rl_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joiningSomeonesGroupBuyOrdersIntoThatGroupOnce() throws Exception {
        CommodityDetailActivity detail = detail(NUTS);
        // upview2 holds one row per open group buy, in the order groupOwners reads them.
        ViewGroup marquee = detail.findViewById(R.id.upview2);
        // The row is chosen by owner name rather than by a fixed index, so the test keeps that
        // user's group wherever it sits.
        marquee.getChildAt(groupOwners(detail).indexOf("小林 Lin")).findViewById(R.id.tv_qupindan).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("参与小林 Lin的拼单", text(join, R.id.tv_title));
        // The join dialog states how many people the chosen group still needs.
        assertEquals("还差1人，", text(join, R.id.tv_content));
        join.findViewById(R.id.tv_pindan).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        // The order intent carries the chosen group's uuid fg-seed-2 and the fight_group buy type.
        assertEquals("fg-seed-2", order.getStringExtra("fight_group_uuid"));
        assertEquals("fight_group", order.getStringExtra("type_buy"));

        SureOrderActivity sure = sureOrder(order);
        // One item at the group price: 89.00.
        assertEquals("实付款：¥89.00", text(sure, R.id.tv_price));
        sure.findViewById(R.id.tv_sure).performClick();
        // peek leaves the intent queued, so the next line can take it with get.
        waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);
        // The order is read back from the server by the pay intent's order_uuid. It exists and is
        // unpaid.
        assertEquals("待支付", order(payIntentOrder(shadowOf(sure).getNextStartedActivity())).get("status").getAsString());

        // A second order screen built from the same intent: the user is now in the group, so the
        // server refuses and no pay screen starts.
        SureOrderActivity again = sureOrder(order);
        again.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "您已在该拼单中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theDetailReloadedAfterAGroupBuyOrderShowsItsPromotionsOnce() {
        // Built by hand instead of with detail, so the controller is kept to drive pause, stop,
        // restart and resume later.
        ActivityController<CommodityDetailActivity> screen = Robolectric.buildActivity(CommodityDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(NUTS))).setup();
        CommodityDetailActivity detail = screen.get();
        waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown() && text(detail, R.id.tv_title).length() > 0);
        GridView promotions = detail.findViewById(R.id.lv_youhui);
        assertEquals(2, promotions.getAdapter().getCount()); // the first two of the three
        // The group-buy button opens a dialog, and tv_tell inside it starts the order screen.
        detail.findViewById(R.id.tv_pindan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tell).performClick();
        // Moves the detail through pause and stop, as Android does when another screen covers it,
        // so restart below runs its return path.
        screen.pause().stop();
        SureOrderActivity sure = sureOrder(shadowOf(detail).getNextStartedActivity());
        sure.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);
        screen.restart().resume(); // back on the detail, which reloads after the order
        waitFor(() -> !detail.findViewById(R.id.iv_no_scroll).isShown());
        // Still two after the reload, so the reload does not add a second copy of the promotions.
        assertEquals(2, promotions.getAdapter().getCount());
    }

    @Test
    public void sharingAProductGoesThroughTheShareSheetAndIsCounted() throws Exception {
        CommodityDetailActivity detail = detail(NUTS);
        detail.findViewById(R.id.rl_share).performClick();
        // iv_circle in the share dialog leads to the system share sheet: a chooser intent that
        // wraps the actual send intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_circle).performClick();
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The shared text sits in the wrapped intent: title, price and the product's web link, one
        // per line.
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("坚果礼盒 Mixed Nuts Box\n¥89.00\nhttp://h5.shop.example/#/product/p04"));
        // Picking a target fires the chooser's callback. The server's share counter for product
        // p04 must then read exactly one.
        pickFromShareSheet(sheet);
        waitFor(() -> StandInServer.shares("product", "p04") == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- 399 zone, invitation, activity centre, VIP (B16-B21) ----

    @Test
    public void zone399ListsItsProductsAndBuysOneAtTheZonePrice() {
        // setup runs create, start and resume; the zone list then loads from the server in the
        // background.
        GoodsActivity zone = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        RecyclerView list = zone.findViewById(R.id.recycler_view);
        // The item count is awaited first and the child count second, since the adapter can hold
        // items before the RecyclerView has laid out any row.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("跑步鞋 Running Shoes", ((TextView) list.getChildAt(0).findViewById(R.id.goods_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent product = shadowOf(zone).getNextStartedActivity();
        // The tapped row opens the product with the zone's topic uuid t399 in its link.
        assertEquals("t399", product.getData().getQueryParameter("topic_uuid"));

        CommodityDetailActivity detail = detail(product.getDataString());
        // A zone product shows a single buy-now label on tv_xiajia.
        assertEquals("立即购买", text(detail, R.id.tv_xiajia));
        detail.findViewById(R.id.tv_xiajia).performClick();
        SureOrderActivity sure = sureOrder(shadowOf(detail).getNextStartedActivity());
        assertEquals("实付款：¥399.00", text(sure, R.id.tv_price)); // the zone price, not the original 499.00

        SmartRefreshLayout refresh = zone.findViewById(R.id.refreshLayout);
        // Asking for another page after the six zone items: the loader reports no more data and
        // the count stays six.
        refresh.autoLoadMore();
        waitFor(refresh::isNoMoreData);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void inviteScreenShowsTheCodeAndCopiesTheLinkWithIt() {
        // Signs in as u-seed-0003 on top of the @Before user, because the share screen must show
        // this user's code INV0003.
        signIn("u-seed-0003", "tok-seed-0003", "INV0003");
        GoodsActivity zone = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        zone.findViewById(R.id.activity_share_button).performClick();
        // The share button starts an intent, and follow builds the screen that intent resolves to.
        ShareActivity share = (ShareActivity) follow(shadowOf(zone).getNextStartedActivity());
        assertEquals("INV0003", text(share, R.id.share_invite_code));
        // Only checks that an image was set, not what it encodes.
        assertNotNull(((ImageView) share.findViewById(R.id.share_orcode_image)).getDrawable());
        share.findViewById(R.id.share_copy_button).performClick();
        // The copied text is the invitation web link ending in the signed-in user's code.
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.shop.example/#/activity_invitation?invitaCode=INV0003",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityCentreListsActivitiesWhoseTipsOpenTheirSchemes() {
        MyListActivity centre = Robolectric.buildActivity(MyListActivity.class).setup().get();
        RecyclerView cards = centre.findViewById(R.id.activity_center_recyclerView);
        // Two activity cards. The second card holds its own nested RecyclerView of tips.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals("夏日好物节 Summer picks", ((TextView) cards.getChildAt(0).findViewById(R.id.activity_title)).getText().toString());
        RecyclerView tips = cards.getChildAt(1).findViewById(R.id.center_item_recycler_view);
        // The nested list lays out separately, so its rows are awaited on their own.
        waitFor(() -> tips.getChildCount() == 2);
        tips.getChildAt(0).findViewById(R.id.activity_center_item_title).performClick();
        // The first tip's title opens the scheme it carries, here the VIP explanation screen.
        assertEquals("CommunityExplainActivity", screenOf(shadowOf(centre).getNextStartedActivity()));
    }

    @Test
    public void vipCommuneShowsTheNonMemberHeaderAndPagesItsProducts() {
        CommunityCommandListActivity commune = Robolectric.buildActivity(CommunityCommandListActivity.class).setup().get();
        ListView list = commune.findViewById(R.id.lv_vip_list);
        // The adapter is only present after the first page arrives, so waiting for it marks the
        // end of the first load.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("VIP社员 VIP membership", text(commune, R.id.tv_community_not_vip_money));
        // A ListView adapter's count includes header and footer views, so both are subtracted: 10
        // products on the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        SmartRefreshLayout refresh = commune.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // After load more the list gains one footer, taken as the sign that the next page has been
        // merged; 12 products then remain.
        waitFor(() -> list.getFooterViewsCount() == 1);
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void buyingVipFromTheExplanationLeavesAnUnpaidVipOrder() throws Exception {
        CommunityExplainActivity explain = Robolectric.buildActivity(CommunityExplainActivity.class).setup().get();
        // The buy label includes the VIP price, so waiting for this exact text also proves the
        // price arrived.
        waitFor(() -> "立即开通 ¥399.00".equals(text(explain, R.id.tv_buy)));
        RecyclerView images = explain.findViewById(R.id.rv_photo_list);
        assertEquals(2, images.getAdapter().getItemCount());
        explain.findViewById(R.id.tv_buy).performClick();
        // The order is placed on the server before the pay screen starts, hence the wait.
        waitFor(() -> shadowOf(explain).peekNextStartedActivity() != null);
        Intent pay = shadowOf(explain).getNextStartedActivity();
        assertEquals("GoWeixinPayActivity", screenOf(pay));
        // The pay link carries order_type Vip, while product orders in the pay tests pass an empty
        // order_type.
        assertEquals("Vip", pay.getData().getQueryParameter("order_type"));
        // Nothing is paid, so the user's membership on the server still reads is_vip 0.
        assertEquals("0", mall("user/commune_member", "{}").getAsJsonObject("data").get("is_vip").getAsString());
    }

    @Test
    public void scannedCodeOpensTheOrderScreenWithItsStyleAndQuantity() {
        // QRCodeActivity starts the scanner during its own setup, so the first started intent is
        // the scanner.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Intent scan = shadowOf(qr).getNextStartedActivity();
        assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", scan.getComponent().getClassName());
        // receiveResult delivers this text to the screen's onActivityResult, as if the scanner had
        // returned it.
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "http://h5.shop.example/order?buy_method=buy_now&style_uuid=s19&quantity=2"));
        // The scanned query gives style s19 and quantity 2, which the order screen loads: 2 ×
        // 39.00 = 78.00.
        SureOrderActivity sure = sureOrder(shadowOf(qr).getNextStartedActivity());
        assertEquals("快充数据线 Fast Charge Cable", text(sure, R.id.tv_title));
        assertEquals("2", text(sure, R.id.tv_get_number));
        assertEquals("实付款：¥78.00", text(sure, R.id.tv_price));
    }

    // ---- order confirmation and payment (D1-D5) ----

    @Test
    public void orderScreenRecountsQuantityAndWorkScoreAndPlacesAnUnpaidOrder() throws Exception {
        // buyNow hands the screen the same extras the detail sends, so the product page is
        // skipped.
        SureOrderActivity sure = sureOrder(buyNow("s01", "1", "79.90"));
        assertEquals("张三 Zhang San", text(sure, R.id.tv_name_people));
        // The address row starts a screen. It is checked and popped on the next line, so the later
        // peek sees only the pay screen.
        tap(sure.findViewById(R.id.rl_address));
        assertEquals("AllH5Activity", screenOf(shadowOf(sure).getNextStartedActivity())); // the address book is a web page
        assertEquals("有机大米 Organic Rice 5kg", text(sure, R.id.tv_title));
        assertEquals("实付款：¥79.90", text(sure, R.id.tv_price));
        // One more item: 2 × 79.90 = 159.80. The screen recounts asynchronously, hence the wait.
        sure.findViewById(R.id.iv_add).performClick();
        waitFor(() -> "实付款：¥159.80".equals(text(sure, R.id.tv_price)));
        tap(sure.findViewById(R.id.rl_use_score)); // 50 work points, 0.1 yuan each
        // 50 points × 0.10 = 5.00 off, so 159.80 − 5.00 = 154.80.
        waitFor(() -> "实付款：¥154.80".equals(text(sure, R.id.tv_price)));
        // rows joins each line's visible texts. The shipping line carries no amount, and the
        // work-point line shows the 5.00 deduction.
        assertEquals(Arrays.asList("商品金额¥159.80", "运费包邮", "工分抵扣-¥5.00"), rows(sure.findViewById(R.id.lv_wait_sure)));
        sure.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);
        Intent pay = shadowOf(sure).getNextStartedActivity();
        assertEquals("GoWeixinPayActivity", screenOf(pay));
        JsonObject placed = order(payIntentOrder(pay));
        assertEquals("待支付", placed.get("status").getAsString());
        // The server stored the same total the screen showed, with the work-point deduction
        // included.
        assertEquals("154.80", placed.get("total_fee").getAsString());
    }

    @Test
    public void weChatPayGoesToWeChatAndItsAnswerOpensTheOrderWhichStaysUnpaid() throws Exception {
        // Registers a WeChat package carrying the SDK's expected signature before the pay screen
        // looks for WeChat.
        installWeChat();
        String order = placeOrder("s01");
        // An empty order_type marks a product order rather than a VIP one.
        GoWeixinPayActivity pay = open(GoWeixinPayActivity.class, DL + "goweixinpay?order_uuid=" + order + "&order_type=");
        // The pay screen hands off to WeChat and finishes itself.
        waitFor(pay::isFinishing);
        Intent toWeChat = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // fromBundle rebuilds the request from the extras the SDK wrote into the intent, so its
        // fields can be checked.
        req.fromBundle(toWeChat.getExtras());
        assertEquals("1900000109", req.partnerId);
        // Only the prefix of the prepay id is fixed, so only the prefix is compared.
        assertTrue(req.prepayId.startsWith("wx"));

        // 0 is the SDK's success code, which shows the success toast and opens the order.
        WXPayEntryActivity answer = weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(answer).getNextStartedActivity();
        assertEquals("OrderDetailActivity", screenOf(next));
        // The order detail opened next is for the same order uuid.
        assertEquals(order, next.getData().getQueryParameter("uuid"));
        assertEquals("待支付", order(order).get("status").getAsString()); // nothing is paid in a run
    }

    @Test
    public void weChatCancelOrFailureOnlySaysSo() {
        // −2 is the SDK's user-cancel code and −1 its generic error. Each only shows a toast and
        // finishes, starting nothing.
        WXPayEntryActivity cancelled = weChatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        WXPayEntryActivity failed = weChatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void alipayThatCannotBeReachedCountsAsCancelled() throws Exception {
        String order = placeOrder("s01");
        GoAlipayPayActivity pay = open(GoAlipayPayActivity.class, DL + "goalipaypay?order_uuid=" + order + "&order_type=");
        waitFor(pay::isFinishing); // PayTask answers 5000 here: neither 9000 (paid) nor 8000 (pending)
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // The failed payment starts no follow-up screen, and the order stays unpaid on the server.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("待支付", order(order).get("status").getAsString());
    }

    // ---- orders (D6-D13) ----

    @Test
    public void orderListShowsEachStatusTab() {
        // An empty category with the all tag lists the seeded user's five orders, one row per
        // status.
        OrderListActivity list = orderList("", "全部");
        assertEquals(Arrays.asList("已完成", "拼单中", "待评价", "待收货", "待发货"), statuses(list));
        // Each tab reloads from the server. The waits compare whole lists, so they pass only once
        // the new tab's rows have replaced the old ones.
        list.findViewById(R.id.ll_daifahuo).performClick();
        waitFor(() -> Arrays.asList("待收货", "待发货").equals(statuses(list)));
        list.findViewById(R.id.ll_pindanzhong).performClick();
        waitFor(() -> Arrays.asList("拼单中").equals(statuses(list)));
        list.findViewById(R.id.ll_daipingjia).performClick();
        waitFor(() -> Arrays.asList("待评价").equals(statuses(list)));
        list.findViewById(R.id.ll_daifukuan).performClick();
        // The seeded user has no unpaid order, so this tab shows the empty view and its message.
        waitFor(() -> list.findViewById(R.id.ll_kong).isShown());
        assertEquals("您还没有相关订单...", text(list, R.id.tv_kong_tell));
    }

    @Test
    public void orderDetailShowsTheGroupBuyAndCountsDown() {
        // o-seed-04 is the seeded user's open group-buy order.
        OrderDetailActivity detail = open(OrderDetailActivity.class, DL + "orderdetail?uuid=o-seed-04");
        waitFor(() -> "拼单中".equals(text(detail, R.id.tv_tell_status)));
        assertEquals("还差2人拼单成功", text(detail, R.id.tv_rest_people));
        assertEquals("张三 Zhang San  13800138000", text(detail, R.id.tv_name_people));
        assertEquals("实付 ￥89.00", text(detail, R.id.tv_total_fee));
        assertEquals("邀请好友拼单", text(detail, R.id.tv_right));
        String before = text(detail, R.id.tv_rest_time);
        // Only the stable prefix is compared, because the seconds keep changing.
        assertTrue(before, before.startsWith("剩余  :23:59:"));
        // idleFor advances the main looper's clock by two seconds and runs the timers due in that
        // span, so the countdown must have ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, text(detail, R.id.tv_rest_time));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToAwaitingReview() {
        OrderListActivity list = orderList("waiting_received", "待收货");
        // row builds a fresh view from the adapter each time, so it reflects the data at that
        // moment.
        View receiving = row(list, 0);
        assertEquals("确认收货", text(receiving, R.id.tv_right));
        receiving.findViewById(R.id.tv_right).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("您确认要收货吗？", text(sure, R.id.tv_content));
        // Confirming sends the request. The tab then reloads, and both of its rows read the
        // awaiting-review status.
        sure.findViewById(R.id.dialog_count_input_sure).performClick();
        waitFor(() -> Arrays.asList("待评价", "待评价").equals(statuses(list)));
    }

    @Test
    public void deletingAFinishedOrderRemovesItHereAndOnTheServer() throws Exception {
        OrderListActivity list = orderList("", "全部");
        // Row 0 of the full list is the finished order o-seed-05, whose middle button deletes it.
        View finished = row(list, 0);
        assertEquals("删除订单", text(finished, R.id.tv_zhongjian));
        finished.findViewById(R.id.tv_zhongjian).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_count_input_sure).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Five rows before the delete, four after.
        assertEquals(4, statuses(list).size());
        // The server now answers code 404 for that order, so the delete reached the server.
        assertEquals(404, orderReply("o-seed-05").get("code").getAsInt());
    }

    @Test
    public void anOrderTheServerRefusesToDeleteStaysInTheList() {
        OrderListActivity list = orderList("", "全部");
        assertEquals("催发货", text(row(list, 4), R.id.tv_zhongjian)); // o-seed-01, still being delivered
        list.deleteOrder(4, "o-seed-01"); // the row's delete path, as the adapter calls it
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_count_input_sure).performClick();
        waitFor(() -> "该订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // The refused order stays: the list still has five rows, and row 4 keeps its button.
        assertEquals(5, statuses(list).size());
        assertEquals("催发货", text(row(list, 4), R.id.tv_zhongjian));
    }

    @Test
    public void hasteningAnUndeliveredOrderShowsTheSellersAnswer() {
        OrderListActivity list = orderList("", "全部");
        // Row 4 is the order still waiting for delivery, whose middle button hastens it.
        View delivering = row(list, 4);
        assertEquals("催发货", text(delivering, R.id.tv_zhongjian));
        delivering.findViewById(R.id.tv_zhongjian).performClick();
        waitFor(() -> "已提醒卖家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void invitingFriendsToAGroupBuySharesItsLinkAndIsCounted() {
        OrderListActivity list = orderList("fighting", "拼单中");
        // In the group-buy tab, the right button invites friends through a share dialog.
        row(list, 0).findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick();
        Intent sheet = shadowOf(list).getNextStartedActivity();
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("快来和我一起拼单\n"));
        // The shared link ends with the group's uuid, and the share is counted under fight_group.
        assertTrue(text, text.endsWith("fight_group?uuid=fg-seed-1"));
        pickFromShareSheet(sheet);
        waitFor(() -> StandInServer.shares("fight_group", "fg-seed-1") == 1);
    }

    @Test
    public void orderButtonsOpenTheSchemesTheServerGave() throws Exception {
        OrderListActivity list = orderList("", "全部");
        // assertOpens checks each button's label and the screen its scheme opens in one call.
        assertOpens(list, row(list, 0), R.id.tv_right, "再次购买", "CommodityDetailActivity");
        assertOpens(list, row(list, 2), R.id.tv_zhongjian, "去评价", "EditCommentActivity");
        assertOpens(list, row(list, 3), R.id.tv_zhongjian, "查看物流", "OrderDetailActivity");
        // Places an unpaid order straight on the server, so the unpaid tab has a row to test.
        placeOrder("s01");
        list.findViewById(R.id.ll_daifukuan).performClick();
        waitFor(() -> statuses(list).size() == 1);
        // The pay button of that row opens the Alipay pay screen.
        assertOpens(list, row(list, 0), R.id.tv_right, "立即支付", "GoAlipayPayActivity");

        OrderDetailActivity delivering = open(OrderDetailActivity.class, DL + "orderdetail?uuid=o-seed-01");
        waitFor(() -> "待发货".equals(text(delivering, R.id.tv_tell_status)));
        // The whole decor view is passed as the row, so assertOpens can find the detail's button.
        assertOpens(delivering, delivering.getWindow().getDecorView(), R.id.tv_zhongjian, "申请退款", "AllH5Activity");
        tap(delivering.findViewById(R.id.rl_go_shouhou));
        assertEquals("AllH5Activity", screenOf(shadowOf(delivering).getNextStartedActivity()));
    }

    @Test
    public void reviewingAnItemFinishesTheOrder() throws Exception {
        // Review screen for item o-seed-03-i1 of the seeded order o-seed-03.
        EditCommentActivity review = open(EditCommentActivity.class, DL + "editcomment?order_item_uuid=o-seed-03-i1");
        waitFor(() -> text(review, R.id.tv_head).length() > 0);
        assertEquals(Arrays.asList("好评", "中评", "差评"),
                Arrays.asList(text(review, R.id.tv_good), text(review, R.id.tv_center), text(review, R.id.tv_bad)));
        // 好评, the level sent when no row is tapped, shows as chosen
        assertEquals(Color.parseColor("#37B46E"), ((TextView) review.findViewById(R.id.tv_good)).getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource the image was set from, here good_yes.
        assertEquals(R.drawable.good_yes, shadowOf(((ImageView) review.findViewById(R.id.iv_good)).getDrawable()).getCreatedFromResId());
        // Tapping the middle level moves the highlight colour to it.
        tap(review.findViewById(R.id.tv_center));
        assertEquals(Color.parseColor("#37B46E"), ((TextView) review.findViewById(R.id.tv_center)).getCurrentTextColor());
        assertEquals(0, review.findViewById(R.id.titlebarUI).getTop()); // the title bar first, 确认 after the field
        assertTrue(review.findViewById(R.id.tv_confirm).getTop() > review.findViewById(R.id.et_comment).getTop());
        ((EditText) review.findViewById(R.id.et_comment)).setText("洗得挺干净");
        tap(review.findViewById(R.id.tv_confirm));
        waitFor(review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A single review finishes the order on the server.
        assertEquals("已完成", order("o-seed-03").get("status").getAsString());
        JsonObject product = mall("mall/product_detail", "{\"style_uuid\":\"s10\"}").getAsJsonObject("data");
        // The new review comes first among product s10's comments, with level 2 for the middle
        // choice tapped above.
        assertEquals(2, product.getAsJsonArray("comments").get(0).getAsJsonObject().get("level").getAsInt());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void quantityStaysBetweenOneAndTheStylesStock() {
        SureOrderActivity sure = sureOrder(buyNow("s16b", "1", "499.00")); // 5 in stock
        // At quantity 1 the minus button refuses.
        sure.findViewById(R.id.iv_reduce).performClick();
        assertEquals("至少购买一件", ShadowToast.getTextOfLatestToast());
        // Each add triggers a recount. The wait needs both the new number and the spinner hidden
        // before the next tap, so taps never overlap a pending recount.
        for (int i = 2; i <= 5; i++) {
            sure.findViewById(R.id.iv_add).performClick();
            String n = "" + i;
            waitFor(() -> n.equals(text(sure, R.id.tv_get_number)) && !sure.findViewById(R.id.avi).isShown());
        }
        // A sixth item would exceed the stock of 5 and is refused, so the price stays 5 × 499.00 =
        // 2495.00.
        sure.findViewById(R.id.iv_add).performClick();
        assertEquals("超过最大购买数量", ShadowToast.getTextOfLatestToast());
        assertEquals("实付款：¥2495.00", text(sure, R.id.tv_price));
    }

    @Test
    public void payingWithQuCoinsAsksFirstAndLeavesOneCentToPay() {
        SureOrderActivity sure = sureOrder(buyNow("s19", "1", "39.00"));
        tap(sure.findViewById(R.id.rl_use_money)); // 20.00 in 趣币
        // 39.00 − 20.00 = 19.00.
        waitFor(() -> "实付款：¥19.00".equals(text(sure, R.id.tv_price)));
        sure.findViewById(R.id.tv_sure).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认趣币支付", text(ask, R.id.tv_tell));
        // Cancelling the coin confirmation places no order, so no screen starts.
        ask.findViewById(R.id.dialog_count_input_cancel).performClick();
        assertNull(shadowOf(sure).getNextStartedActivity());

        SureOrderActivity cheap = sureOrder(buyNow("s11", "1", "19.90"));
        tap(cheap.findViewById(R.id.rl_use_money));
        // For 19.90 the coins stop one cent short, leaving 0.01 to pay. The coins therefore cover
        // 19.90 − 0.01 = 19.89, the figure the dialog names.
        waitFor(() -> "实付款：¥0.01".equals(text(cheap, R.id.tv_price)));
        cheap.findViewById(R.id.tv_sure).performClick();
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(text(coins, R.id.tv_content), text(coins, R.id.tv_content).contains("19.89"));
        coins.findViewById(R.id.dialog_count_input_sure).performClick();
        waitFor(() -> shadowOf(cheap).peekNextStartedActivity() != null);
        // The remaining cent still goes through the WeChat pay screen.
        assertEquals("GoWeixinPayActivity", screenOf(shadowOf(cheap).getNextStartedActivity()));
    }

    @Test
    public void aSoldOutStyleCannotBeBoughtOrPicked() {
        // s13c is a sold-out style of the same product as s13.
        CommodityDetailActivity soldOut = detail(DL + "commodity?style_uuid=s13c");
        assertEquals("已售空", text(soldOut, R.id.tv_xiajia));
        // A sold-out style shows its own label on tv_xiajia and hides the group button.
        assertFalse(soldOut.findViewById(R.id.tv_pindan).isShown());

        CommodityDetailActivity detail = detail(DL + "commodity?style_uuid=s13");
        detail.findViewById(R.id.tv_pindan).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        // The style dialog fills its options after loading, so the first option is awaited.
        waitFor(() -> withText(styles.getWindow().getDecorView(), "白色 M") != null);
        withText(styles.getWindow().getDecorView(), "白色 M").performClick();
        // The second tap selects another style. Only that selection shows as chosen.
        withText(styles.getWindow().getDecorView(), "黑色 L").performClick();
        waitFor(() -> "已选款式  黑色 L".equals(text(styles, R.id.tv_command_shuxing)));
        assertEquals(0, ShadowToast.shownToastCount()); // the sold-out label sent nothing
    }

    @Test
    public void blankReviewIsRefused() {
        EditCommentActivity review = open(EditCommentActivity.class, DL + "editcomment?order_item_uuid=o-seed-03-i1");
        // With an empty field the refusal comes at once, without a request.
        review.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.et_comment)).setText("   ");
        review.findViewById(R.id.tv_confirm).performClick();
        // Spaces pass the first check but get a second message, which arrives asynchronously,
        // hence the wait.
        waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after either refusal.
        assertFalse(review.isFinishing());
    }

    // ---- helpers ----

    private static void signIn(String uuid, String token, String invitationCode) {
        // Uses "user " plus the uuid as the display name and passes null as the fourth argument to
        // the inherited signIn.
        signIn(uuid, token, "user " + uuid, null, invitationCode);
    }

    /**
     * setup runs create, start, resume and visible. The activity is returned without waiting for
     * its loads.
     */
    private static <T extends Activity> T open(Class<T> screen, String uri) {
        return Robolectric.buildActivity(screen, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    private static CommodityDetailActivity detail(String uri) {
        CommodityDetailActivity detail = open(CommodityDetailActivity.class, uri);
        // A loaded product is marked by both the visible buy bar and a non-empty title. A missing
        // product never passes this wait.
        waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown() && text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    private static SureOrderActivity sureOrder(Intent intent) {
        // The cast fails if the intent resolves to any screen other than SureOrderActivity.
        SureOrderActivity sure = (SureOrderActivity) follow(intent);
        // Ready once the confirmation block is shown and the price text is filled.
        waitFor(() -> sure.findViewById(R.id.ll_wait_sure).isShown() && text(sure, R.id.tv_price).length() > 0);
        return sure;
    }

    /** The extras the product detail gives the order screen for "buy now". */
    private static Intent buyNow(String style, String quantity, String price) {
        // Quantity and price travel as strings, and the group uuid is empty for a plain purchase.
        return new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class).putExtra("type_buy", "buy_now")
                .putExtra("style_uuid", style).putExtra("quantity", quantity).putExtra("price", price).putExtra("fight_group_uuid", "");
    }

    private static OrderListActivity orderList(String category, String tag) {
        // category and tag go to the list screen as extras. The tests pair an empty category with
        // the all tab and a named category with its tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("category", category).putExtra("tag", tag);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // Returns only once at least one row is listed, so it cannot open a tab that stays empty.
        waitFor(() -> !statuses(list).isEmpty());
        return list;
    }

    /** Opens the screen the intent resolves to, as Android would. */
    private static Activity follow(Intent intent) {
        try {
            // The class is looked up from the resolved activity's name and then built like any
            // explicit screen.
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private static String screenOf(Intent intent) {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Keeps the simple class name, e.g. com.melmevio.go.activity.shop.SureOrderActivity gives
        // SureOrderActivity.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static void assertOpens(Activity screen, View row, int button, String label, String target) {
        // The label is checked first, so a wrong row fails before anything is clicked.
        TextView b = row.findViewById(button);
        assertEquals(label, b.getText().toString());
        b.performClick();
        // Takes the click's started intent from the given screen's queue, which is why the screen
        // is passed separately from the row.
        assertEquals(target, screenOf(shadowOf(screen).getNextStartedActivity()));
    }

    /** Row i of the order list, as its adapter draws it. */
    private static View row(OrderListActivity list, int i) {
        ListView rows = list.findViewById(R.id.ps_list);
        // A null convertView makes the adapter inflate a new, detached view. Its texts are
        // readable, but isShown is false on it.
        return rows.getAdapter().getView(i, null, rows);
    }

    private static List<String> statuses(OrderListActivity list) {
        List<String> out = new ArrayList<>();
        ListView rows = list.findViewById(R.id.ps_list);
        // Returns empty while the list is hidden or not yet bound, which callers wait on.
        if (!rows.isShown() || rows.getAdapter() == null) return out;
        // Footer views are left out of the count. Each row is rebuilt through row, and its status
        // text collected.
        for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) out.add(text(row(list, i), R.id.tv_command_state));
        return out;
    }

    /** The texts of each row of a list, each row's texts joined. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each line's texts are concatenated in tree order, so a label and its amount become one
        // string such as a name followed by ¥159.80.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.join("", detachedTexts(list.getAdapter().getView(i, null, list))));
        return out;
    }

    /** The texts of the non-empty TextViews under a row view that is not attached to a window, not counting gone ones. */
    private static List<String> detachedTexts(View view) {
        List<String> out = new ArrayList<>();
        // Gone views are dropped. Detached views cannot use isShown, so visibility is read
        // directly.
        if (view.getVisibility() == View.GONE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first, so the texts come out in the order the tree holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(detachedTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<String> groupOwners(Activity detail) {
        ViewGroup marquee = detail.findViewById(R.id.upview2);
        List<String> out = new ArrayList<>();
        // Reads the title text of each marquee child, in child order.
        for (int i = 0; i < marquee.getChildCount(); i++) out.add(text(marquee.getChildAt(i), R.id.title));
        return out;
    }

    private static View withText(View view, String text) {
        // Depth-first search. Returns the first view whose whole text equals the given one, or
        // null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        // Activity, Dialog and View each declare their own findViewById, hence three overloads of
        // this reader.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user picks an app on the share sheet: Android then fires the sheet's "chosen" callback. */
    private void pickFromShareSheet(Intent sheet) {
        // The chooser's callback sender, read from one extra with a fallback to the other.
        IntentSender chosen = sheet.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
        if (chosen == null) chosen = sheet.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER); // Android 15
        try {
            // Sends the callback an intent naming the chosen component, as the chooser does after
            // a pick.
            chosen.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    new ComponentName("com.tencent.mm", "com.tencent.mm.ShareEntry")), null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat as installed on a phone: signed with WeChat's certificate, naming its pay entry in its metadata. */
    private void installWeChat() throws Exception {
        // Builds the package description that the package manager shadow installs below.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The metadata names the pay entry class inside the WeChat package.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // The certificate is read by reflection from the SDK's own constant, so the installed
        // package carries exactly the signature the SDK holds.
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers a pay request through the SDK's channel, as the WeChat app does. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        // errCode decides which answer the pay entry screen gives: 0, −1 or −2 in these tests.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle's token key and args.token get the same value.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Targets this app's wxapi.WXPayEntryActivity, the screen that receives pay results.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // send starts an activity through the application. The application shadow's next started
        // intent is that delivery, and the pay entry screen is built from it.
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String payIntentOrder(Intent pay) {
        // The pay screens read the order from the order_uuid query parameter.
        return pay.getData().getQueryParameter("order_uuid");
    }

    /** An unpaid order of the seeded user, placed straight on the server. */
    private static String placeOrder(String style) throws Exception {
        // Places one item of the style with buy_now directly on the server and returns
        // data.order_uuid.
        return mall("order/placingOrder", "{\"style_uuid\":\"" + style + "\",\"quantity\":\"1\",\"buy_method\":\"buy_now\"}")
                .getAsJsonObject("data").get("order_uuid").getAsString();
    }

    private static JsonObject order(String uuid) throws Exception {
        // Only the data part; orderReply keeps the whole reply, code included.
        return orderReply(uuid).getAsJsonObject("data");
    }

    private static JsonObject orderReply(String uuid) throws Exception {
        return mall("order/show", "{\"uuid\":\"" + uuid + "\"}");
    }

    /** Asks the mall server as the signed-in user. */
    private static JsonObject mall(String path, String json) throws Exception {
        // Splices the JSON by hand: user_uuid and token first, then json's members without its
        // braces. E.g. {"uuid":"o-seed-05"} gives
        // {"user_uuid":"u-seed-0001","token":"tok-seed-0001","uuid":"o-seed-05"}. json must start
        // with { and end with }, and "{}" adds nothing.
        String body = "{\"user_uuid\":\"" + UserModel.getUserInfo().getUuid() + "\",\"token\":\"" + UserModel.getUserInfo().getToken()
                + "\"" + (json.equals("{}") ? "" : "," + json.substring(1, json.length() - 1)) + "}";
        // doOutput turns the request into a POST under mall/api/v2/.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.url() + "mall/api/v2/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is fully written and the stream closed before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // The \A delimiter makes next return the whole response as one token, which is then parsed
        // as a JSON object.
        return new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }
}

/*
 * Robolectric tests that drive the home screen's square tab and the screens it starts, then check
 * what rows, dialogs and toasts show. Each test starts signed out with the shared location fields
 * of TupianListUtil reset. It may sign a seeded user in, then opens HomeActivity, a note or a
 * personal page through the helpers. It reads lists back as plain strings through column, row,
 * cells and text. Started screens are never launched by the framework: a test takes the Intent
 * from shadowOf(...).getNextStartedActivity() or getNextStartedActivityForResult(), builds that
 * activity itself, and returns any result with receiveResult. Other users act by posting straight
 * to the server at StandInServer.url() through call.
 */
package com.melmevio.go;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmevio.go.activity.shop.ShowBigPicActivity;
import com.melmevio.go.activity.square.GetLocationActivity;
import com.melmevio.go.activity.square.MapActivity;
import com.melmevio.go.activity.square.SquareDetailActivity;
import com.melmevio.go.activity.square.SquareFansFollowActivity;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.activity.square.SquareReportActivity;
import com.melmevio.go.activity.square.SquareReportTextActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.dialog.UpdateDialog;
import com.melmevio.go.game.adapter.FragmentPagerAdapterMain;
import com.melmevio.go.holder.GroupsViewHolder;
import com.melmevio.go.holder.SquareMoreHolder;
import com.melmevio.go.holder.SquareSingleHolder;
import com.melmevio.go.holder.SquareTextHolder;
import com.melmevio.go.local.LocationListActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.photos.MultiImageSelectorActivity;
import com.melmevio.go.photos.WriteStatusActivity;
import com.melmevio.go.util.TupianListUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square tab (feeds, posting, likes, follows) and the note, profile and list screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends AppTest {
    /**
     * Seeded user ids. Both signIn and call turn an id into a token by dropping its first two
     * characters, so "u-seed-0001" signs in with "tok-seed-0001".
     */
    private static final String ME = "u-seed-0001", LIN = "u-seed-0002";

    /**
     * Kept so a test can pause and resume the same home screen. The following-feed test does this
     * to make the square ask for news again.
     */
    private ActivityController<HomeActivity> homeScreen;
    /**
     * The note screen opened last, whether by openNote or by a test that builds it from a tapped
     * feed row. Tests that read detail see whichever was built last.
     */
    private SquareDetailActivity detail;
    /**
     * Set only by openSquare. page, openWriter and myList read it, and myList opens the square
     * first while it is still null.
     */
    private HomeActivity home;

    @Before
    public void signedOutWithoutAPlace() {
        UserModel.clear();
        TupianListUtil.latitude = "";
        TupianListUtil.longtitude = "";
        TupianListUtil.position = -1;
        TupianListUtil.times = "";
    }

    // ---- feeds ----

    @Test
    public void recommendedFeedShowsNotesNewestFirstThenGroups() {
        // Page 0 is the recommended feed. The last row of the expected list is the group card,
        // which shows no tv_content or tv_name, so column gives "" for it.
        RecyclerView feed = openSquare(0);
        expect(Arrays.asList("Hello 广场!", "周末有人一起打篮球吗？ Basketball this weekend?", "新烤的面包 Fresh bread",
                "早上在公园跑了十公里 10 km in the park this morning", ""), () -> column(feed, R.id.tv_content));
        assertEquals(Arrays.asList("Seed User 种子用户", "老王 Wang", "阿美 Mei", "小林 Lin", ""), column(feed, R.id.tv_name));
        // Each row kind binds its own holder class: a text note, a note with one picture, and the
        // group card at the end.
        assertTrue(holder(feed, 0) instanceof SquareTextHolder);
        assertTrue(holder(feed, 3) instanceof SquareSingleHolder);
        assertTrue(holder(feed, 4) instanceof GroupsViewHolder);
    }

    @Test
    public void scrollingToTheEndLoadsTheNotesOlderThanTheLastOne() throws Exception {
        // Each new post is put at the front of the list. After the loop it reads Day 8 down to Day
        // 1, the newest-first order the feed uses.
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            post(LIN, "跑步日记 Day " + i);
            all.add(0, "跑步日记 Day " + i);
        }
        // a page of 10 and the group card; reaching its end loads the notes older than the last note
        all.addAll(Arrays.asList("Hello 广场!", "周末有人一起打篮球吗？ Basketball this weekend?", "", "新烤的面包 Fresh bread",
                "早上在公园跑了十公里 10 km in the park this morning"));
        RecyclerView feed = openSquare(0);
        // 11 items are the 8 new notes plus the two newest seeded notes, making a page of 10,
        // followed by the group card. The two older seeded notes follow the card's "" once the
        // next page loads, for 13 rows in all.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 11);
        // row scrolls the list to position 10, the last one, and that is what asks for the next
        // page. column binds its rows off screen and so never triggers it.
        row(feed, 10); // scrolled to the end
        expect(all, () -> column(feed, R.id.tv_content));
    }

    @Test
    public void followingFeedShowsFollowedUsersAndTheirNewPostsLightTheDot() throws Exception {
        // ME follows LIN in the seed data, so the following tab lists LIN. LIN's fan count of 2
        // agrees with the fans list that other tests read: ME and 阿美.
        signIn(ME);
        RecyclerView follows = openSquare(1);
        expect(Arrays.asList("小林 Lin"), () -> column(follows, R.id.tv_name));
        assertEquals("2", text(row(follows, 0), R.id.tv_fans));
        // The dot sits on home itself. The refresh bar sits in the following page's fragment view.
        View dot = home.findViewById(R.id.iv_red), refresh = page(1).findViewById(R.id.tv_refresh);
        assertFalse(dot.isShown());
        Thread.sleep(1100); // the feed's time stamp has whole seconds
        post(LIN, "新的跑步路线 New route");
        homeScreen.pause().resume(); // back on the square, which asks whether followed users posted since its last load
        waitFor(dot::isShown);
        assertTrue(refresh.isShown());
        // Tapping the refresh bar reloads the page, and that clears both the dot and the bar.
        refresh.performClick();
        waitFor(() -> !dot.isShown());
        assertFalse(refresh.isShown());
    }

    @Test
    public void nearbyFeedWaitsForALocationThenListsNotesByDistance() {
        // Page 2 is the nearby feed. Until a location is known it shows the tv_kong prompt instead
        // of notes.
        RecyclerView nearby = openSquare(2);
        TextView prompt = page(2).findViewById(R.id.tv_kong);
        assertEquals("开启定位查看附近动态", prompt.getText().toString());
        deviceAt(39.9163, 116.3972); // 景山公园
        prompt.performClick();
        // The prompt's tap starts GetLocationActivity. The test builds that screen by hand, and
        // with the last known position already set by deviceAt it is finishing as soon as setup
        // ends.
        Intent locate = shadowOf(home).getNextStartedActivity();
        assertEquals(GetLocationActivity.class.getName(), locate.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(GetLocationActivity.class, locate).setup().get().isFinishing());
        // Distances are measured from the device's point. The note at the same coordinates reads
        // 0m, and the trailing "" is the group card.
        expect(Arrays.asList("北京市东城区 景山公园 0m", "北京市东城区 东四 2.6km", "上海市黄浦区 人民广场 1068.9km", ""),
                () -> column(nearby, R.id.tv_distance));
    }

    // ---- posting ----

    @Test
    public void postedNoteWithItsPlaceTopsTheFeed() {
        // Signed out, the "+" entry opens the login screen instead of the writer, so a user must
        // be signed in first.
        signIn(ME);
        RecyclerView feed = openSquare(0);
        WriteStatusActivity write = openWriter(R.id.tv_fwz);
        ((EditText) write.findViewById(R.id.et_write_status)).setText("今天天气真好 Nice day");
        // The position is set before the place row is tapped, so the place list that opens has a
        // location to list places around.
        deviceAt(39.9289, 116.4234);
        tap(write.findViewById(R.id.rl_local));
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        LocationListActivity places = Robolectric.buildActivity(LocationListActivity.class, pick.intent).setup().get();
        ListView list = places.findViewById(R.id.lv_location);
        // The place list fills asynchronously, so the test waits for a child view before clicking
        // the first one.
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picker's result code and result Intent are passed to the writer by hand, as the
        // framework would do once the picker finished.
        shadowOf(write).receiveResult(pick.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("[位置]", ((TextView) write.findViewById(R.id.tv_address)).getText().toString());
        // youImageView acts as the send button here: tapping it posts the note, closes the writer
        // and shows the toast.
        write.findViewById(R.id.youImageView).performClick();
        waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        expect("今天天气真好 Nice day", () -> text(row(feed, 0), R.id.tv_content));
        tap(row(feed, 0).findViewById(R.id.ll_go));
        RecyclerView note = Robolectric.buildActivity(SquareDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get()
                .findViewById(R.id.lv_square);
        // While the note list has no adapter, the lambda returns "" instead of calling row on an
        // empty list.
        expect("[位置]", () -> note.getAdapter() == null ? "" : text(row(note, 0), R.id.tv_distance));
        assertEquals("..........", cells(row(note, 0))); // a text note: no picture cell
    }

    @Test
    public void pickedPictureIsUploadedWithTheNote() throws Exception {
        signIn(ME);
        RecyclerView feed = openSquare(0);
        WriteStatusActivity write = openWriter(R.id.tv_ftp);
        ShadowActivity.IntentForResult gallery = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery's result carries the file URI of picture 1. The data URL list is thrown away
        // because this test does not compare URLs.
        shadowOf(write).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(write, 1, new ArrayList<>())));
        write.findViewById(R.id.youImageView).performClick();
        waitFor(write::isFinishing);
        // A picture-only note binds a SquareSingleHolder with no shown text. Waiting for both
        // tells the new note apart from the seeded note that sits first.
        waitFor(() -> holder(feed, 0) instanceof SquareSingleHolder && "".equals(text(row(feed, 0), R.id.tv_content)));
        expect("+.........", () -> cells(row(feed, 0))); // the picture, no other cell
        tap(row(feed, 0).findViewById(R.id.ll_go));
        detail = Robolectric.buildActivity(SquareDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView note = detail.findViewById(R.id.lv_square);
        waitFor(() -> note.getAdapter() != null);
        expect("+.........", () -> cells(row(note, 0)));
    }

    @Test
    public void picturesPickedThenAddedThroughTheAddTileAllGoOutWithTheNote() throws Exception {
        signIn(ME);
        RecyclerView feed = openSquare(0);
        WriteStatusActivity write = openWriter(R.id.tv_ftp);
        // Collects the data URL of every picture in pick order: 1, then 2 to 4. The detail's
        // picture viewer must pass these on unchanged.
        List<String> sent = new ArrayList<>();
        Intent gallery = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture(write, 1, sent)));
        GridView grid = write.findViewById(R.id.gv_write_status);
        // Position 1 of the grid, right after the single picture, is the add tile. Its view is
        // built straight from the adapter so that it can be tapped.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_add_picture_imageView_picture).performClick();
        Intent add = shadowOf(write).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, add).setup().get();
        // The selector starts its own picker for several images. Its result returns three URIs in
        // one ClipData, numbered 2, 3 and 4.
        Intent more = shadowOf(selector).getNextStartedActivityForResult().intent;
        ClipData two = ClipData.newRawUri("", picture(write, 2, sent));
        two.addItem(new ClipData.Item(picture(write, 3, sent)));
        two.addItem(new ClipData.Item(picture(write, 4, sent)));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(selector).receiveResult(more, Activity.RESULT_OK, picked);
        // The selector's result is handed on to the writer, the same way the picker's result was
        // handed to the selector.
        shadowOf(write).receiveResult(add, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(5, grid.getAdapter().getCount()); // four pictures and the add tile
        write.findViewById(R.id.youImageView).performClick();
        waitFor(write::isFinishing);
        waitFor(() -> holder(feed, 0) instanceof SquareMoreHolder);
        // With four pictures, iv_one is hidden and the first four cells of the grid hold images,
        // which gives ".++++.....". The other cells are not shown.
        expect(".++++.....", () -> cells(row(feed, 0)));
        tap(row(feed, 0).findViewById(R.id.ll_go));
        detail = Robolectric.buildActivity(SquareDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView note = detail.findViewById(R.id.lv_square);
        waitFor(() -> note.getAdapter() != null);
        expect(".++++.....", () -> cells(row(note, 0))); // the rest of the second row is hidden
        // iv_one_three is the third picture. Its tap sends the whole urlList, which must match
        // sent in both order and bytes.
        row(note, 0).findViewById(R.id.iv_one_three).performClick();
        assertEquals(sent, shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("urlList"));
        ((EditText) detail.findViewById(R.id.et_liuyan)).setText("好看 Nice");
        detail.findViewById(R.id.tv_liuyan).performClick();
        expect("1", () -> text(row(note, 0), R.id.tv_comment)); // the note is shown again, with its comment
        // The first cell opens the viewer at the first of the four pictures, so it reads "1/4".
        row(note, 0).findViewById(R.id.iv_one_one).performClick();
        ShowBigPicActivity big = Robolectric.buildActivity(ShowBigPicActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("1/4", ((TextView) big.findViewById(R.id.activity_show_big_pic_num)).getText().toString());
    }

    /** A one-pixel picture file, numbered (the pixel its colour); its data URL, as the server hands it back, is added to sent. */
    private static Uri picture(Activity on, int number, List<String> sent) throws Exception {
        // The pixel's colour is set to the number, so each numbered file has different PNG bytes
        // and a different data URL.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, number);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        byte[] png = bytes.toByteArray();
        // The file name carries the number, so calling this twice with the same number writes over
        // the same cache file.
        File file = new File(on.getCacheDir(), "photo" + number + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        // The expected URL is built from the same bytes that were written to the file. Comparing
        // it with urlList therefore checks that the server gave back exactly what was uploaded.
        sent.add("data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png));
        return Uri.fromFile(file);
    }

    @Test
    public void aNoteThatFailsToSendIsKeptAsADraft() {
        signIn(ME);
        openSquare(0);
        WriteStatusActivity write = openWriter(R.id.tv_fwz);
        ((EditText) write.findViewById(R.id.et_write_status)).setText("草稿 Draft");
        // The flag is reset in finally, so a failed wait cannot leave later tests without a
        // server.
        StandInServer.offline = true;
        try {
            write.findViewById(R.id.youImageView).performClick();
            waitFor(write::isFinishing);
        } finally {
            StandInServer.offline = false;
        }
        assertEquals("发送失败，已保存到草稿", ShadowToast.getTextOfLatestToast());
        // A new writer from the same entry starts out with the saved draft text.
        WriteStatusActivity again = openWriter(R.id.tv_fwz);
        assertEquals("草稿 Draft", ((EditText) again.findViewById(R.id.et_write_status)).getText().toString());
    }

    // ---- likes and follows ----

    @Test
    public void heartLikesAndUnlikesANote() {
        signIn(ME);
        RecyclerView feed = openSquare(0);
        // The like counts are read only once all five rows, the group card included, are bound.
        waitFor(() -> column(feed, R.id.tv_like).size() == 5);
        // Row 3 is the running note, which starts with 1 like and the empty heart.
        View run = row(feed, 3);
        assertEquals("1", text(run, R.id.tv_like));
        // Drawables are compared by the resource id they were created from, because the ImageView
        // itself holds no id.
        assertEquals(R.drawable.square_like_no, heart(run));
        tap(run.findViewById(R.id.iv_like));
        expect("2", () -> text(row(feed, 3), R.id.tv_like));
        assertEquals(R.drawable.square_like_yes, heart(row(feed, 3)));
        RecyclerView again = openSquare(0); // the server holds the like
        expect("2", () -> column(again, R.id.tv_like).size() == 5 ? text(row(again, 3), R.id.tv_like) : "");
        // The ll_like container toggles the like as well as iv_like does. A second tap takes the
        // count back to 1.
        row(again, 3).findViewById(R.id.ll_like).performClick();
        expect("1", () -> text(row(again, 3), R.id.tv_like));
    }

    @Test
    public void aSignedOutDeviceLikesTooAndItsLikesOpenTheNoteTillItIsDeleted() throws Exception {
        // Nobody is signed in, yet the like is still counted, and it later shows in 我的 under
        // likes.
        RecyclerView feed = openSquare(0);
        waitFor(() -> column(feed, R.id.tv_like).size() == 5);
        // Row 1 is the basketball note, note 3. Its author deletes it later in this test.
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        expect("1", () -> text(row(feed, 1), R.id.tv_like));
        RecyclerView likes = myList(R.id.tv_like, R.id.lv_square);
        expect(Arrays.asList("周末有人一起打篮球吗？ Basketball this weekend?", ""), () -> column(likes, R.id.tv_content));
        tap(row(likes, 0).findViewById(R.id.ll_go));
        // A likes row's context is the activity that myList built, so that activity's shadow
        // records what the row starts.
        assertEquals("SquareDetailActivity", screen(shadowOf((Activity) likes.getContext()).getNextStartedActivity()));
        call("delNote", "u-seed-0004", "note_id", "3"); // its author deletes it
        // After the deletion the liked note is still listed. Only its tap changes: it shows a
        // toast and starts no screen.
        RecyclerView again = myList(R.id.tv_like, R.id.lv_square);
        expect(Arrays.asList("周末有人一起打篮球吗？ Basketball this weekend?", ""), () -> column(again, R.id.tv_content));
        tap(row(again, 0).findViewById(R.id.ll_go));
        assertEquals("该动态已删除", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((Activity) again.getContext()).getNextStartedActivity());
    }

    @Test
    public void followingAnAuthorMarksAllTheirNotesAndFillsTheFollowTab() throws Exception {
        signIn(ME);
        call("cancel_follow", ME, "to_user_uuid", LIN); // following nobody
        RecyclerView feed = openSquare(0), follows = page(1).findViewById(R.id.lv_square);
        // Column entries line up with the feed rows: ME's own note and the group card show no
        // follow button.
        expect(Arrays.asList("", "关注", "关注", "关注", ""), () -> column(feed, R.id.tv_type)); // own note and the group: none
        expect(true, () -> texts(page(1)).contains("没有关注数据..."));
        // Row 2 is 阿美's bread note. The follow is confirmed by toast, and the follow tab then
        // lists her.
        row(feed, 2).findViewById(R.id.tv_type).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        expect(Arrays.asList("阿美 Mei"), () -> column(follows, R.id.tv_name));
        assertFalse(texts(page(1)).contains("没有关注数据..."));
        // Once 阿美 is followed, her row's follow button is hidden, so column gives "".
        assertEquals("", column(feed, R.id.tv_type).get(2));
    }

    @Test
    public void signedOutTapsOnPostFollowCommentAndMessageAskForALogin() {
        RecyclerView feed = openSquare(0);
        // Each of these taps, while signed out, starts LoginActivity instead of acting.
        tap(home.findViewById(R.id.add_note));
        assertEquals("LoginActivity", screen(shadowOf(home).getNextStartedActivity()));
        waitFor(() -> column(feed, R.id.tv_type).size() == 5);
        row(feed, 2).findViewById(R.id.tv_type).performClick();
        assertEquals("LoginActivity", screen(shadowOf(home).getNextStartedActivity()));
        openNote("1");
        ((EditText) detail.findViewById(R.id.et_liuyan)).setText("hi");
        detail.findViewById(R.id.tv_liuyan).performClick();
        assertEquals("LoginActivity", screen(shadowOf(detail).getNextStartedActivity()));
        SquarePersonalActivity page = Robolectric.buildActivity(SquarePersonalActivity.class,
                new Intent().putExtra("to_user_uuid", LIN)).setup().get();
        // The personal page fills youTextView only after it has loaded. An empty text means the
        // tap would still do nothing.
        waitFor(() -> !text(page, R.id.youTextView).isEmpty());
        page.findViewById(R.id.youTextView).performClick();
        assertEquals("LoginActivity", screen(shadowOf(page).getNextStartedActivity()));
    }

    // ---- a note: detail, comments, delete, report, pictures, map ----

    @Test
    public void noteDetailShowsCommentsAndTakesANewOneAndAReply() {
        signIn(ME);
        RecyclerView note = openNote("1");
        // Row 0 is the note. The following rows are the two comments and a last row, and none of
        // them shows tv_content.
        expect(Arrays.asList("早上在公园跑了十公里 10 km in the park this morning", "", "", ""), () -> column(note, R.id.tv_content));
        // In row 0, tv_comment holds the comment count. In the comment rows it holds "name:text",
        // with "A 回复 B:text" for replies.
        assertEquals(Arrays.asList("2", "阿美 Mei:厉害！Nice run", "小林 Lin 回复 阿美 Mei:一起来呀", ""), column(note, R.id.tv_comment));
        assertFalse(detail.findViewById(R.id.avi).isShown()); // no spinner before a comment is sent
        EditText box = detail.findViewById(R.id.et_liuyan);
        tap(box);
        box.setText("加油 Go!");
        tap(detail.findViewById(R.id.tv_liuyan));
        // The sent comment makes five rows and appears at index 3, before the last row. The lambda
        // gives "" until the size reaches 5.
        expect("Seed User 种子用户:加油 Go!", () -> column(note, R.id.tv_comment).size() == 5 ? column(note, R.id.tv_comment).get(3) : "");
        row(note, 1).findViewById(R.id.tv_comment).performClick(); // reply to 阿美
        waitFor(() -> box.getHint() != null);
        // Tapping a comment sets the box hint to the person being replied to, and the next send
        // goes out as a reply to them.
        assertEquals("回复：阿美 Mei", box.getHint().toString());
        box.setText("明天见");
        detail.findViewById(R.id.tv_liuyan).performClick();
        // The reply is the sixth row, at index 4, and row 0's count goes from 2 to 4 after the two
        // sends.
        expect("Seed User 种子用户 回复 阿美 Mei:明天见", () -> column(note, R.id.tv_comment).size() == 6 ? column(note, R.id.tv_comment).get(4) : "");
        assertEquals("4", text(row(note, 0), R.id.tv_comment));
    }

    @Test
    public void heartOnACommentLikesAndUnlikesIt() {
        signIn(ME);
        RecyclerView note = openNote("1");
        // Row 1 is 阿美's comment on note 1, which starts with 0 likes.
        expect("0", () -> note.getAdapter() == null ? "" : text(row(note, 1), R.id.tv_like));
        row(note, 1).findViewById(R.id.ll_like).performClick();
        expect("1", () -> text(row(note, 1), R.id.tv_like));
        // A fresh detail reads the like back from the server, and a second tap removes it.
        RecyclerView again = openNote("1");
        expect("1", () -> again.getAdapter() == null ? "" : text(row(again, 1), R.id.tv_like));
        row(again, 1).findViewById(R.id.ll_like).performClick();
        expect("0", () -> text(row(again, 1), R.id.tv_like));
    }

    @Test
    public void ownNoteCanBeDeletedAndLeavesTheFeed() {
        signIn(ME);
        RecyclerView feed = openSquare(0);
        // The feed is loaded before the note is opened, so the later check sees the note leave a
        // filled list.
        waitFor(() -> column(feed, R.id.tv_content).size() == 5);
        openNote("4");
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.lv_square)).getAdapter() != null);
        detail.findViewById(R.id.youImageView).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView action = menu.findViewById(R.id.dialog_square);
        // The menu offers "删除" on the signed-in user's own note. Another user's note gets "举报"
        // instead, as the report test shows.
        assertEquals("删除", action.getText().toString());
        action.performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条笔记吗？", ((TextView) sure.findViewById(R.id.tv_content)).getText().toString());
        sure.findViewById(R.id.dialog_sure).performClick();
        waitFor(detail::isFinishing);
        // "Hello 广场!", note 4 and ME's own note, has left the top of the feed.
        expect(Arrays.asList("周末有人一起打篮球吗？ Basketball this weekend?", "新烤的面包 Fresh bread",
                "早上在公园跑了十公里 10 km in the park this morning", ""), () -> column(feed, R.id.tv_content));
        openNote("4");
        // Opening a note that no longer exists shows a toast and closes the detail.
        waitFor(detail::isFinishing); // gone: the detail says so and closes
        assertEquals("该动态已已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheNoteOpenAndSaysWhy() {
        signIn(ME);
        openNote("4");
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.lv_square)).getAdapter() != null);
        // The stored token is replaced with one the server does not accept. The detail keeps
        // running with it.
        signIn(ME, "tok-old"); // the login expires while the note is open
        detail.findViewById(R.id.youImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_square).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // The refusal shows an UpdateDialog with the server's reason, and the note screen stays
        // open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("登录已失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void othersNoteIsReportedWithAPickedOrWrittenReason() {
        signIn(ME);
        openNote("2");
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.lv_square)).getAdapter() != null);
        detail.findViewById(R.id.youImageView).performClick();
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_square);
        assertEquals("举报", action.getText().toString());
        action.performClick();
        // The report screen is built from the Intent the menu action started, so it carries note
        // 2.
        SquareReportActivity report = Robolectric.buildActivity(SquareReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView reasons = report.findViewById(R.id.phone_notice);
        assertEquals(8, reasons.getCount());
        report.findViewById(R.id.tv_report).performClick(); // no reason picked yet: nothing is sent
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(StandInServer.reports().isEmpty());
        // Reason index 2 sends at once and closes the screen.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2); // 疑似欺诈
        report.findViewById(R.id.tv_report).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        reasons.performItemClick(reasons.getChildAt(7), 7, 7); // 其他原因: write one
        // Reason index 7 opens a second screen where the reason is typed. An empty reason is
        // refused there with a toast.
        SquareReportTextActivity other = Robolectric.buildActivity(SquareReportTextActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        other.findViewById(R.id.tv_report).performClick();
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(R.id.et_reason)).setText("广告 Spam");
        other.findViewById(R.id.tv_report).performClick();
        waitFor(other::isFinishing);
        // Each report is kept as "noteId:userId:reason", for example "2:u-seed-0001:疑似欺诈", in the
        // order the reports were sent.
        assertEquals(Arrays.asList("2:" + ME + ":疑似欺诈", "2:" + ME + ":广告 Spam"), StandInServer.reports());
    }

    @Test
    public void tappedPictureOpensTheBigViewerAtIt() {
        // No one is signed in here. Viewing a note and its pictures needs no login.
        RecyclerView note = openNote("2");
        waitFor(() -> note.getAdapter() != null);
        // iv_one_two is the second of note 2's three pictures, so the viewer opens at "2/3".
        tap(row(note, 0).findViewById(R.id.iv_one_two));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, next.getStringArrayListExtra("urlList").size());
        ShowBigPicActivity big = Robolectric.buildActivity(ShowBigPicActivity.class, next).setup().get();
        TextView number = big.findViewById(R.id.activity_show_big_pic_num);
        assertEquals("2/3", number.getText().toString());
        ((ViewPager) big.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
    }

    @Test
    public void notesPlaceOpensTheMapAtIt() {
        RecyclerView note = openNote("1");
        waitFor(() -> note.getAdapter() != null);
        TextView place = row(note, 0).findViewById(R.id.tv_distance);
        // Note 1 carries the same coordinates the nearby test uses for 景山公园.
        assertEquals("北京市东城区 景山公园", place.getText().toString());
        place.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("MapActivity", screen(next));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        com.amap.api.maps2d.AMap shown = ((com.amap.api.maps2d.MapView) map.findViewById(R.id.map)).getMap();
        // The camera target moves once the map has read the note's place. The wait holds until the
        // latitude passes 39, then both coordinates are checked to within 1e-4.
        waitFor(() -> shown.getCameraPosition().target.latitude > 39);
        assertEquals(39.9163, shown.getCameraPosition().target.latitude, 1e-4);
        assertEquals(116.3972, shown.getCameraPosition().target.longitude, 1e-4);
    }

    // ---- people ----

    @Test
    public void authorsPageShowsThemAndTheirNotesAndOpensAChat() {
        signIn(ME);
        RecyclerView feed = openSquare(0);
        waitFor(() -> column(feed, R.id.tv_name).size() == 5);
        // Row 2's avatar opens 阿美's personal page, built twice from the same Intent.
        tap(row(feed, 2).findViewById(R.id.iv_head));
        Intent open = shadowOf(home).getNextStartedActivity();
        SquarePersonalActivity left = Robolectric.buildActivity(SquarePersonalActivity.class, open).setup().get();
        expect("私信", () -> text(left, R.id.youTextView));
        // The back tap must finish this first page without starting anything.
        tap(left.findViewById(R.id.zuoImageView)); // back closes the page; 私信 (which adds a friend) lies at the right edge
        assertTrue(left.isFinishing());
        // The 私信 view's right edge equals the title bar's width, so it sits flush at the right
        // edge.
        assertEquals(left.findViewById(R.id.title).getWidth(), left.findViewById(R.id.youTextView).getRight());
        assertNull(shadowOf(left).getNextStartedActivity());
        SquarePersonalActivity page = Robolectric.buildActivity(SquarePersonalActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.lv_square);
        // Row 0 of the list is the profile header, with no content; her one note follows it.
        expect(Arrays.asList("", "新烤的面包 Fresh bread"), () -> column(list, R.id.tv_content));
        View head = row(list, 0);
        assertEquals(Arrays.asList("阿美 Mei", "私信"), Arrays.asList(text(page, R.id.zhongTextView), text(page, R.id.youTextView)));
        assertEquals(Arrays.asList("爱烘焙", "1", "1", "关注"), Arrays.asList(text(head, R.id.tv_motto), text(head, R.id.tv_fans),
                text(head, R.id.tv_follow), text(head, R.id.tv_is_follow)));
        tap(page.findViewById(R.id.youTextView));
        // The chat starts only after the add-friend request returns, so the test waits for the
        // next started screen.
        Intent chat = waitForNext(page);
        assertEquals("ChatRoomActivity", screen(chat));
        // The chat account name comes from the user id, the same way signIn builds it:
        // "u-seed-0003" becomes "im_u_seed_0003".
        assertEquals(Arrays.asList("users", "im_u_seed_0003"), Arrays.asList(chat.getStringExtra("types"), chat.getStringExtra("im_user_name")));
    }

    @Test
    public void ownPageHasNoMessageOrFollowButton() {
        signIn(ME);
        SquarePersonalActivity page = Robolectric.buildActivity(SquarePersonalActivity.class,
                new Intent().putExtra("to_user_uuid", ME)).setup().get();
        RecyclerView list = page.findViewById(R.id.lv_square);
        expect(Arrays.asList("", "Hello 广场!"), () -> column(list, R.id.tv_content));
        // On the user's own page, youTextView is hidden, so text gives "". The header's follow
        // button is hidden too.
        assertEquals("", text(page, R.id.youTextView));
        assertEquals("", column(list, R.id.tv_is_follow).get(0));
    }

    @Test
    public void fansAndFollowsOfSomeoneElseList() {
        signIn(ME);
        SquarePersonalActivity page = Robolectric.buildActivity(SquarePersonalActivity.class,
                new Intent().putExtra("to_user_uuid", LIN)).setup().get();
        RecyclerView list = page.findViewById(R.id.lv_square);
        waitFor(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.tv_fans).performClick();
        // LIN's fans are ME and 阿美, and LIN follows only ME. Both lists open from the header's
        // counts.
        assertEquals(Arrays.asList("Seed User 种子用户", "阿美 Mei"), names(Robolectric.buildActivity(SquareFansFollowActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get()));
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        SquareFansFollowActivity follows = Robolectric.buildActivity(SquareFansFollowActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Seed User 种子用户"), names(follows));
        assertEquals("关注", text(follows, R.id.zhongTextView));
    }

    @Test
    public void fansListNeedsNoLoginButRefusesAStaleOne() {
        SquareFansFollowActivity open = Robolectric.buildActivity(SquareFansFollowActivity.class,
                new Intent().putExtra("type", "fans").putExtra("user_uuid", LIN)).setup().get();
        assertEquals(Arrays.asList("Seed User 种子用户", "阿美 Mei"), names(open));
        signIn(ME, "tok-old");
        Robolectric.buildActivity(SquareFansFollowActivity.class,
                new Intent().putExtra("type", "fans").putExtra("user_uuid", LIN)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("登录已失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void myFollowsListTheFollowedAndChatWithThem() {
        signIn(ME);
        RecyclerView mine = myList(R.id.tv_follow, R.id.lv_square);
        expect(Arrays.asList("小林 Lin"), () -> column(mine, R.id.tv_name));
        // The follow cell shows the followed user's count after a separator, exactly as written,
        // spaces included.
        assertEquals("  |  1", text(row(mine, 0), R.id.tv_follow));
        row(mine, 0).findViewById(R.id.tv_chat).performClick();
        // The chat starts from the row's activity, and only once the request it waits on returns.
        Intent chat = waitForNext((Activity) mine.getContext());
        assertEquals(Arrays.asList("ChatRoomActivity", "im_u_seed_0002"), Arrays.asList(screen(chat), chat.getStringExtra("im_user_name")));
    }

    @Test
    public void myCommentsListAndDeleteOne() {
        // Signed in as 阿美, the author of the first comment on note 1.
        signIn("u-seed-0003");
        ListView mine = myList(R.id.tv_comment, R.id.ps_list);
        waitFor(() -> mine.getChildCount() > 0);
        assertEquals("厉害！Nice run", text(mine.getChildAt(0), R.id.tv_content));
        assertEquals("早上在公园跑了十公里 10 km in the park this morning", text(mine.getChildAt(0), R.id.tv_distance));
        mine.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The list keeps its footer views after the delete, so emptiness is counted without them.
        waitFor(() -> mine.getAdapter().getCount() - mine.getFooterViewsCount() == 0);
        RecyclerView note = openNote("1");
        // With 阿美's comment gone, the note's count drops to 1 and only 小林's reply remains.
        expect(Arrays.asList("1", "小林 Lin 回复 阿美 Mei:一起来呀", ""), () -> column(note, R.id.tv_comment));
    }

    // ---- helpers ----

    /** Opens home, picks the square tab and the page (0 推荐, 1 关注, 2 附近, 3 群组); returns the page's list. */
    private RecyclerView openSquare(int page) {
        // Every call builds a new HomeActivity and replaces home and homeScreen. A second call in
        // one test leaves the first screen behind.
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeScreen.get();
        home.findViewById(R.id.tb_square).performClick();
        // The square's pager exists only after its tab has been tapped.
        waitFor(() -> home.findViewById(R.id.viewpager) != null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(page);
        // A wait whose condition already holds, so whatever waitFor does between checks runs once
        // before the drain below.
        waitFor(() -> true);
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home opened on its own
        return page(page).findViewById(R.id.lv_square);
    }

    private View page(int index) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The fragment is the one FragmentPagerAdapterMain's getItem returns for the index. The
        // view of that fragment is what the tests search.
        Fragment fragment = ((FragmentPagerAdapterMain) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /** The square's "+" popup, then one of its entries (tv_fwz text, tv_ftp pictures); returns the editor it opens. */
    private WriteStatusActivity openWriter(int entry) {
        // Storage and location permissions are granted before the popup is tapped, both for
        // picking pictures and for the place picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home.findViewById(R.id.add_note));
        // The "+" tap opens a PopupWindow, not a screen. Its entries are found through the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(entry));
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(WriteStatusActivity.class, next).setup().get();
    }

    /** The note's detail screen, opened as a feed row opens it; returns its list. */
    private RecyclerView openNote(String noteId) {
        // The detail is built straight from an Intent with note_id. This replaces detail but
        // leaves home as it was.
        detail = Robolectric.buildActivity(SquareDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquareDetailActivity.class).putExtra("note_id", noteId)).setup().get();
        return detail.findViewById(R.id.lv_square);
    }

    /** Home's 我的 tab, then the entry; returns the list (of the given id) of the screen it opens. */
    private <T extends View> T myList(int entry, int listId) {
        // The 我的 tab lives on home, so the square is opened first when no home has been built yet.
        if (home == null) openSquare(0);
        home.findViewById(R.id.tb_my).performClick();
        // The 我的 fragment is looked up by its tag once the tab has added it.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("woDeFragment") != null);
        home.getSupportFragmentManager().findFragmentByTag("woDeFragment").getView().findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get().findViewById(listId);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of leaking a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, once it has started one. */
    private static Intent waitForNext(Activity from) {
        // A one-slot array lets the lambda keep the Intent it took. A second
        // getNextStartedActivity call would return the next one, or null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The names a fans / follows list shows, once loaded. */
    private static List<String> names(SquareFansFollowActivity screen) {
        ListView list = screen.findViewById(R.id.ll_message);
        waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        // Only rows already laid out as children are read. Rows the list has not placed on screen
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.tv_comment_name));
        return out;
    }

    private static String text(Activity screen, int id) {
        TextView v = screen.findViewById(id);
        // A hidden view, whether INVISIBLE or GONE, reads as "", the same as an empty text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Keeps only the simple class name, so a fully qualified LoginActivity name becomes
        // "LoginActivity".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The device's last known position (GPS), with the location permissions granted. */
    private static void deviceAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // A current time is stamped on the fix, so a reader that checks how old the fix is treats
        // it as fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled and given this fix as its last known location, which is what
        // the location screens read.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Signs the seeded user in as the app stores a login. */
    static void signIn(String uuid) {
        // The token is the id without its first two characters, after "tok-". That is the same
        // token call sends for that user.
        signIn(uuid, "tok-" + uuid.substring(2));
    }

    static void signIn(String uuid, String token) {
        // The chat name swaps each '-' for '_', so "u-seed-0002" becomes "im_u_seed_0002".
        signIn(uuid, token, null, "im_" + uuid.replace('-', '_'), "");
    }

    /** A note posted by another user straight to the server, as their app would. */
    private static void post(String uuid, String contents) throws Exception {
        // The note goes out as addNote with text only and isarea "0".
        call("addNote", uuid, "contents", contents, "isarea", "0");
    }

    /** A request another user's app sends to the social server (signed in as that seeded user); it must succeed. */
    private static void call(String path, String uuid, String... params) throws Exception {
        // Each request carries the acting user's id and the token derived from it, the same way
        // signIn derives it.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder().add("user_uuid", uuid).add("token", "tok-" + uuid.substring(2));
        // The params are name/value pairs. An odd count makes params[i + 1] go past the end and
        // throws.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.url() + "chat/v1/" + path).post(form.build()).build()).execute()) {
            // Any reply without "code":200 fails the test at once. The response is closed by
            // try-with-resources.
            assertTrue(r.body().string().contains("\"code\":200"));
        }
    }

    /** The row at the adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling brings the position into view, and the holder is looked up once the list has
        // bound it. At the end of a feed this can load the next page.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picture the row's heart shows. */
    private static int heart(View row) {
        // Reads the resource id the heart drawable was created from, such as square_like_yes or
        // square_like_no.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Goes through row, so it scrolls too and waits for the bound holder.
        return list.getChildViewHolder(row(list, position));
    }

    /** For each row of the list: the text its view id shows, or "" when the row has no such shown view. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // A hidden list, or one with no adapter, gives an empty list, so size checks keep failing
        // until the list is shown and loaded.
        if (!list.isShown() || list.getAdapter() == null) return out;
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // bound off screen: scrolling the list to read it would make it load more
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            View v = h.itemView.findViewById(id);
            // A view that is missing, not a TextView or not VISIBLE gives "", so every position
            // adds exactly one entry.
            out.add(v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "");
        }
        return out;
    }

    /** A note's picture cells as its row shows them: '+' holding an image, '-' empty, '.' not shown. */
    private static String cells(View row) {
        StringBuilder out = new StringBuilder();
        // Ten cells in fixed order: the single-picture cell, then the three rows of the grid. Four
        // pictures give ".++++.....".
        for (int id : new int[]{R.id.iv_one, R.id.iv_one_one, R.id.iv_one_two, R.id.iv_one_three, R.id.iv_two_one, R.id.iv_two_two,
                R.id.iv_two_three, R.id.iv_three_one, R.id.iv_three_two, R.id.iv_three_three}) {
            ImageView cell = row.findViewById(id);
            // A cell counts as not shown when it is missing or any parent hides it. A shown cell
            // with no drawable is empty.
            out.append(cell == null || !cell.isShown() ? '.' : cell.getDrawable() == null ? '-' : '+');
        }
        return out.toString();
    }

    private static String text(View row, int id) {
        // The id must exist in the row. Otherwise v is null and the call throws.
        TextView v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }
}

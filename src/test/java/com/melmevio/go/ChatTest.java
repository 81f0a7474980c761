/*
 * Robolectric tests that drive the app's group screens, message tab, chats, contact screens and
 * calls against StandInServer and the IM client, checking what the screens show and what the
 * server then holds. Each test signs a seeded user in with signIn, which writes the user record,
 * logs the IM client in as that user and deletes the local conversations, then builds screens with
 * Robolectric and waits on the main looper. A test that must see a request while it is still under
 * way holds the StandInServer class monitor, and the server gives no answer until the block ends.
 * The helpers at the end find views by shown text or by class, read one column of list rows, post
 * forms to the server directly and build the screen that another screen started last.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.melmevio.go.activity.group.FujinGengduoActivity;
import com.melmevio.go.activity.group.SelectGroupClassificationActivity;
import com.melmevio.go.activity.group.groupqun.CreateGroupdetailsActivity;
import com.melmevio.go.activity.group.groupqun.GroupClassActivity;
import com.melmevio.go.activity.group.groupqun.GroupCompleteActivity;
import com.melmevio.go.activity.shop.LoginActivity;
import com.melmevio.go.activity.shop.SetActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.data.account.LoginData;
import com.melmevio.go.dialog.UpdateDialog;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.easeui.media.VideoCallActivity;
import com.melmevio.go.easeui.media.VoiceCallActivity;
import com.melmevio.go.easeui.phone.PhoneChatActivity;
import com.melmevio.go.easeui.phone.PhoneFriendListActivity;
import com.melmevio.go.easeui.prople.PeopleNoticeListActivity;
import com.melmevio.go.easeui.prople.PersonMessageActivity;
import com.melmevio.go.easeui.prople.PersonSetActivity;
import com.melmevio.go.easeui.prople.PhoneBlackListActivity;
import com.melmevio.go.fragment.shop.MessageFragment;
import com.melmevio.go.fragment.square.SquareFragment;
import com.melmevio.go.fragment.square.SquareGroupFragment;
import com.melmevio.go.fragment.square.SquareRecommandFragment;
import com.melmevio.go.model.account.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups (square 群组 tab, join, create, members) and IM chat, contacts, calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    /**
     * Nicknames of the seeded users by number; index 0 is unused so that NICK[n] belongs to user
     * n, as signIn(n, …) expects.
     */
    private static final String[] NICK = {"", "Seed User 种子用户", "小林 Lin", "阿美 Mei", "老王 Wang"};
    /**
     * Group names as the server seeds them, used as expected list titles and chat titles.
     */
    private static final String RUNNERS = "晨跑团 Morning runners", BAKING = "烘焙小屋 Baking club", ENGLISH = "英语角 English corner";

    /** Chat screens left open keep listening to the IM service; a restarted app starts with none. */
    @Before
    public void freshServer() throws Exception {
        // Clears the stored user so each test begins signed out and signs in for itself.
        UserModel.clear();
        // what the home screen and the contact list ask for, granted as a user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.SEND_SMS, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- F. groups ----

    @Test
    public void groupTabListsCategoriesAndGroupsByCategoryAndSearch() {
        signIn(1, "");
        View tab = groupTab(openHome());
        RecyclerView categories = tab.findViewById(R.id.fenlei_rec), groups = tab.findViewById(R.id.group_rec);
        // The categories arrive from the server after the tab opens, so expect keeps idling until
        // they are listed.
        expect(Arrays.asList("兴趣 Hobbies", "生活 Life", "学习 Study"), () -> texts(categories));
        // nearest first (the page asks for groups near a fixed point in Beijing)
        expect(Arrays.asList(BAKING + "(烘焙 Baking)", RUNNERS + "(跑步 Running)", ENGLISH + "(英语 English)"),
                () -> column(groups, R.id.gengduo_fenlei_title));
        // The first, nearest group carries the VIP tag; the second one does not.
        assertTrue(groups.getChildAt(0).findViewById(R.id.group_vip_tag).isShown());
        assertFalse(groups.getChildAt(1).findViewById(R.id.group_vip_tag).isShown());
        // Picking the second category lists only its groups, here just the baking club.
        categories.getChildAt(1).performClick();
        expect(Arrays.asList(BAKING + "(烘焙 Baking)"), () -> column(groups, R.id.gengduo_fenlei_title));
        EditText box = tab.findViewById(R.id.schre_edit);
        box.setText("English");
        assertTrue(tab.findViewById(R.id.quxiao_img).isShown());
        // The search runs on the keyboard's done action, not as each letter is typed.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        expect(Arrays.asList(ENGLISH + "(英语 English)"), () -> column(groups, R.id.gengduo_fenlei_title));
        // The clear icon, shown once the box has text, empties the box.
        tab.findViewById(R.id.quxiao_img).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void joiningAnOpenGroupGreetsItAndOpensItsChat() {
        signIn(1, "");
        HomeActivity home = openHome();
        RecyclerView groups = groupTab(home).findViewById(R.id.group_rec);
        // All three rows must be bound before the pull-up, because pullUp checks that the adapter
        // still holds three items afterwards.
        expect(3, () -> groups.getChildCount());
        pullUp(groups); // 加入 reads the list on the screen, not the empty page the pull-up fetched
        // Row 1 is the runners group, which is open to all and has id 1.
        groups.getChildAt(1).findViewById(R.id.gengduo_fenlei_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("加群成功，快去跟小伙伴们打个招呼吧。", ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("group_id"));
        // What the opened chat shows: title, members link, the one greeting message sent on
        // joining, and the send button.
        List<String> greeted = Arrays.asList(RUNNERS, "群成员", NICK[1] + ": 大家好，我是" + NICK[1] + ",非常高兴能加入“" + RUNNERS + "”这个大家庭。", "发送");
        assertEquals(greeted, texts(Robolectric.buildActivity(GroupChatActivity.class, chat).setup().get().getWindow().getDecorView()));

        // 加入 once more: the server answers 您已在群中, so the chat opens with no 加群成功 and no second greeting
        ShadowToast.reset();
        groups.getChildAt(1).findViewById(R.id.gengduo_fenlei_btn).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // No new toast means the join was not counted as a fresh one.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(greeted, texts(next(home, GroupChatActivity.class).getWindow().getDecorView()));
    }

    @Test
    public void aVipGroupAsksANonMemberToBecomeVip() {
        signIn(1, "");
        HomeActivity home = openHome();
        RecyclerView groups = groupTab(home).findViewById(R.id.group_rec);
        expect(3, () -> groups.getChildCount());
        pullUp(groups);
        // Row 0 is the VIP group, so a user who is not VIP gets a dialog instead of joining.
        groups.getChildAt(0).findViewById(R.id.gengduo_fenlei_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming closes the dialog and opens the VIP page through the app's own link scheme.
        dialog.findViewById(R.id.vip_dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("appscheme://app.example/activity/column/threeninenine", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aJoinTheServerRefusesStillOpensTheChatWithoutGreeting() {
        signIn(1, "INV-LOCAL"); // the app holds a code the server doesn't know
        HomeActivity home = openHome();
        RecyclerView groups = groupTab(home).findViewById(R.id.group_rec);
        expect(3, () -> groups.getChildCount());
        // No pull-up here; row 0's join is refused by the server, yet group 2's chat still opens.
        groups.getChildAt(0).findViewById(R.id.gengduo_fenlei_btn).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("group_id"));
        assertEquals(null, ShadowToast.getLatestToast());
        // conversation gives null when none exists, so null or an empty conversation both mean no
        // greeting was stored.
        assertTrue(conversation("2") == null || conversation("2").getAllMessages().isEmpty());
    }

    @Test
    public void theFeedsGroupCardJoinsAGroupAndOpensTheMoreGroupsScreen() {
        signIn(1, "");
        HomeActivity home = openHome();
        // Opens the square tab; the recommended page is its first page.
        home.findViewById(R.id.tb_square).performClick();
        RecyclerView feed = page(home, SquareRecommandFragment.class).findViewById(R.id.lv_square);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The group card sits at the end of the feed, and the RecyclerView binds it only once it
        // is scrolled into view.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor(() -> feed.findViewById(R.id.ll_more_group) != null);
        RecyclerView cards = feed.findViewById(R.id.rv_groups);
        assertEquals(Arrays.asList(RUNNERS, BAKING, ENGLISH), column(cards, R.id.item_group_name));
        cards.getChildAt(0).findViewById(R.id.item_group_jion).performClick(); // open to all
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("group_id"));
        // The second card's group is VIP only, so its join button shows the VIP dialog.
        cards.getChildAt(1).findViewById(R.id.item_group_jion).performClick(); // VIP only
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        feed.findViewById(R.id.ll_more_group).performClick();
        assertEquals(FujinGengduoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingAGroupTakesItsClassAvatarNameAndIntroThenOpensItsChat() throws Exception {
        signIn(1, "");
        HomeActivity home = openHome();
        MessageFragment messages = openMessages(home);
        // The top-right image opens a popup menu whose 发起群聊 entry starts class selection.
        messages.getView().findViewById(R.id.youImageView).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊");
        SelectGroupClassificationActivity select = next(home, SelectGroupClassificationActivity.class);
        RecyclerView classes = select.findViewById(R.id.rv_select_group_classification);
        expect(Arrays.asList("兴趣 Hobbies", "运动 Sports", "音乐 Music", "生活 Life", "美食 Food", "宠物 Pets", "学习 Study", "语言 Languages"),
                () -> texts(classes));
        click(classes, "运动 Sports");
        // Picking a class shows a dialog of its subclasses; picking one starts the details screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跑步 Running");
        CreateGroupdetailsActivity details = next(select, CreateGroupdetailsActivity.class);
        // Submitting before an avatar is chosen is refused with a toast.
        details.findViewById(R.id.details_btn).performClick();
        assertEquals("请上传群头像！", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.head_image).performClick();
        // A temporary file chosen as the avatar through the picker result given below.
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Intent picker = shadowOf(details).getNextStartedActivity();
        // Feeds the picker's answer back under select_result, as a list of chosen paths, the way
        // the details screen reads it.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(avatar.getPath()))));
        ((EditText) details.findViewById(R.id.group_name_et)).setText("夜跑团");
        details.findViewById(R.id.details_btn).performClick();
        GroupCompleteActivity complete = next(details, GroupCompleteActivity.class);
        assertFalse(complete.findViewById(R.id.creat_group_radio_button).isShown()); // no invitation code
        // The counter shows characters left of 200; without an invitation code the invitation-only
        // box stays hidden.
        assertEquals("200/200", ((TextView) complete.findViewById(R.id.textnub)).getText().toString()); // all 200 left
        ((EditText) complete.findViewById(R.id.edit_group)).setText("每晚八点奥森");
        // Six characters typed leave 200 - 6 = 194.
        assertEquals("194/200", ((TextView) complete.findViewById(R.id.textnub)).getText().toString());
        complete.findViewById(R.id.complete_btn).performClick();
        waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        Intent chat = shadowOf(complete).getNextStartedActivity();
        assertEquals("夜跑团", chat.getStringExtra("GroupNickName"));
        // Reads the new group back from the server to check what the create request stored.
        JsonObject group = server("Group/memberList", "user_uuid", "u-seed-0001", "groups_id", chat.getStringExtra("group_id"));
        JsonObject info = group.getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("夜跑团", info.get("group_name").getAsString());
        assertEquals("每晚八点奥森", info.get("group_data").getAsString());
        assertEquals("跑步 Running", info.get("type_name").getAsString());
        // The avatar reached the server as a PNG data URI.
        assertTrue(info.get("image").getAsString().startsWith("data:image/png"));
        assertEquals(NICK[1], info.get("nickname").getAsString());
        // The creator's greeting is the one message in the new group's conversation.
        assertEquals(1, conversation(chat.getStringExtra("group_id")).getAllMessages().size()); // the greeting
    }

    @Test
    public void onlyAUserWithAnInvitationCodeMayMakeAGroupInvitationOnly() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        // The extras the details screen passes on: chosen image path, group name and a type id.
        Intent intent = new Intent().putStringArrayListExtra("img", new ArrayList<>(Arrays.asList(avatar.getPath())))
                .putExtra("groupname", "甜品研究所").putExtra("type", "211");
        signIn(1, "INV-OLD"); // a code the server doesn't grant: the box shows, the server refuses, as a plain toast
        GroupCompleteActivity refused = Robolectric.buildActivity(GroupCompleteActivity.class, intent).setup().get();
        // A code is held, so the invitation-only box shows and can be ticked.
        refused.findViewById(R.id.creat_group_radio_button).performClick();
        ((EditText) refused.findViewById(R.id.edit_group)).setText("只收会员");
        refused.findViewById(R.id.complete_btn).performClick();
        // The server's refusal arrives as this toast.
        waitFor(() -> "只有VIP会员才能创建VIP群".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is shown as a toast, not as an UpdateDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // A refused create starts no chat.
        assertNull(shadowOf(refused).getNextStartedActivity());

        // User 3 holds a code the server grants.
        signIn(3, "INV0003");
        GroupCompleteActivity complete = Robolectric.buildActivity(GroupCompleteActivity.class, intent).setup().get();
        CheckBox invitationOnly = complete.findViewById(R.id.creat_group_radio_button);
        assertTrue(invitationOnly.isShown());
        invitationOnly.performClick();
        ((EditText) complete.findViewById(R.id.edit_group)).setText("只收会员");
        complete.findViewById(R.id.complete_btn).performClick();
        waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        View tab = groupTab(openHome());
        RecyclerView groups = tab.findViewById(R.id.group_rec);
        // Four groups now, the three seeded ones and the new one; a list whose adapter is not yet
        // set counts as 0.
        expect(4, () -> groups.getAdapter() == null ? 0 : groups.getAdapter().getItemCount());
        EditText box = tab.findViewById(R.id.schre_edit);
        box.setText("甜品");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The search finds only the new group.
        expect(Arrays.asList("甜品研究所(烘焙 Baking)"), () -> column(groups, R.id.gengduo_fenlei_title));
        View row = groups.getChildAt(0);
        // Made invitation-only, the new group carries the VIP tag.
        assertTrue(row.findViewById(R.id.group_vip_tag).isShown());
    }

    @Test
    public void theOwnerSeesTheMembersAndDissolvesTheGroup() {
        signIn(2, ""); // 小林 owns 晨跑团, 阿美 is a member
        Intent open = new Intent().putExtra("group_id", "1").putExtra("GroupNickName", RUNNERS);
        GroupChatActivity left = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        tap(left.findViewById(R.id.zuoImageView)); // back closes the chat; 群成员 lies at the right edge
        assertTrue(left.isFinishing());
        // The members link ends exactly at the title bar's right edge.
        assertEquals(left.findViewById(R.id.title).getWidth(), left.findViewById(R.id.youTextView).getRight());
        assertNull(shadowOf(left).getNextStartedActivity());
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        // tap rather than performClick, so the touch goes to whatever view lies at that point,
        // which shows the link is reachable.
        tap(chat.findViewById(R.id.youTextView));
        GroupClassActivity members = next(chat, GroupClassActivity.class);
        RecyclerView list = members.findViewById(R.id.group_class_rec);
        // The member list holds users 2 and 3.
        expect(Arrays.asList(NICK[2], NICK[3]), () -> column(list, R.id.group_class_item_text));
        click(members.findViewById(R.id.group_class_det), "解散群组");
        // Dissolving finishes the members screen and the chat behind it.
        waitFor(members::isFinishing);
        assertTrue(chat.isFinishing());
        // The server answers 404 for the members of a dissolved group.
        assertEquals(404, server("Group/memberList", "user_uuid", "u-seed-0002", "groups_id", "1").get("code").getAsInt());
    }

    @Test
    public void aNonMembersDissolveIsRefusedAndTheMembersScreenStaysOpen() {
        signIn(1, ""); // Seed User is not in 晨跑团, whose chat opens as a refused join opens it
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("group_id", "1").putExtra("GroupNickName", RUNNERS)).setup().get();
        tap(chat.findViewById(R.id.youTextView));
        GroupClassActivity members = next(chat, GroupClassActivity.class);
        RecyclerView list = members.findViewById(R.id.group_class_rec);
        expect(Arrays.asList(NICK[2], NICK[3]), () -> column(list, R.id.group_class_item_text));
        click(members.findViewById(R.id.group_class_det), "解散群组"); // the server answers 您不在该群中
        // The refusal is only logged under the GroupClassActivity tag, so the test waits for that
        // log line.
        waitFor(() -> ShadowLog.getLogsForTag("GroupClassActivity").stream().anyMatch(l -> l.msg.contains("您不在该群中")));
        assertFalse(members.isFinishing());
        assertFalse(chat.isFinishing());
        // Group 1 still exists on the server.
        assertEquals(200, server("Group/memberList", "user_uuid", "u-seed-0002", "groups_id", "1").get("code").getAsInt());
    }

    // ---- G. IM ----

    @Test
    public void theMessageTabListsConversationsWithKnownPeopleAndGroups() {
        signIn(1, "");
        // Makes user 1 a member of group 1 on the server, so its conversation is listed as a known
        // group.
        server("Group/apply", "user_uuid", "u-seed-0001", "gropu_id", "1");
        // User 3's message arrives in group 1, so it is listed under the group.
        receive(im(3), "早上好", "1");
        receive(im(4), "你是谁？", null); // not a contact: not listed
        // User 2's chat gets an outgoing message and then a reply.
        send("周六一起跑步？", im(2));
        receive(im(2), "好啊", null);
        HomeActivity home = openHome();
        ListView list = openMessages(home).getView().findViewById(R.id.phone_chat_list);
        // waitWithClock lets delayed work run, which the list needs before it fills.
        waitWithClock(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(NICK[2], RUNNERS), column(list, R.id.tv_name)); // newest first
        assertEquals(Arrays.asList("好啊", "早上好"), column(list, R.id.tv_content));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_number).isShown()); // unread
        list.getChildAt(0).findViewById(R.id.rl_message).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // A one-to-one row opens the chat with the contact's IM name and type users.
        assertEquals("users", chat.getStringExtra("types"));
        assertEquals(im(2), chat.getStringExtra("im_user_name"));
        list.getChildAt(1).findViewById(R.id.rl_message).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("group_id"));
        // Deleting the row removes the local conversation too, so conversation gives null.
        list.getChildAt(0).findViewById(R.id.tv_item_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(null, conversation(im(2)));
    }

    @Test
    public void asAPagersPageTheMessageTabWaitsToBeShownAndListsAgainWhenItComesBack() {
        new MessageFragment().setUserVisibleHint(false); // a pager does so before the page is made
        signIn(1, "");
        receive(im(2), "好啊", null);
        HomeActivity home = openHome();
        MessageFragment messages = openMessages(home);
        waitWithClock(() -> ((ListView) messages.getView().findViewById(R.id.phone_chat_list)).getChildCount() == 1);
        // Detach and attach destroy and rebuild the tab's view, as a pager does when the page goes
        // out and comes back.
        home.getSupportFragmentManager().beginTransaction().detach(messages).commitNow(); // the page leaves
        home.getSupportFragmentManager().beginTransaction().attach(messages).commitNow(); // and comes back
        ListView list = messages.getView().findViewById(R.id.phone_chat_list);
        waitWithClock(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(NICK[2]), column(list, R.id.tv_name));
    }

    @Test
    public void turningThePhoneWhileTheMessageTabLoadsListsItsConversations() {
        signIn(1, "");
        receive(im(2), "好啊", null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle(); // the mall tab has its answers
        synchronized (StandInServer.class) { // the server answers nothing while the test holds it
            openMessages(home.get());
            // The activity is rebuilt while the tab's request is held, so the answer can only land
            // after the turn.
            home.recreate(); // the phone turns while the tab loads
        }
        // The tab is looked up again in the recreated activity; its list must fill once the server
        // answers.
        ListView list = openMessages(home.get()).getView().findViewById(R.id.phone_chat_list);
        waitWithClock(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(NICK[2]), column(list, R.id.tv_name));
    }

    @Test
    public void theMessageTabTakesASystemMessageWithoutAPictureAndEndsAPullWhenTheLoginHasExpired() throws Exception {
        // Edits the server's seed data through reflection before any request reads it.
        java.lang.reflect.Field seed = StandInServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(null)).getAsJsonObject("social").getAsJsonArray("system_messages").get(0).getAsJsonObject()
                .remove("image"); // a system message without a picture
        signIn(1, "");
        receive(im(2), "好啊", null);
        HomeActivity home = openHome();
        View tab = openMessages(home).getView();
        waitWithClock(() -> ((ListView) tab.findViewById(R.id.phone_chat_list)).getChildCount() == 1);
        signIn("u-seed-0001", "tok-old", NICK[1], im(1), ""); // the login expires
        SmartRefreshLayout pull = tab.findViewById(R.id.smart_refresh);
        synchronized (StandInServer.class) { // holds the server's answer, so the refresh is seen under way
            // Dragging down by half the layout's height starts a refresh.
            drag(pull, pull.getHeight() / 2);
            assertTrue(pull.isRefreshing());
        }
        // The pull must end even though the server refuses the expired token.
        waitWithClock(() -> !pull.isRefreshing());
    }

    @Test
    public void anArrivingMessageRaisesANotificationThatOpensItsChat() {
        signIn(1, "");
        // The home screen is opened first so the app is listening when the message arrives.
        openHome();
        receive(im(2), "好啊", null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The arriving message raised a notification.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您收到一条消息", shadowOf(n).getContentText().toString());
        // Opens the screen the notification's content intent names, as tapping it would.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        expect(NICK[2], () -> ((TextView) room.findViewById(R.id.zhongTextView)).getText().toString());
    }

    @Test
    public void aChatShowsWhatIsTypedAndWhatArrives() {
        signIn(1, "");
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("types", "users")
                .putExtra("im_user_name", im(4)).putExtra("to_user_uuid", "u-seed-0004")).setup().get();
        expect(NICK[4], () -> ((TextView) room.findViewById(R.id.zhongTextView)).getText().toString());
        View chat = room.findViewById(R.id.ec_layout_container);
        // Waits for the send button to be shown before typing.
        waitFor(() -> find(chat, "发送") != null);
        // The first shown text view with no text is taken as the input box.
        EditText input = (EditText) find(chat, "");
        input.setText("你好，老王");
        click(chat, "发送");
        // Sending empties the input box.
        assertEquals("", input.getText().toString());
        receive(im(4), "你好！", null);
        // One idle lets the received message reach the list.
        waitFor(() -> true);
        ListView rows = (ListView) find(chat, ListView.class);
        assertEquals(Arrays.asList(NICK[1] + ": 你好，老王", NICK[4] + ": 你好！"), texts(rows));
        assertEquals(2, conversation(im(4)).getAllMessages().size());
        assertEquals(0, conversation(im(4)).getUnreadMsgCount()); // read while shown
        assertTrue(friends().contains(im(4))); // opening the chat made them friends
    }

    @Test
    public void theShopChatIsTitledWithTheShopsName() {
        signIn(1, "");
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("types", "shop")
                .putExtra("im_user_name", SHOP_IM)).setup().get();
        // The title is the shop's name from the server, not the shop's IM name.
        expect("官方旗舰店 Official Store", () -> ((TextView) room.findViewById(R.id.zhongTextView)).getText().toString());
        View chat = room.findViewById(R.id.ec_layout_container);
        waitFor(() -> find(chat, "发送") != null);
        ((EditText) find(chat, "")).setText("有货吗？");
        click(chat, "发送");
        // The typed text is stored in the shop's conversation.
        assertEquals(1, conversation(SHOP_IM).getAllMessages().size());
        room.findViewById(R.id.zuoImageView).performClick();
        assertTrue(room.isFinishing());

        // opened by the shop's link, the chat takes its type from the link
        ChatRoomActivity linked = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("appscheme://app.example/activity/chatroom?im_user_name=" + SHOP_IM + "&types=shop"))).setup().get();
        // The link's query names the shop and its type, which give the same title.
        expect("官方旗舰店 Official Store", () -> ((TextView) linked.findViewById(R.id.zhongTextView)).getText().toString());

        // left before the shop's answer comes: the late answer finds the chat closed
        ActivityController<ChatRoomActivity> left;
        synchronized (StandInServer.class) {
            left = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("types", "shop")
                    .putExtra("im_user_name", SHOP_IM)).setup();
            left.get().findViewById(R.id.zuoImageView).performClick();
            // Destroyed while the server is held, so the title answer arrives only after the
            // screen is gone.
            left.pause().stop().destroy();
        }
        // The late answer is handled without failing, and the title still gets set.
        expect("官方旗舰店 Official Store", () -> ((TextView) left.get().findViewById(R.id.zhongTextView)).getText().toString());
        waitFor(() -> true);
    }

    @Test
    public void theAddressBookMatchesContactsAndInvitesTheOthersBySms() {
        signIn(1, "");
        // Entries whose numbers are written with spaces, a country code and dashes.
        contacts("小林", "138 0013 8001", "阿美", "+86 138-0013-8002", "妈妈", "13912345678");
        PhoneFriendListActivity book = Robolectric.buildActivity(PhoneFriendListActivity.class, new Intent().putExtra("type", "list")).setup().get();
        ListView list = book.findViewById(R.id.phone_friend_list);
        waitFor(() -> list.getChildCount() == 3);
        // In list mode the search bar stays hidden.
        assertFalse(book.findViewById(R.id.ll_search).isShown());
        assertEquals(Arrays.asList("小林", "阿美", "妈妈"), column(list, R.id.tv_name));
        // Only the first contact is a friend; the others offer an SMS invitation.
        assertEquals(Arrays.asList("已添加", "邀请", "邀请"), column(list, R.id.tv_type));
        // Clicking the row itself, not its invite label, of a contact that is not a friend only
        // shows a toast.
        list.getChildAt(1).performClick();
        assertEquals("还没有和对方匹配成功哦", ShadowToast.getTextOfLatestToast());
        list.getChildAt(2).findViewById(R.id.tv_type).performClick();
        Intent sms = shadowOf(book).getNextStartedActivity();
        // The invitation goes to the contact's number through the SMS app.
        assertEquals("smsto:13912345678", sms.getDataString());
        assertEquals(book.getString(R.string.invite_friend), sms.getStringExtra("sms_body"));
        // A friend's row opens their profile by uuid.
        list.getChildAt(0).performClick();
        Intent profile = shadowOf(book).getNextStartedActivity();
        assertEquals(PersonMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u-seed-0002", profile.getStringExtra("uuid"));
    }

    @Test
    public void findingAUserByPhoneOpensTheirPageOrInvitesBySms() {
        signIn(1, "");
        PhoneFriendListActivity find = Robolectric.buildActivity(PhoneFriendListActivity.class, new Intent().putExtra("type", "search")).setup().get();
        EditText box = find.findViewById(R.id.et_search);
        shadowOf(find).setCurrentFocus(box); // the user taps into the box
        // An empty box is refused with a toast.
        find.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        box.setText("13800138002");
        find.findViewById(R.id.tv_search).performClick();
        TextView action = find.findViewById(R.id.tv_type);
        expect("阿美 Mei", () -> ((TextView) find.findViewById(R.id.tv_result)).getText().toString());
        // A number that belongs to a user offers their page.
        assertTrue(action.isShown());
        assertEquals("查看主页", action.getText().toString());
        action.performClick();
        assertEquals("u-seed-0003", shadowOf(find).getNextStartedActivity().getStringExtra("to_user_uuid"));
        box.setText("13900000000");
        find.findViewById(R.id.tv_search).performClick();
        // A number with no user turns the action into an SMS invitation.
        expect("短信邀请", () -> action.getText().toString());
        assertEquals("13900000000", ((TextView) find.findViewById(R.id.tv_result)).getText().toString());
        action.performClick();
        assertEquals("smsto:13900000000", shadowOf(find).getNextStartedActivity().getDataString());
        // Emptying the box hides the result row.
        box.setText("");
        assertFalse(find.findViewById(R.id.rl_result).isShown());
    }

    @Test
    public void aContactsProfileTakesARemarkNameAndOffersAChat() {
        signIn(1, "");
        PersonMessageActivity profile = openProfile("u-seed-0002");
        // The profile lists its title, the nickname and the chat button.
        expect(Arrays.asList("详细资料", NICK[2], "聊天"), () -> texts(profile.getWindow().getDecorView()));
        profile.findViewById(R.id.youImageView).performClick();
        PersonSetActivity settings = next(profile, PersonSetActivity.class);
        EditText name = settings.findViewById(R.id.et_name);
        // One character is too short; the check runs as the text changes, with no button.
        name.setText("小");
        assertEquals("昵称长度有误！应为2至12个字符，中文、英文各占一个字符", ShadowToast.getTextOfLatestToast());
        // A valid name is saved, as the toast shows once the server answers.
        name.setText("跑友小林");
        waitFor(() -> "备注已保存".equals(ShadowToast.getTextOfLatestToast()));
        PersonMessageActivity again = openProfile("u-seed-0002");
        // Opened again, the profile shows the remark before the nickname.
        expect(Arrays.asList("详细资料", "跑友小林", NICK[2], "聊天"), () -> texts(again.getWindow().getDecorView()));
        again.findViewById(R.id.tv_chat).performClick();
        ChatRoomActivity room = next(again, ChatRoomActivity.class);
        // The chat started from the profile is titled with the remark.
        expect("跑友小林", () -> ((TextView) room.findViewById(R.id.zhongTextView)).getText().toString());
    }

    @Test
    public void aBlockedContactLeavesTheFriendsListUntilUnblockedFromTheBlackList() {
        signIn(1, "");
        // An empty name extra, since only the block switch is used here.
        PersonSetActivity settings = Robolectric.buildActivity(PersonSetActivity.class,
                new Intent().putExtra("name", "").putExtra("to_user_uuid", "u-seed-0002")).setup().get();
        settings.findViewById(R.id.sv_black).performClick();
        // Blocking takes the contact off the server's friends list.
        waitFor(() -> !friends().contains(im(2)));
        PhoneBlackListActivity black = Robolectric.buildActivity(PhoneBlackListActivity.class).setup().get();
        ListView list = black.findViewById(R.id.phone_friend_black);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(NICK[2]), column(list, R.id.tv_name));
        // The switch in the black list unblocks and puts the contact back among friends.
        list.getChildAt(0).findViewById(R.id.sv_black).performClick();
        waitFor(() -> friends().contains(im(2)));
    }

    @Test
    public void friendsPickedInTheNoticeListAreNotifiedOnce() {
        signIn(1, "");
        PeopleNoticeListActivity notices = Robolectric.buildActivity(PeopleNoticeListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.phone_notice);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(NICK[2]), column(list, R.id.tv_name));
        ImageView mark = list.getChildAt(0).findViewById(R.id.iv_notice);
        // An unpicked row shows report_no; getCreatedFromResId tells which resource the drawable
        // came from.
        assertEquals(R.drawable.report_no, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // With nobody picked, sending is refused.
        click(notices.findViewById(R.id.titlebarUI), "发送通知");
        assertEquals("没有可以通知的好友", ShadowToast.getTextOfLatestToast());
        // Picking the row marks it with report_select.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> true);
        assertEquals(R.drawable.report_select, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_notice)).getDrawable()).getCreatedFromResId());
        click(notices.findViewById(R.id.titlebarUI), "发送通知");
        waitFor(() -> "通知好友成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !list.getChildAt(0).findViewById(R.id.iv_notice).isShown()); // sent: no longer pickable
        JsonObject buddy = server("buddyList", "user_uuid", "u-seed-0001", "token", "tok-seed-0001")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The server now holds the friend with status "1".
        assertEquals("1", buddy.get("status").getAsString());
    }

    @Test
    public void sendingBeforeTheNoticeListHasLoadedSaysThereIsNoOneToNotify() {
        signIn(1, "");
        PeopleNoticeListActivity notices;
        synchronized (StandInServer.class) { // holds the server's answer, so the friend list is not there yet
            notices = Robolectric.buildActivity(PeopleNoticeListActivity.class).setup().get();
            click(notices.findViewById(R.id.titlebarUI), "发送通知");
            assertEquals("没有可以通知的好友", ShadowToast.getTextOfLatestToast());
        }
        ListView list = notices.findViewById(R.id.phone_notice);
        waitFor(() -> list.getChildCount() == 1); // the screen goes on and lists the friend
    }

    @Test
    public void theStandaloneConversationListShowsChatsWithFriends() {
        signIn(1, "");
        receive(im(2), "在吗？", null);
        // A stranger's message is left out; only friends' chats are listed.
        receive(im(4), "你是谁？", null);
        PhoneChatActivity chats = Robolectric.buildActivity(PhoneChatActivity.class).setup().get();
        ListView list = chats.findViewById(R.id.phone_chat_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(NICK[2]), column(list, R.id.tv_name));
        assertEquals(Arrays.asList("在吗？"), column(list, R.id.tv_content));
        list.getChildAt(0).findViewById(R.id.rl_message).performClick();
        ChatRoomActivity room = next(chats, ChatRoomActivity.class);
        expect(NICK[2], () -> ((TextView) room.findViewById(R.id.zhongTextView)).getText().toString());
    }

    @Test
    public void anIncomingCallIsAnsweredWithTheCallersNameAndHungUp() {
        signIn(1, "");
        Application app = RuntimeEnvironment.getApplication();
        // A video call coming in makes the IM client start the video call screen from the
        // application.
        EMClient.getInstance().callManager().receiveCall(app, im(2), "video"); // 小林 calls
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), ring.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, ring).setup().get();
        // Ringing shows the caller's nickname, the invitation, hang up and answer.
        assertEquals(Arrays.asList(NICK[2], "邀请你进行视频通话", "挂断", "接听"), texts(call.getWindow().getDecorView()));
        call.findViewById(R.id.btn_call_answer).performClick();
        // Once answered, the answer button is gone.
        assertEquals(Arrays.asList(NICK[2], "视频通话中", "挂断"), texts(call.getWindow().getDecorView()));
        call.findViewById(R.id.btn_call_hangup).performClick();
        assertTrue(call.isFinishing());
        // Hanging up leaves the call manager idle.
        assertEquals(EMCallManager.CallState.IDLE, EMClient.getInstance().callManager().getCallState());
        // A call with no type is taken as a voice call.
        EMClient.getInstance().callManager().receiveCall(app, im(3), null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ring = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), ring.getComponent().getClassName());
        VoiceCallActivity voice = Robolectric.buildActivity(VoiceCallActivity.class, ring).setup().get();
        voice.findViewById(R.id.btn_call_hangup).performClick(); // refused
        assertTrue(voice.isFinishing());
        assertEquals(EMCallManager.CallState.IDLE, EMClient.getInstance().callManager().getCallState());
    }

    @Test
    public void aTextReachesTheOtherUsersMessageTabAndChatOneToOneAndInTheirGroup() {
        signIn(3, ""); // 阿美 has used this phone before
        signIn(2, ""); // 小林 writes to her from her contact page and in 晨跑团, where both are members
        GroupChatActivity runners = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("group_id", "1").putExtra("GroupNickName", RUNNERS)).setup().get();
        // The group message is sent first, so it is the older one in the lists read later.
        type(runners, "周六跑二十公里");
        PersonMessageActivity profile = openProfile("u-seed-0003");
        expect(Arrays.asList("详细资料", NICK[3], "聊天"), () -> texts(profile.getWindow().getDecorView()));
        profile.findViewById(R.id.tv_chat).performClick();
        type(next(profile, ChatRoomActivity.class), "明早一起跑？");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_tuichudenglu).performClick(); // 小林 signs out, 阿美 logs in
        // Confirms the sign-out in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_count_input_sure).performClick();
        // Logs user 3 in with the code the server sends to her number.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138002");
        HomeActivity home = openHome();
        ListView list = openMessages(home).getView().findViewById(R.id.phone_chat_list);
        waitWithClock(() -> column(list, R.id.tv_name).contains(RUNNERS));
        assertEquals(Arrays.asList(NICK[2], RUNNERS), column(list, R.id.tv_name)); // the group once, not under 小林 too
        assertEquals(Arrays.asList("明早一起跑？", "周六跑二十公里"), column(list, R.id.tv_content));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_number).isShown()); // unread
        list.getChildAt(0).findViewById(R.id.rl_message).performClick();
        ChatRoomActivity chat = next(home, ChatRoomActivity.class);
        waitFor(() -> find(chat.getWindow().getDecorView(), ListView.class) != null);
        expect(Arrays.asList(NICK[2] + ": 明早一起跑？"), () -> texts(find(chat.getWindow().getDecorView(), ListView.class)));
        waitWithClock(() -> column(list, R.id.tv_name).contains(RUNNERS)); // the tab reloads as a chat opens
        list.getChildAt(column(list, R.id.tv_name).indexOf(RUNNERS)).findViewById(R.id.rl_message).performClick();
        GroupChatActivity group = next(home, GroupChatActivity.class);
        // A group message line carries the sender's IM name, not the nickname.
        assertEquals(Arrays.asList(im(2) + ": 周六跑二十公里"), texts(find(group.getWindow().getDecorView(), ListView.class)));
    }

    @Test
    public void anotherAccountLoggingInAfterAnExpiredLoginSignsInToImAsItself() {
        signIn(2, "");
        signIn("u-seed-0002", "tok-expired", NICK[2], im(2), ""); // 小林's login has expired
        HomeActivity home = openHome();
        home.findViewById(R.id.tb_my).performClick();
        View[] login = new View[1]; // the expired login's dialog, whatever other dialog shows after it
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (login[0] = d.findViewById(R.id.dialog_count_input_sure)) != null));
        login[0].performClick(); // 登录
        logIn(next(home, LoginActivity.class), "13800138002"); // as 阿美
        // The IM client now runs as the user who just logged in, not the expired one.
        assertEquals(im(3), EMClient.getInstance().getCurrentUser());
    }

    // ---- helpers ----

    /** Types the text into the screen's chat and sends it. */
    private static void type(Activity screen, String text) {
        // The whole window is searched, since the input and the send button are inside the
        // screen's chat view.
        View chat = screen.getWindow().getDecorView();
        waitFor(() -> find(chat, "发送") != null);
        ((EditText) find(chat, EditText.class)).setText(text);
        click(chat, "发送");
    }

    /** Logs in on the login screen with the SMS code the server sends to the phone. */
    private static void logIn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // Asks the server to send a code; smsCode reads it back once the server has it.
        login.findViewById(R.id.tv_get_number).performClick();
        waitFor(() -> StandInServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_number)).setText(StandInServer.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the login screen.
        waitFor(login::isFinishing);
    }

    /**
     * IM name of the shop account that the server knows.
     */
    private static final String SHOP_IM = "im_shop_0000000000000000000000001";

    /** The phone's address book: pairs of name and number. */
    private static void contacts(String... nameAndNumber) {
        // Set before the provider is made; query reads the array on every call.
        Contacts.rows = nameAndNumber;
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Registers the provider under the contacts authority, so the app's phone-number query
        // reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(info);
    }

    /** The device's contacts provider, as far as the phone-number query goes. */
    public static class Contacts extends ContentProvider {
        /**
         * Alternating name and number; the length must be even, since query reads each name with
         * the entry after it.
         */
        static String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query answers the same two columns, whatever URI, projection or selection it
            // asks for.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < rows.length; i += 2) c.addRow(new Object[]{rows[i], rows[i + 1]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A text the signed-in user sends through the IM service. */
    private static void send(String text, String to) {
        // Sent as the user the IM client is logged in as.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    /** A text arriving from another IM user (to a group when group is set), as the IM service delivers it. */
    private static void receive(String from, String text, String group) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new EMTextMessageBody(text));
        // Without a group the message stays a one-to-one message from the sender.
        if (group != null) {
            m.setChatType(EMMessage.ChatType.GroupChat);
            m.setTo(group);
        }
        // Stored in the local conversations, where the message tab and chats read it.
        EMClient.getInstance().chatManager().saveMessage(m);
        try {
            Thread.sleep(2); // distinct message times
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The IM names the server lists as the signed-in user's contacts. */
    private static List<String> friends() {
        List<String> out = new ArrayList<>();
        // Asks the server for the signed-in user's friends with that user's token.
        for (JsonElement e : server("friendslist", "user_uuid", UserModel.getUserInfo().getUuid(), "token",
                UserModel.getUserInfo().getToken()).getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("im_user_name").getAsString());
        }
        return out;
    }

    /**
     * Builds a contact's profile screen by uuid.
     */
    private static PersonMessageActivity openProfile(String uuid) {
        return Robolectric.buildActivity(PersonMessageActivity.class, new Intent().putExtra("uuid", uuid)).setup().get();
    }

    /** Like waitFor, letting the main thread's clock run on (for delayed work). */
    private static void waitWithClock(Condition condition) {
        waitFor(() -> {
            // Advances the main looper's clock by 100 ms on each try, so postDelayed work comes
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.holds();
        });
    }

    /**
     * Depth-first search for the first view of the class; unlike find by text it also looks under
     * hidden views.
     */
    private static View find(View view, Class<? extends View> kind) {
        if (kind.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Posts the form to the stand-in chat server and returns its reply (to look at what the server holds). */
    private static JsonObject server(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Each pair becomes key=value with the value URL-encoded, e.g. ("a", "x y", "b",
                // "1") gives a=x+y&b=1.
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // Server paths sit under chat/v1/ of the address StandInServer gives.
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.url() + "chat/v1/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form is written before the reply is read, and reading the reply sends the
            // request.
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any failure fails the test, with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** Builds the screen the activity started last, which must be of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the message tab from the bottom bar and returns its fragment.
     */
    private static MessageFragment openMessages(HomeActivity home) {
        home.findViewById(R.id.tb_message).performClick();
        // One idle lets the tab's fragment transaction run before the fragments are searched.
        waitFor(() -> true);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment) return (MessageFragment) f;
        throw new AssertionError("no message tab");
    }

    /** The view of the square tab's page of the given class. */
    private static View page(HomeActivity home, Class<? extends Fragment> kind) {
        // A one-element array lets the waiting lambda hand back the view it found.
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SquareFragment) {
                    // The pages are child fragments of the square tab, so they are searched in its
                    // child manager.
                    for (Fragment page : f.getChildFragmentManager().getFragments()) if (kind.isInstance(page)) found[0] = page.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * IM name of seeded user n, e.g. im(2) gives im_u_seed_0002.
     */
    private static String im(int n) {
        return "im_u_seed_000" + n;
    }

    /** Signs the seeded user n in as the login screen does: the user record and the IM account. */
    private static void signIn(int n, String invitationCode) {
        LoginData user = new LoginData();
        user.setUuid("u-seed-000" + n);
        user.setToken("tok-seed-000" + n);
        user.setNickname(NICK[n]);
        user.setImage("http://img.app.example/u" + n + ".png");
        user.setIm_user_name(im(n));
        user.setIm_password("im-pass-000" + n);
        user.setInvitation_code(invitationCode);
        user.setTypes("users");
        UserModel.saveUserInfo(user);
        // Logs out the IM user of an earlier sign-in, so the login below starts afresh as user n.
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(im(n), "im-pass-000" + n, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed IM login fails the test at once.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Iterates a copy of the keys, since deleting changes the map; every test therefore starts
        // with no local conversations.
        for (String id : new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet())) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    /**
     * Looks up a one-to-one conversation without making one, so one that does not exist gives
     * null.
     */
    private static EMConversation conversation(String id) {
        return EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    /**
     * Builds the home screen through create, start and resume.
     */
    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Drags the group list up as a finger does, so the page loads more, and waits for that page. */
    private static void pullUp(RecyclerView groups) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) groups.getParent();
        synchronized (StandInServer.class) { // holds the server's answer, so the load is seen under way
            // Dragging up by half the layout's height starts a load of more groups.
            drag(refresh, -refresh.getHeight() / 2);
            assertTrue(refresh.isLoading());
        }
        waitFor(() -> !refresh.isLoading());
        // The extra page came back empty, so the adapter still holds three groups.
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    /** Opens the square tab's 群组 page and returns its view. */
    private static View groupTab(HomeActivity home) {
        home.findViewById(R.id.tb_square).performClick();
        waitFor(() -> true);
        // The group page is the tab layout's entry titled 群组.
        click(home.findViewById(R.id.xTablayout), "群组");
        return page(home, SquareGroupFragment.class);
    }

    /** Taps the shown text: the click goes to it or to the nearest clickable view around it. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // One idle lets the click's work run before the test goes on.
        waitFor(() -> true);
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly.
     */
    private static View find(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the view with this id in each row of the list. */
    private static List<String> column(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        // Each row must hold a TextView with this id; only rows bound as children are read.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }
}

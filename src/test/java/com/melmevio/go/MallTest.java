/*
 * Robolectric tests for the mall home screen, product detail and its style dialog, the search
 * screen with its history and sorting, the category tabs, the pop-up ad, and the classify and
 * circle fragments, all backed by StandInServer. Tests open HomeActivity through openHome and
 * reach other screens by building each activity from the intent the previous one started, since
 * Robolectric records started activities rather than launching them. scrollThrough, titles, text
 * and withText read what the lists and dialogs show, and assertOpens resolves a started intent to
 * its activity. Each test starts signed out, and those needing a user sign in themselves; tests
 * that set StandInServer.offline reset it in finally so later tests see the server again.
 */
package com.melmevio.go;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevio.go.activity.shop.CommodityDetailActivity;
import com.melmevio.go.activity.shop.SearchActivity;
import com.melmevio.go.activity.shop.SureOrderActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.data.account.LoginData;
import com.melmevio.go.dialog.UpdateDialog;
import com.melmevio.go.dialog.WebDialog;
import com.melmevio.go.fragment.shop.ClassifyFragment;
import com.melmevio.go.fragment.shop.FenleiFragment;
import com.melmevio.go.holder.BannerHolder;
import com.melmevio.go.holder.ChannelHolder;
import com.melmevio.go.holder.CommandListHolder;
import com.melmevio.go.holder.CommandTitleHolder;
import com.melmevio.go.holder.NoDataHolder;
import com.melmevio.go.holder.SectionFourHolder;
import com.melmevio.go.holder.SectionThreeHolder;
import com.melmevio.go.holder.WebHolder;
import com.melmevio.go.model.account.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import stand.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab (home, items, search, category tabs, pop-up ad) and the category and circle screens. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends AppTest {
    /** Banner, channels, three sections, the recommendation title: the rows above the products. */
    private static final int ROWS = 6;
    /**
     * The titles the keyword 鞋 matches, in the order of the default sort and also of the
     * highest-price-first sort.
     */
    private static final List<String> SHOES = Arrays.asList("跑步鞋 Running Shoes", "帆布鞋 Canvas Shoes", "拖鞋 Slippers");

    /**
     * Set by openHome or openHomeOffline; tests and helpers always act on the latest activity, its
     * section list and its refresh layout.
     */
    private HomeActivity home;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    @Before
    public void signedOut() {
        // Every test starts with no stored user; the tests that need one sign in themselves.
        UserModel.clear();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.lv_section);
        refresh = home.findViewById(R.id.refreshLayout);
        // Returns only once the section list has laid out at least one row, so the first load has
        // arrived.
        waitFor(() -> list.getChildCount() > 0);
    }

    @Test
    public void homeShowsItsRowsAndScrollingLoadsPagesUntilNoMore() {
        openHome();
        assertEquals(Arrays.asList("食品 Food", "家居 Home", "服饰 Clothing", "数码 Digital"), texts(home.findViewById(R.id.tab)));
        assertEquals("搜索商品 Search products", ((TextView) home.findViewById(R.id.tv_guding_sousuo)).getText().toString());
        // The banner's first child is its ViewPager, which must hold 3 pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        Set<Class<?>> rows = new LinkedHashSet<>();
        List<String> titles = scrollThrough(list, rows);
        // Every kind of row must appear in this order while scrolling, ending with NoDataHolder,
        // the end row shown once no more pages remain.
        assertEquals(Arrays.asList(BannerHolder.class, ChannelHolder.class, SectionThreeHolder.class, SectionFourHolder.class,
                WebHolder.class, CommandTitleHolder.class, CommandListHolder.class, NoDataHolder.class), new ArrayList<>(rows));
        assertEquals(24, titles.size()); // a page of 20, then the last 4
        assertEquals("有机大米 Organic Rice 5kg", titles.get(0));
        assertEquals("头戴耳机 Over-ear Headphones", titles.get(23));
        // With the last page shorter than 20, load-more is switched off.
        assertFalse(refresh.isEnableLoadMore());
    }

    @Test
    public void pullingDownAtTheTopReloadsTheFirstPage() {
        openHome();
        scrollThrough(list, new LinkedHashSet<>());
        // After scrolling to the end: 6 header rows, 24 products and the end row, 6 + 24 + 1 = 31
        // items.
        assertEquals(ROWS + 24 + 1, list.getAdapter().getItemCount());
        // iv_go_up scrolls back to the top; the pull only counts as a refresh once the list cannot
        // scroll further up.
        home.findViewById(R.id.iv_go_up).performClick();
        waitFor(() -> !list.canScrollVertically(-1));
        // A positive drag of half the layout's height pulls down, the refresh gesture.
        drag(refresh, refresh.getHeight() / 2);
        waitFor(() -> !refresh.isRefreshing());
        // The refresh replaces both pages and the end row with the first page alone, 6 + 20 = 26
        // items, and load-more comes back on.
        assertEquals(ROWS + 20, list.getAdapter().getItemCount());
        assertTrue(refresh.isEnableLoadMore());
    }

    @Test
    public void withTheServerGoneTheLastPageShowsFromTheCache() {
        try {
            // With the server unreachable and nothing cached, the empty view ll_kong must show.
            StandInServer.offline = true;
            openHomeOffline();
            assertTrue(home.findViewById(R.id.ll_kong).isShown()); // nothing cached yet
            StandInServer.offline = false;
            // tv_kong retries with the server back, loading the first page that the next offline
            // start shows.
            home.findViewById(R.id.tv_kong).performClick();
            waitFor(() -> list.isShown() && list.getChildCount() > 0);
            StandInServer.offline = true;
            // A new activity, with the server gone again, must show the first page from the cache:
            // 6 + 20 items and no empty view.
            openHomeOffline();
            waitFor(() -> list.isShown() && list.getChildCount() > 0);
            assertEquals(ROWS + 20, list.getAdapter().getItemCount());
            assertFalse(home.findViewById(R.id.ll_kong).isShown());
        } finally {
            // offline is a static flag, so it is reset however the test ends, keeping other tests
            // online.
            StandInServer.offline = false;
        }
    }

    private void openHomeOffline() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.lv_section);
        // Unlike openHome it cannot wait for rows, which may never come, so it waits for the avi
        // loading view to be hidden instead.
        waitFor(() -> home.findViewById(R.id.avi).getVisibility() == View.GONE);
    }

    @Test
    public void tappingABannerChannelSectionOrProductOpensTheScreenItsSchemeNames() {
        openHome();
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertOpens(home, "CommodityDetailActivity", "style_uuid=s04");
        list.findViewById(R.id.iv_channel3).performClick();
        assertOpens(home, "MyListActivity", null);
        list.findViewById(R.id.iv_section2).performClick();
        assertOpens(home, "CommodityDetailActivity", "style_uuid=s10");
        while (list.findViewById(R.id.iv_active_go) == null) drag(refresh, -refresh.getHeight() / 2);
        list.findViewById(R.id.iv_active_go).performClick();
        assertOpens(home, "GoodsActivity", null);
        while (list.findViewById(R.id.ll_view) == null) drag(refresh, -refresh.getHeight() / 2);
        list.findViewById(R.id.ll_view).performClick();
        assertOpens(home, "CommodityDetailActivity", "style_uuid=s01");
    }

    @Test
    public void aHomeProductOffersBothBuysAndItsStyleDialogOrdersTheStyleAndQuantityPicked() {
        signIn("u-seed-0001", "tok-seed-0001", null, null, null);
        openHome();
        while (list.findViewById(R.id.ll_view) == null) drag(refresh, -refresh.getHeight() / 2);
        list.findViewById(R.id.ll_view).performClick();
        // The tap on the first product is replayed by building CommodityDetailActivity from the
        // intent home started.
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        // Waits until the bottom bar shows and the title is filled, meaning the detail has loaded.
        waitFor(() -> page.findViewById(R.id.rl_bottom).isShown() && text(page, R.id.tv_title).length() > 0);
        // Each buy button shows its price, a space, then its label on a new line: original price
        // 79.90 and group price 59.90.
        assertEquals("79.90 \n原价买", text(page, R.id.tv_yuanjia));
        assertEquals("59.90 \n拼单", text(page, R.id.tv_pindan));
        assertTrue(page.findViewById(R.id.tv_yuanjia).isShown() && page.findViewById(R.id.tv_pindan).isShown());
        assertFalse(page.findViewById(R.id.tv_xiajia).isShown()); // no topic: not the 399 zone's single 立即购买
        page.findViewById(R.id.tv_yuanjia).performClick();
        // Tapping the original-price buy opens the style dialog with 5kg already chosen.
        Dialog styles = ShadowDialog.getLatestDialog();
        View dialog = styles.getWindow().getDecorView();
        assertEquals("已选择  5kg", text(dialog, R.id.tv_command_shuxing));
        waitFor(() -> withText(dialog, "10kg") != null);
        try { // a pick the server never answers is said to have failed and leaves 5kg chosen
            StandInServer.offline = true;
            withText(dialog, "10kg").performClick();
            waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已选择  5kg", text(dialog, R.id.tv_command_shuxing));
        } finally {
            StandInServer.offline = false;
        }
        // With the server back, the same pick succeeds and the label changes from 已选择 to 已选款式.
        withText(dialog, "10kg").performClick();
        waitFor(() -> "已选款式  10kg".equals(text(dialog, R.id.tv_command_shuxing)));
        assertEquals("149.00", text(dialog, R.id.tv_command_price)); // buying alone: the style's original price
        // iv_add raises the quantity from 1 to 2; tv_tell then starts SureOrderActivity with
        // buy_now, the picked style s01b and quantity 2, and closes the dialog.
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.tv_tell).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Arrays.asList("buy_now", "s01b", "2"),
                Arrays.asList(order.getStringExtra("type_buy"), order.getStringExtra("style_uuid"), order.getStringExtra("quantity")));
        assertFalse(styles.isShowing());
        // the detail reloads for the style picked, then lets go of its screen
        expect("149.00 \n原价买", () -> text(page, R.id.tv_yuanjia));
        waitFor(() -> !page.findViewById(R.id.iv_no_scroll).isShown());
    }

    @Test
    public void popUpAdOpensItsScheme() {
        openHome();
        // Once home has loaded, the latest dialog must be the pop-up ad, a WebDialog; tapping its
        // image opens GoodsActivity and dismisses it.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof WebDialog && ad.isShowing());
        ad.findViewById(R.id.iv_active).performClick();
        assertOpens(home, "GoodsActivity", null);
        assertFalse(ad.isShowing());
    }

    @Test
    public void searchShowsOnlyMatchesAndSortsThem() {
        SearchActivity search = openSearch();
        search(search, "鞋");
        expect(SHOES, () -> titles(search));
        // Each sort button reloads the results for the keyword in the box, so every new order is
        // checked with expect rather than read straight away.
        search.findViewById(R.id.tv_new).performClick();
        expect(Arrays.asList("拖鞋 Slippers", "跑步鞋 Running Shoes", "帆布鞋 Canvas Shoes"), () -> titles(search));
        search.findViewById(R.id.tv_sale).performClick();
        expect(Arrays.asList("拖鞋 Slippers", "帆布鞋 Canvas Shoes", "跑步鞋 Running Shoes"), () -> titles(search));
        search.findViewById(R.id.ll_price).performClick(); // highest first, then lowest
        expect(SHOES, () -> titles(search));
        search.findViewById(R.id.ll_price).performClick();
        expect(Arrays.asList("拖鞋 Slippers", "帆布鞋 Canvas Shoes", "跑步鞋 Running Shoes"), () -> titles(search));
    }

    @Test
    public void aPullTheServerRefusesStopsSpinning() {
        signIn("u-seed-0001", "tok-seed-0001", null, null, null);
        SearchActivity search = openSearch();
        search(search, "鞋");
        expect(SHOES, () -> titles(search));
        SmartRefreshLayout pull = search.findViewById(R.id.refreshLayout);
        signIn("u-seed-0001", "tok-run-out", null, null, null); // the session has run out since
        drag(pull, pull.getHeight() / 2);
        // The refused pull brings up an UpdateDialog; the spinner must stop and the earlier
        // results must stay in place.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertFalse(pull.isRefreshing());
        assertEquals(SHOES, titles(search));
    }

    @Test
    public void searchHistoryShowsEarlierKeywordsAndCanBeCleared() {
        SearchActivity first = openSearch();
        search(first, "鞋");
        expect(SHOES, () -> titles(first));
        search(first, "耳机");
        expect(Arrays.asList("蓝牙耳机 Bluetooth Earbuds", "头戴耳机 Over-ear Headphones"), () -> titles(first));
        SearchActivity second = openSearch();
        // Earlier keywords show most recent first on a new search screen, while fl_faxian holds a
        // fixed set of four entries.
        expect(Arrays.asList("耳机", "鞋"), () -> texts(second.findViewById(R.id.fl_history)));
        assertEquals(Arrays.asList("大米 Rice", "Shoes", "耳机 Earbuds", "Cable"), texts(second.findViewById(R.id.fl_faxian)));
        // tv_delete clears the history; on the next screen the history view is hidden, checked
        // only after fl_faxian has filled so the screen has loaded.
        second.findViewById(R.id.tv_delete).performClick();
        expect(new ArrayList<>(), () -> texts(second.findViewById(R.id.fl_history)));
        SearchActivity third = openSearch();
        waitFor(() -> ((ViewGroup) third.findViewById(R.id.fl_faxian)).getChildCount() > 0);
        assertFalse(third.findViewById(R.id.fl_history).isShown());
    }

    @Test
    public void emptyKeywordListsEveryProductAndIsNotRemembered() {
        SearchActivity search = openSearch();
        // An empty keyword still searches, giving the first page of all products, and adds nothing
        // to the history.
        search(search, "");
        waitFor(() -> search.findViewById(R.id.gv_list).isShown());
        RecyclerView results = search.findViewById(R.id.gv_list);
        assertEquals(20, results.getAdapter().getItemCount()); // the first page of all 24
        SearchActivity again = openSearch();
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.fl_faxian)).getChildCount() > 0);
        assertFalse(again.findViewById(R.id.fl_history).isShown());
    }

    @Test
    public void categoryTabOpensSearchWithThatCategorysProducts() {
        openHome();
        TabLayout tabs = home.findViewById(R.id.tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The search box shows the tab's name, while the results are that category's six products.
        assertEquals("家居 Home", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        waitFor(() -> search.findViewById(R.id.gv_list).isShown());
        assertEquals(Arrays.asList("铸铁炒锅 Cast Iron Wok", "陶瓷刀具套装 Ceramic Knife Set", "保温杯 Thermos Cup",
                "洗衣液 Laundry Liquid", "竹纤维抹布 Bamboo Cloths", "除螨仪 Mite Vacuum"),
                scrollThrough(search.findViewById(R.id.gv_list), new LinkedHashSet<>()));
        search.findViewById(R.id.ll_price).performClick(); // reloads the tab's category: its products, highest price first
        RecyclerView results = search.findViewById(R.id.gv_list);
        // Scrolls back to the top after scrollThrough so titles reads from the first rows.
        results.scrollToPosition(0);
        // Waits for the reloaded list to start with the highest-priced product.
        waitFor(() -> titles(search).indexOf("除螨仪 Mite Vacuum") == 0);
        assertEquals(Arrays.asList("除螨仪 Mite Vacuum", "铸铁炒锅 Cast Iron Wok", "陶瓷刀具套装 Ceramic Knife Set", "保温杯 Thermos Cup",
                "洗衣液 Laundry Liquid", "竹纤维抹布 Bamboo Cloths"), scrollThrough(results, new LinkedHashSet<>()));
        search(search, "耳机"); // a typed word replaces the tab's name, in the sort that is on and through the next sort
        expect(Arrays.asList("头戴耳机 Over-ear Headphones", "蓝牙耳机 Bluetooth Earbuds"), () -> titles(search));
        search.findViewById(R.id.ll_price).performClick();
        expect(Arrays.asList("蓝牙耳机 Bluetooth Earbuds", "头戴耳机 Over-ear Headphones"), () -> titles(search));
        assertEquals("耳机", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        SearchActivity again = openSearch(); // the tab's name was never searched as a word
        expect(Arrays.asList("耳机"), () -> texts(again.findViewById(R.id.fl_history)));
        SearchActivity named = Robolectric.buildActivity(SearchActivity.class, // a tab with no category searches its name
                new Intent(home, SearchActivity.class).putExtra("type", "耳机")).setup().get();
        expect(Arrays.asList("蓝牙耳机 Bluetooth Earbuds", "头戴耳机 Over-ear Headphones"), () -> titles(named));
    }

    @Test
    public void classifyShowsCategoriesAndOpensAChildsScheme() {
        Activity host = host(new ClassifyFragment());
        RecyclerView left = host.findViewById(R.id.rv_sort_left), right = host.findViewById(R.id.rv_sort_right);
        // host places the fragment in a bare FragmentActivity; the left list must fill with the 4
        // top categories.
        waitFor(() -> left.getChildCount() == 4);
        assertEquals(Arrays.asList("食品 Food", "家居 Home", "服饰 Clothing", "数码 Digital"), texts(left));
        // a child without children of its own shows as its own heading and item
        assertEquals(Arrays.asList("米面粮油 Staples", "米面粮油 Staples", "零食 Snacks", "零食 Snacks"), texts(right));
        // Tapping the third category, 服饰 Clothing, switches the right list to its children; the
        // fourth right row is the 鞋 Shoes item, which opens search.
        left.getChildAt(2).performClick();
        expect(Arrays.asList("上衣 Tops", "上衣 Tops", "鞋 Shoes", "鞋 Shoes"), () -> texts(right));
        right.getChildAt(3).performClick();
        assertOpens(host, "SearchActivity", null);
    }

    @Test
    public void classifyShownAgainListsItsCategoriesOnceAndLeftWhileLoadingIsLetGo() {
        ClassifyFragment classify = new ClassifyFragment();
        FragmentActivity host = (FragmentActivity) host(classify);
        waitFor(() -> ((RecyclerView) host.findViewById(R.id.rv_sort_left)).getChildCount() == 4);
        ((RecyclerView) host.findViewById(R.id.rv_sort_left)).getChildAt(2).performClick();
        host.getSupportFragmentManager().beginTransaction().detach(classify).commitNow(); // as a pager does off screen
        host.getSupportFragmentManager().beginTransaction().attach(classify).commitNow();
        RecyclerView left = host.findViewById(R.id.rv_sort_left), right = host.findViewById(R.id.rv_sort_right);
        // After re-attaching, the left list holds the four categories once, and the right list
        // shows the first category's children again.
        expect(Arrays.asList("食品 Food", "家居 Home", "服饰 Clothing", "数码 Digital"), () -> texts(left));
        assertEquals(Arrays.asList("米面粮油 Staples", "米面粮油 Staples", "零食 Snacks", "零食 Snacks"), texts(right));
        ClassifyFragment leaving = new ClassifyFragment();
        // The fragment is added and removed while the StandInServer class monitor is held, so any
        // code synchronized on that class waits until both steps are done.
        synchronized (StandInServer.class) {
            host(leaving);
            leaving.getFragmentManager().beginTransaction().remove(leaving).commitNow();
        }
        RecyclerView again = host(new ClassifyFragment()).findViewById(R.id.rv_sort_left);
        waitFor(() -> again.getChildCount() == 4); // the answer for the screen left came first
    }

    @Test
    public void fenleiShowsCirclesLikesOneAndOpensIt() {
        // The user is saved straight through UserModel rather than through signIn.
        LoginData user = new LoginData();
        user.setUuid("u-seed-0001");
        user.setToken("tok-seed-0001");
        UserModel.saveUserInfo(user);
        Activity host = host(new FenleiFragment());
        ListView circles = host.findViewById(R.id.ll_message);
        waitFor(() -> circles.getChildCount() > 0);
        // The ListView count includes footer views, so they are subtracted: 2 circles.
        assertEquals(2, circles.getCount() - circles.getFooterViewsCount());
        assertEquals("开学季好物 Back-to-school picks", text(circles.getChildAt(0), R.id.tv_title));
        circles.getChildAt(0).findViewById(R.id.ll_zan).performClick();
        // The like raises the count to 1, and a new fragment showing 1 as well proves the count
        // came back from the server.
        waitFor(() -> "1".equals(text(circles.getChildAt(0), R.id.tv_zan)));
        ListView again = host(new FenleiFragment()).findViewById(R.id.ll_message);
        waitFor(() -> again.getChildCount() > 0);
        assertEquals("1", text(again.getChildAt(0), R.id.tv_zan)); // the server holds the like
        // ll_jingxuan on the first circle must open the product detail for style s13.
        circles.getChildAt(0).findViewById(R.id.ll_jingxuan).performClick();
        assertOpens(host, "CommodityDetailActivity", "style_uuid=s13");
    }

    // ---- helpers ----

    private SearchActivity openSearch() {
        // Opens home first when the test has none; each call builds a new SearchActivity from the
        // intent started by tapping home's fixed search bar.
        if (home == null) openHome();
        home.findViewById(R.id.suosou_guding_linear).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        // IME_ACTION_SEARCH runs the box's editor action as a press on the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Activity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment to the content frame at once, so its views exist when host
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The next screen started resolves (as Android would resolve it) to the named activity, with the query part. */
    private static void assertOpens(Activity from, String screen, String query) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The package manager matches the intent against the manifest's filters, so a scheme
        // intent resolves to a concrete activity; only the simple class name is compared.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(screen, target.substring(target.lastIndexOf('.') + 1));
        // On failure the full data string is the assertion message.
        if (query != null) assertTrue(next.getDataString(), next.getData().getQuery().contains(query));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view under the view that shows the text, or null. */
    private static View withText(View view, String text) {
        // Searches depth first, parent before children, so the first match in layout order is
        // returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The product titles the search result list shows now. */
    private static List<String> titles(SearchActivity search) {
        RecyclerView results = search.findViewById(R.id.gv_list);
        List<String> out = new ArrayList<>();
        // A hidden result list yields an empty list, which the tests expect while results are
        // loading or absent.
        if (!results.isShown()) return out;
        // Only the rows laid out now are read, not every item of the adapter.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (results.getChildAt(i).findViewById(R.id.tv_title) != null) out.add(text(results.getChildAt(i), R.id.tv_title)); // not the end row
        }
        return out;
    }

    /**
     * Drags the list up half a screen at a time until it can go no further, waiting for any page a
     * load-more fetches; returns the product titles it showed, in list order, and the kinds of rows.
     */
    private static List<String> scrollThrough(RecyclerView list, Set<Class<?>> rows) {
        // The parent is cast to SmartRefreshLayout below, so the list must sit directly inside
        // one.
        View refresh = (View) list.getParent();
        // Keyed by adapter position, so rows seen again on later passes overwrite themselves and
        // the values come out in list order without duplicates.
        TreeMap<Integer, String> titles = new TreeMap<>();
        // At most 200 drags, so a list that never stops growing ends the loop instead of hanging.
        for (int i = 0; i < 200; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                rows.add(list.getChildViewHolder(row).getClass());
                TextView title = row.findViewById(R.id.tv_title);
                if (title != null) titles.put(list.getChildAdapterPosition(row), title.getText().toString());
            }
            // Stops once the list cannot scroll down any further, which after the last page means
            // the end row is on screen.
            if (!list.canScrollVertically(1)) break;
            // A negative drag moves the content up, scrolling down and possibly starting a
            // load-more, which is waited out before the next pass.
            drag(refresh, -refresh.getHeight() / 2);
            waitFor(() -> !((SmartRefreshLayout) refresh).isLoading());
        }
        return new ArrayList<>(titles.values());
    }
}

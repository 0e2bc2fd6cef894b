/*
 * Exercises MainActivity's four tabs against the test server started once for the class. Through
 * its handle, tests sell out periods, ban accounts, toggle the popup and count the commands it
 * received. Helpers build the activity as a plain launch, poll on-screen texts through AppRunner,
 * drain the activity's started intents and fake finger drags on pull-to-refresh views. Tests that
 * change server state sign in with their own phone number or undo the change in a finally block.
 * started consumes the started-intent queue, so tests call it just before a tap to discard earlier
 * launches.
 */
package com.dorsarix.ydb.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBBanner;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.classify.ClassifyActivity;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.message.MessageActivity;
import com.dorsarix.ydb.promotion.RegistYHJActivity;
import com.dorsarix.ydb.setting.DBSettingActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.BannerAdapter;
import com.dorsarix.ydb.view.VerticalBannerView;
import com.dorsarix.ydb.webview.DBWebViewActivity;
import com.dorsarix.ydb.webview.WebViewLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** MainActivity's four tabs: the home tab, the latest reveals, the welfare page and "my". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set once in s and shared by every test here, both directly and through sellOutTo.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity as SplashActivity opens it. */
    static MainActivity home() {
        // setup() drives create, start and resume, so the activity has already begun its
        // asynchronous loads when returned; callers poll for their results.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    static boolean shows(Activity activity, String text, long ms) {
        // Polls because the screens fill in asynchronously; returns false if the text has not
        // appeared within ms milliseconds.
        return AppRunner.waitFor(() -> AppRunner.texts(activity, false).contains(text), ms);
    }

    /** The screens the activity started since the last call. */
    static List<Intent> started(Activity activity) {
        List<Intent> out = new ArrayList<>();
        Intent intent;
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and a second call right after yields an empty list.
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            out.add(intent);
        }
        return out;
    }

    /**
     * Drains the whole queue through started and returns the first intent whose component is cls,
     * or null; the other drained intents are dropped, so a second call sees only later launches.
     */
    static Intent startedOf(Activity activity, Class<?> cls) {
        for (Intent intent : started(activity)) {
            // Intents without a component are skipped rather than dereferenced.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** A finger drag down (pull to refresh) or up (pull to load more) on a pull-to-refresh view. */
    static void pull(PullToRefreshBase<?> view, boolean down) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        // Twenty moves of this step carry the finger 800 px from y = 400: down ends at 1200, up at
        // -400, with x fixed at 100.
        float step = down ? 40 : -40;
        // Events go straight to the view's onTouchEvent with one shared timestamp, not through the
        // window's dispatch.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + step * i, 0));
        }
        // The release happens at the last move's position, ending the gesture with the full 800 px
        // drag.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + step * 20, 0));
    }

    /**
     * Pre-order depth-first walk: root is added before its children, so out follows the view
     * tree's order, and matches nested inside a match are collected too.
     */
    static <V> void collect(View root, Class<V> cls, List<V> out) {
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), cls, out);
            }
        }
    }

    static long count(Activity activity, String prefix) {
        // Every matching text counts, duplicates included; with "揭晓进度" this gives one per grid
        // cell.
        return AppRunner.texts(activity, false).stream().filter(t -> t.startsWith(prefix)).count();
    }

    /** The product's period on sale, as ProductGroupDetailInfo answers for a product id. */
    static int periodOnSale(int productId) {
        Result<DBProductGroupDetailInfo> detail = new Result<>();
        // Goes through the app's own ShopApi component, blocks on the Result until it answers, and
        // reads basic_info.group_id as the period's id.
        YApplication.getInstance().getComponent(ShopApi.class).fetchProductGroupDetail(productId, 0, detail);
        AppRunner.await(detail);
        return detail.getResult().basic_info.group_id;
    }

    /**
     * Sells out the product's period on sale (drawn a day later), then the next one to uid alone (so
     * uid wins it), drawn revealInMs later; the seed periods other test classes buy in are left alone.
     */
    static void sellOutTo(int productId, int uid, long revealInMs) {
        // The outer call takes the id that the inner one returns, which is the period that opened
        // after the first sell-out; for that reason the inner call must run first.
        server.sellOut(server.sellOut(periodOnSale(productId), uid, 86_400_000L), uid, revealInMs);
    }

    static void tab(MainActivity activity, int index) {
        ((DTStatedButtonBar) activity.findViewById(R.id.button_bar_main)).getButton(index).performClick();
        // waitFor with an always-false condition serves as a 100 ms pause, letting the page switch
        // settle before the caller reads page.
        AppRunner.waitFor(() -> false, 100);
    }

    static int page(MainActivity activity) {
        return ((DTPagerView) activity.findViewById(R.id.page_main)).getCurrentItem();
    }

    // ---------------------------------------------------------------- home tab

    @Test
    public void bannersScrollByThemselvesAndATapOpensTheBannersLink() {
        MainActivity home = home();
        ViewPager banners = ((DTPagerView) home.findViewById(R.id.page_index)).getViewPager();
        // the seed's three banners plus one mirror page at each end
        assertTrue(AppRunner.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5, 10000));
        // The first real banner sits at index 1 because index 0 is a mirror page; reaching 2
        // within 8 s with no touch shows the auto-scroll.
        assertEquals(1, banners.getCurrentItem());
        assertTrue("auto-scroll", AppRunner.waitFor(() -> banners.getCurrentItem() == 2, 8000));
        // the indicator's second dot follows
        List<DTImageView> dots = new ArrayList<>();
        // One dot per real banner: pager index 2 maps to dot 1, so the selected dot is the pager
        // index minus one.
        collect(home.findViewById(R.id.indicator_index), DTImageView.class, dots);
        assertEquals(3, dots.size());
        assertTrue(dots.get(1).isSelected());
        assertFalse(dots.get(0).isSelected());

        DTImageView phone = null;
        // Searches the pager's current children for the page tagged with the phone banner; if
        // several match, the last one is kept.
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            if (page.getTag() instanceof DBBanner && ((DBBanner) page.getTag()).image_url.endsWith("banner-phone@720x300.png")) {
                phone = (DTImageView) page;
            }
        }
        assertNotNull(phone);
        started(home);
        phone.performClick();
        Intent detail = startedOf(home, DBProductGroupDetailActivity.class);
        assertNotNull(detail);
        // Unlike grid taps, a banner link sends its group as the int extra "groupId", not as a
        // serialized group.
        assertEquals(1003, detail.getIntExtra("groupId", 0));
    }

    @Test
    public void aFailedBannerLoadIsTriedAgain() {
        // a banned account's signed request fails (206), which also signs it out
        int uid = AppRunner.signIn(server, "13900004011").uid;
        server.setBanned(uid, true);
        try {
            // Marks the command log's length before the home is built, so the subList holds only
            // this activity's requests: two GetBannerList means one failed load and one retry.
            int asked = server.receivedCommands().size();
            MainActivity home = home();
            ViewPager banners = ((DTPagerView) home.findViewById(R.id.page_index)).getViewPager();
            assertTrue(AppRunner.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5, 10000));
            assertEquals(2, server.receivedCommands().subList(asked, server.receivedCommands().size())
                    .stream().filter("GetBannerList"::equals).count());
        } finally {
            // Unbanning in finally keeps the account usable even when an assertion fails.
            server.setBanned(uid, false);
        }
    }

    @Test
    public void homeButtonsShowTheServersButtonsAndATapOpensItsLink() {
        MainActivity home = home();
        // Waiting for the server's button label ensures the buttons have loaded before
        // button_first is checked and tapped.
        assertTrue(shows(home, "十元专区", 10000));
        View classify = home.findViewById(R.id.button_first);
        assertEquals(View.VISIBLE, classify.getVisibility());
        started(home);
        classify.performClick();
        assertNotNull(startedOf(home, ClassifyActivity.class));
    }

    @Test
    public void theTickerShowsTheLatestWinFirstThenTheBuys() throws Exception {
        int uid = AppRunner.signIn(server, "13900004001").uid;
        // The sign-in only provides a uid; clearing the user makes the home load signed out while
        // the sale still credits that uid.
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
        sellOutTo(107, uid, 1);
        // With a reveal delay of 1 ms, the 5 ms sleep lets the second period be drawn before the
        // home asks for the ticker.
        SystemClock.sleep(5);
        MainActivity home = home();
        VerticalBannerView ticker = (VerticalBannerView) home.findViewById(R.id.notify_list_view);
        // the ticker keeps its adapter to itself
        java.lang.reflect.Field field = VerticalBannerView.class.getDeclaredField("adapter");
        field.setAccessible(true);
        BannerAdapter<DBBuyRecordBean> lines = (BannerAdapter<DBBuyRecordBean>) field.get(ticker);
        assertTrue(AppRunner.waitFor(() -> lines.getCount() > 1, 10000));
        // createView and bindView build a standalone line for a chosen item, so its text can be
        // read whatever the ticker is showing.
        TextView first = (TextView) lines.createView(ticker);
        lines.bindView(first, lines.getItem(0));
        // The masked name keeps the first three and last four digits of 13900004001.
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("恭喜139****4001"));
        assertTrue(first.getText().toString().endsWith("获得了机械键盘"));
        TextView second = (TextView) lines.createView(ticker);
        lines.bindView(second, lines.getItem(1));
        assertTrue(second.getText().toString(), second.getText().toString().startsWith("139****4001")
                && second.getText().toString().endsWith("购买了机械键盘"));
    }

    @Test
    public void theGridReloadsOnPullDownAndSaysWhenPullUpFindsNoMore() {
        int uid = AppRunner.signIn(server, "13900004002").uid;
        MainActivity home = home();
        assertTrue(AppRunner.waitFor(() -> count(home, "揭晓进度") == 7, 10000));
        // Cells already at 0% before the sale, so the next check can demand exactly one more.
        long atZero = count(home, "揭晓进度\t0%");
        // 14英寸轻薄笔记本 sells out; its next round opens at 0%
        server.sellOut(1005, uid, 0);
        PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) home.findViewById(R.id.scroll_main);
        pull(scroll, true);
        // Both conditions together show the sold-out group was replaced by its next round rather
        // than added: still seven cells, one more at 0%.
        assertTrue(AppRunner.waitFor(() -> count(home, "揭晓进度\t0%") == atZero + 1 && count(home, "揭晓进度") == 7, 10000));

        ScrollView inner = (ScrollView) scroll.getRefreshableView();
        // A large offset puts the inner ScrollView at its bottom, where an upward drag becomes a
        // pull to load more.
        inner.scrollTo(0, 100000);
        pull(scroll, false);
        assertTrue(shows(home, "已经全部加载完毕", 10000));
        // Still seven cells: the load-more appended nothing.
        assertEquals(7, count(home, "揭晓进度"));
    }

    @Test
    public void theSortBarReordersTheGridAndTotalSharesTogglesBetweenFewestAndMost() {
        MainActivity home = home();
        GridView grid = (GridView) ((PullToRefreshBase<?>) home.findViewById(R.id.grid_main)).getRefreshableView();
        // The adapter is read directly so the checks can look at the first product's name.
        com.dorsarix.ydb.index.adapter.ProductGridAdapter cells = (com.dorsarix.ydb.index.adapter.ProductGridAdapter) grid.getAdapter();
        assertTrue(AppRunner.waitFor(() -> cells.getCount() == 7, 10000));
        DTStatedButtonBar sort = (DTStatedButtonBar) home.findViewById(R.id.scroll_button_bar_index);
        // Button 3 is the total-shares sort; the first tap orders by fewest, the second tap on the
        // same button by most.
        sort.getButton(3).performClick();
        assertTrue("fewest shares first", AppRunner.waitFor(() -> cells.getCount() == 7
                && cells.getProducts().get(0).product_info.product_name.equals("机械键盘"), 10000));
        sort.getButton(3).performClick();
        assertTrue("most shares first", AppRunner.waitFor(() -> cells.getCount() == 7
                && cells.getProducts().get(0).product_info.product_name.equals("智能手机 6.1英寸 128G"), 10000));
    }

    @Test
    public void theBuyButtonAsksForALoginFirstThenOpensTheDetailToBuy() {
        MainActivity home = home();
        assertTrue(AppRunner.waitFor(() -> count(home, "揭晓进度") == 7, 10000));
        GridView grid = (GridView) ((PullToRefreshBase<?>) home.findViewById(R.id.grid_main)).getRefreshableView();
        started(home);
        // Signed out, the first cell's buy button opens the login instead of the detail.
        grid.getChildAt(0).findViewById(R.id.buy_view).performClick();
        assertNotNull(startedOf(home, LoginActivity.class));

        AppRunner.signIn(server, "13900004003");
        // The same activity is reused; only the signed-in user has changed since the first tap.
        grid.getChildAt(0).findViewById(R.id.buy_view).performClick();
        Intent detail = startedOf(home, DBProductGroupDetailActivity.class);
        assertNotNull(detail);
        assertTrue(detail.getBooleanExtra("buy", false));
        DBProductGroup group = (DBProductGroup) detail.getSerializableExtra("detail");
        // The group sent is the adapter's first product, matching child 0 tapped above.
        assertEquals(((com.dorsarix.ydb.index.adapter.ProductGridAdapter) grid.getAdapter()).getProducts().get(0).group_id, group.group_id);
    }

    @Test
    public void theMessageIconAsksForALoginFirstThenOpensTheMessages() {
        MainActivity home = home();
        started(home);
        home.findViewById(R.id.messgae_icon).performClick();
        assertNotNull(startedOf(home, LoginActivity.class));
        AppRunner.signIn(server, "13900004004");
        home.findViewById(R.id.messgae_icon).performClick();
        assertNotNull(startedOf(home, MessageActivity.class));
    }

    @Test
    public void thePopupShowsOncePerDayAndItsImageFollowsItsLink() {
        server.setPopWindowEnabled(true);
        try {
            MainActivity home = home();
            // A one-element array lets the lambda hand out the intent it found, since a local
            // captured by a lambda must be effectively final.
            Intent[] popup = new Intent[1];
            assertTrue(AppRunner.waitFor(() -> (popup[0] = startedOf(home, RegistYHJActivity.class)) != null, 10000));
            RegistYHJActivity pop = Robolectric.buildActivity(RegistYHJActivity.class, popup[0]).setup().get();
            pop.findViewById(R.id.dt_image).performClick();
            // the seed's popup links to the coupons, which need a user
            assertNotNull(startedOf(pop, LoginActivity.class));
            // Tapping the image both starts the login and finishes the popup.
            assertTrue(pop.isFinishing());

            MainActivity again = home();
            // A plain 1.5 s pause gives the second home time to run its popup check before
            // asserting that nothing was started.
            AppRunner.waitFor(() -> false, 1500);
            assertNull("shown once a day", startedOf(again, RegistYHJActivity.class));
        } finally {
            // Turned back off in finally, so later homes never start the popup even if an
            // assertion fails.
            server.setPopWindowEnabled(false);
        }
    }

    // ---------------------------------------------------------------- tabs

    @Test
    public void tabsSwitchPagesTheMyTabNeedsAUserAndMessagesBringBackHome() {
        MainActivity home = home();
        tab(home, 1);
        assertEquals(1, page(home));
        tab(home, 2);
        assertEquals(2, page(home));
        WebViewLayout welfare = null;
        ViewGroup pages = ((DTPagerView) home.findViewById(R.id.page_main)).getViewPager();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof WebViewLayout) {
                welfare = (WebViewLayout) pages.getChildAt(i);
            }
        }
        assertNotNull(welfare);
        // The welfare page is found by type among the pager's children, and its web view must have
        // loaded AppConstants.url.
        assertEquals(AppConstants.url, Shadows.shadowOf(welfare.getWebView()).getLastLoadedUrl());

        started(home);
        tab(home, 3);
        assertNotNull(startedOf(home, LoginActivity.class));
        // The refused tap leaves both the button bar's offset and the pager at 0.
        assertEquals(0, ((DTStatedButtonBar) home.findViewById(R.id.button_bar_main)).getOffset());
        assertEquals(0, page(home));

        // signing in (65297) fills the my tab, which then opens
        DBUserBean user = AppRunner.signIn(server, "13900004005");
        // Waits up to 2 s for the sign-in message to fill the my tab before tapping it.
        assertTrue(shows(home, "ID:" + user.uid, 2000));
        tab(home, 3);
        assertEquals(3, page(home));

        // "back to home" (65300)
        YApplication.getInstance().sendMessage(65300, null, null);
        // Pause so the message is handled before page is read.
        AppRunner.waitFor(() -> false, 100);
        assertEquals(0, page(home));

        // signing out (65299) leaves the my tab
        tab(home, 3);
        assertEquals(3, page(home));
        // Clearing the user is the sign-out path exercised here.
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
        AppRunner.waitFor(() -> false, 100);
        assertEquals(0, page(home));
    }

    @Test
    public void theMyTabShowsTheUserAndItsRowsOpenTheirScreens() {
        // Signed in before home(), so the my tab opens directly instead of asking for a login.
        DBUserBean user = AppRunner.signIn(server, "13900004006");
        MainActivity home = home();
        tab(home, 3);
        assertTrue(shows(home, "ID:" + user.uid, 2000));
        assertTrue(AppRunner.texts(home, false).contains(user.nickname));
        assertTrue(AppRunner.texts(home, false).contains("未填写"));
        started(home);
        home.findViewById(R.id.help_my).performClick();
        Intent help = startedOf(home, DBWebViewActivity.class);
        assertNotNull(help);
        // The help row opens the web view with AppConstants.helpUrl in the "url" extra.
        assertEquals(AppConstants.helpUrl, help.getStringExtra("url"));
        home.findViewById(R.id.setting_my).performClick();
        assertNotNull(startedOf(home, DBSettingActivity.class));
    }

    // ---------------------------------------------------------------- latest reveals

    @Test
    public void aSoldOutGroupCountsDownAndThenShowsItsWinner() {
        int uid = AppRunner.signIn(server, "13900004007").uid;
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
        MainActivity home = home();
        // Seeing a product name means the home's first load finished before the sale changes the
        // server.
        assertTrue(shows(home, "不锈钢保温杯 500ml", 10000));
        // sold out while the app runs: the reveals tab reloads when it is brought into view
        sellOutTo(107, uid, 2500);
        tab(home, 1);
        GridView grid = (GridView) ((PullToRefreshBase<?>) home.findViewById(R.id.grid_newlucky)).getRefreshableView();
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0
                && ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.name_new_lucy)).getText().toString().equals("机械键盘"), 10000));
        View row = grid.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.publish_view).getVisibility());
        String first = ((android.widget.TextView) row.findViewById(R.id.publish_time_view)).getText().toString();
        // A label starting "00:0" means under ten seconds remain, consistent with the 2.5 s delay.
        assertTrue(first, first.startsWith("00:0"));
        // The label must change within 2 s, which shows the countdown ticks.
        assertTrue("counts down", AppRunner.waitFor(() -> !((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.publish_time_view)).getText().toString().equals(first), 2000));

        // once drawn, the row shows the winner (139****4007 bought every share)
        assertTrue(AppRunner.waitFor(() -> grid.getChildAt(0).findViewById(R.id.lucky_view_new_lucky).getVisibility() == View.VISIBLE, 10000));
        assertEquals("139****4007", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.lucky_user_name_view)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.publish_view).getVisibility());

        // pulling up past the end asks for the page after the last row and keeps the rows
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) home.findViewById(R.id.grid_newlucky);
        int rows = grid.getCount();
        // Selecting the last row brings the grid to its end, so the upward drag that follows is a
        // pull to load more.
        grid.setSelection(rows - 1);
        AppRunner.waitFor(() -> false, 100);
        // Marks the log before the pull, so only requests made by the pull are searched.
        int asked = server.receivedCommands().size();
        pull(refresh, false);
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(asked, server.receivedCommands().size()).contains("GetLatestPublishs"), 5000));
        AppRunner.waitFor(() -> false, 300);
        // After a further 300 ms the row count is unchanged: the extra page neither appended nor
        // dropped rows.
        assertEquals(rows, grid.getCount());
    }
}

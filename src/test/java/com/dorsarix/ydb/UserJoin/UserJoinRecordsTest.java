/*
 * Exercises the join records screen and the my-numbers screen under Robolectric, signing in seeded
 * users on a server started once for the class. Helpers walk the view tree. texts gathers visible,
 * trimmed text for substring checks, find and textView return the first depth-first match, and row
 * and item locate a list row by its text. Tests then click into rows, tabs and title buttons. They
 * check the intents started, the rows each tab loads, the commands the server received and the
 * paging of one group's purchases.
 */
package com.dorsarix.ydb.UserJoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTStatedButtonBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.ImageUploadTest;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.index.MainActivity;
import com.dorsarix.ydb.order.DBMyOrderActivity;
import com.dorsarix.ydb.pastpublish.DBLookDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

/**
 * The join records screen (five tabs) and my numbers in one group, against the stand-in server.
 * The seed's records section gives 13900007001 (uid 10071) a group in each state: 1008 in
 * progress (11 purchases, 12 shares), 1071 awaiting reveal, 1072 revealed and won, 1073 refunded.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJoinRecordsTest {

    /**
     * Used by every test except the empty-list one, which needs a user with no records.
     */
    static final String RECORDS_USER = "13900007001";

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** The texts of the visible TextViews under a view, joined by "|". */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        // Runs of spaces become one, so checks can match padded layout text; for example, "a  b"
        // and "c" give "a b|c".
        return String.join("|", out).replaceAll(" +", " ");
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Whitespace-only texts are dropped so they add no empty fields between separators.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view of the given type under root. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root whose text equals text. */
    public static TextView textView(View root, String text) {
        // Compares the trimmed text, unlike the untrimmed text matches in the other tests.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (a direct child of the list) whose texts contain part. */
    public static View row(ViewGroup list, String part) {
        // Only direct children are tried, in order; the first whose joined texts contain part
        // wins, so a part shared by two rows picks the upper one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(part)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list to show what was there instead.
        throw new AssertionError("no row with " + part + " in " + texts(list));
    }

    /** The row view a DTListView's renderer made (the list wraps each in a layout of its own). */
    private static View item(DTListView list, String part) {
        // Child 0 of the matched wrapper is the view that the tests click and search with
        // findViewById.
        return ((ViewGroup) row(list.getListView(), part)).getChildAt(0);
    }

    /** A finger pull up at the end of the list, past its footer, and the release. */
    static void pullUp(DTListView list) {
        RecyclerView rows = list.getListView();
        // Scrolling to the last adapter position first puts the footer within reach of the drag.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // A condition that is never true makes waitFor simply let 100 ms pass so the scroll can
        // settle.
        AppRunner.waitFor(() -> false, 100);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // The finger lands 10 px above the bottom at mid width, and twenty moves 10 ms apart raise
        // it 40 px each, 800 px in all. On a 1000 px list that runs from y 990 to 190, and the
        // release happens there at 300 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    /** The screen the activity asked to start last. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity gives null when nothing is pending, which fails the test here
        // with a plain message.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private static int rows(DTListView list) {
        // Counts the laid-out child views of the RecyclerView, not the adapter's items, so only
        // rows on screen are seen.
        return list.getListView().getChildCount();
    }

    private static DBUserJoinListActivity openRecords() {
        DBUserJoinListActivity activity = Robolectric.buildActivity(DBUserJoinListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DBUserJoinListActivity.class)).setup().get();
        DBUserAllJoinRecordView all = find(activity.getWindow().getDecorView(), DBUserAllJoinRecordView.class);
        // Four rows, one per seeded group, mark the all tab as loaded.
        assertTrue(AppRunner.waitFor(() -> rows(all.mListView) == 4, 10000));
        return activity;
    }

    @Test
    public void eachTabListsTheJoinedGroupsInItsState() {
        AppRunner.signIn(server, RECORDS_USER);
        DBUserJoinListActivity activity = openRecords();
        View root = activity.getWindow().getDecorView();

        String all = texts(find(root, DBUserAllJoinRecordView.class).mListView.getListView());
        // The index checks require the order in progress, refunded, won, awaiting reveal: 1008,
        // 1073, 1072, 1071.
        int doing = all.indexOf("1008"), refunded = all.indexOf("1073"), won = all.indexOf("1072"), revealing = all.indexOf("1071");
        assertTrue(all, doing >= 0 && doing < refunded && refunded < won && won < revealing);
        assertTrue(all, all.contains("进行中") && all.contains("退款中") && all.contains("已中奖") && all.contains("即将揭晓"));
        // The won row's text carries its own label: no fixed "获得者：" beside it.
        assertFalse(all, all.contains("获得者"));

        DBUserBuyListDoingView doingTab = find(root, DBUserBuyListDoingView.class);
        DBUserBuyListPublishingView publishingTab = find(root, DBUserBuyListPublishingView.class);
        DBUserBuyListPublishedView publishedTab = find(root, DBUserBuyListPublishedView.class);
        // The other tabs load on their own, and each must show exactly the one group in its state.
        assertTrue(AppRunner.waitFor(() -> rows(doingTab.mListView) == 1 && rows(publishingTab.listView) == 1
                && rows(publishedTab.listView) == 1, 5000));
        assertTrue(texts(doingTab.mListView.getListView()).contains("1008"));
        assertTrue(texts(publishingTab.listView.getListView()).contains("1071"));
        String published = texts(publishedTab.listView.getListView());
        assertTrue(published, published.contains("1072") && published.contains("已中奖") && !published.contains("获得者"));

        // Tapping the refunded tab turns the pager to it.
        UserJoinTabLayout layout = find(root, UserJoinTabLayout.class);
        // Button 4 is the fifth, refunded tab; a 300 ms pause lets the pager settle before its
        // position is read.
        layout.buttonBar.getButton(4).performClick();
        AppRunner.waitFor(() -> false, 300);
        assertEquals(4, layout.pager.getCurrentItem());
        DBUserBuyListBackedView backedTab = find(root, DBUserBuyListBackedView.class);
        assertTrue(AppRunner.waitFor(() -> rows(backedTab.mListView) == 1, 5000));
        String backed = texts(backedTab.mListView.getListView());
        assertTrue(backed, backed.contains("1073") && backed.contains("退款中"));
    }

    @Test
    public void rowsOpenGroupDetailMyNumbersAndJoinDetails() {
        DBUserBean user = AppRunner.signIn(server, RECORDS_USER);
        DBUserJoinListActivity activity = openRecords();
        View root = activity.getWindow().getDecorView();
        DTListView all = find(root, DBUserAllJoinRecordView.class).mListView;

        // A tap on the whole row opens the group's detail with the group preloaded.
        item(all, "1008").performClick();
        Intent detail = started(activity);
        assertEquals(DBProductGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1008, ((DBProductGroup) detail.getSerializableExtra("detail")).group_id);

        // The row's buy button for the group awaiting reveal passes the group and product ids
        // instead of a preload.
        item(all, "1071").findViewById(R.id.tv_buy).performClick();
        Intent follow = started(activity);
        assertEquals(1071, follow.getIntExtra("groupId", 0));
        assertEquals(103, follow.getIntExtra("productId", 0));

        // The details of a row are the signed-in user's purchases in that group.
        item(all, "1073").findViewById(R.id.tv_details).performClick();
        Intent details = started(activity);
        assertEquals(DBLookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(user.uid, details.getIntExtra("uid", 0));
        assertEquals(1073, details.getIntExtra("groupId", 0));
        assertTrue(details.getBooleanExtra("isSelf", false));

        DBUserBuyListPublishedView publishedTab = find(root, DBUserBuyListPublishedView.class);
        assertTrue(AppRunner.waitFor(() -> rows(publishedTab.listView) == 1, 5000));
        item(publishedTab.listView, "1072").performClick();
        assertEquals(1072, ((DBProductGroup) started(activity).getSerializableExtra("detail")).group_id);

        DBUserBuyListDoingView doingTab = find(root, DBUserBuyListDoingView.class);
        item(doingTab.mListView, "1008").findViewById(R.id.tv_details).performClick();
        Intent numbers = started(activity);
        assertEquals(DBUserProductJoinListActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals(1008, ((DBProductGroup) numbers.getSerializableExtra("group")).group_id);
        // buyNum carries the user's 12 shares in 1008, the figure the seed gives this user.
        assertEquals(12, numbers.getIntExtra("buyNum", 0));
    }

    @Test
    public void titleOpensLuckyRecordsAndBackCloses() {
        AppRunner.signIn(server, RECORDS_USER);
        DBUserJoinListActivity activity = openRecords();
        View root = activity.getWindow().getDecorView();
        ((View) textView(root, "幸运记录").getParent()).performClick();
        // The click above went to the label's parent; it must start the orders screen while the
        // records screen stays open.
        assertEquals(DBMyOrderActivity.class.getName(), started(activity).getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // The title bar is the tab layout's first child, and its first ImageView is the back
        // button that finishes the activity.
        ViewGroup titleBar = (ViewGroup) find(root, UserJoinTabLayout.class).getChildAt(0);
        find(titleBar, android.widget.ImageView.class).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageReloadsEveryTab() {
        AppRunner.signIn(server, RECORDS_USER);
        openRecords();
        // Lets the loads from opening finish first, so before counts them and only the message's
        // reloads are counted after it.
        AppRunner.waitFor(() -> false, 500);
        int before = Collections.frequency(server.receivedCommands(), "UserBuyRecordList");
        DTApplication.getInstance().getMessageCenter().sendMessage(4082, null, null);
        // Five new record requests must arrive, one for each tab.
        assertTrue(AppRunner.waitFor(() -> Collections.frequency(server.receivedCommands(), "UserBuyRecordList") == before + 5, 5000));
        // The replies land here, not in the next test's app, which has no user yet.
        AppRunner.waitFor(() -> false, 1000);
    }

    @Test
    public void anEmptyListsJoinNowTurnsHomeToItsFirstTab() throws Exception {
        AppRunner.signIn(server, "13900007010");
        // Launches the app's home screen through AppRunner for a user with no records.
        Activity home = new AppRunner(0).launch();
        assertTrue(home instanceof MainActivity);
        DTStatedButtonBar tabs = home.findViewById(R.id.button_bar_main);
        // Selecting tab 3 makes the later return to tab 0 observable.
        tabs.setChecked(3);
        home.findViewById(R.id.join_history_my).performClick();
        Intent open = started(home);
        assertEquals(DBUserJoinListActivity.class.getName(), open.getComponent().getClassName());
        DBUserJoinListActivity records = Robolectric.buildActivity(DBUserJoinListActivity.class, open).setup().get();
        View root = records.getWindow().getDecorView();
        DBUserAllJoinRecordView all = find(root, DBUserAllJoinRecordView.class);
        assertTrue(AppRunner.waitFor(() -> texts(all).contains("暂时没有记录哦"), 5000));
        // The empty list's button, clicked in the records activity built from the started intent,
        // must move the home bar back to its first tab.
        textView(all, "立即参加").performClick();
        assertTrue(AppRunner.waitFor(() -> tabs.getOffset() == 0, 3000));
    }

    @Test
    public void myNumbersPageOnAndShowTheirNumbers() throws Exception {
        AppRunner.signIn(server, RECORDS_USER);
        // A minimal group with just an id and a product name is enough for the screen to load the
        // purchases in 1008.
        DBProductGroup group = new DBProductGroup();
        group.group_id = 1008;
        group.product_info = new com.dorsarix.ydb.bean.DBProductInfo();
        group.product_info.product_name = "电饭煲 4L";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBUserProductJoinListActivity.class)
                .putExtra("group", group).putExtra("buyNum", 12);
        Activity activity = Robolectric.buildActivity(DBUserProductJoinListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        DTListView list = find(root, UserProductJoinListView.class).listView;
        // The first page holds ten purchases.
        assertTrue(AppRunner.waitFor(() -> list.getPendingCount() == 10, 5000));
        assertTrue(texts(root), texts(root).contains("我已参与"));

        // The footer's load goes on after the last purchase shown; the next one is the last.
        pullUp(list);
        // The pull loads the eleventh and last purchase.
        assertTrue(AppRunner.waitFor(() -> list.getPendingCount() == 11, 5000));
        // A 1.5 s pause comes before the second pull, which must find nothing more and show the
        // end-of-list text.
        AppRunner.waitFor(() -> false, 1500);
        pullUp(list);
        assertTrue(AppRunner.waitFor(() -> texts(root).contains("已经全部加载完毕"), 5000));
        // The count stays at 11, the seed's eleven purchases in 1008.
        assertEquals(11, list.getPendingCount());

        // The newest purchase holds the group's 11th and 12th numbers.
        RecyclerView rows = list.getListView();
        rows.scrollToPosition(0);
        AppRunner.waitFor(() -> false, 100);
        // Numbers stay hidden until the button is tapped; 10000012 is the 12th number counting
        // from 10000001, that is 10000001 + 11.
        assertFalse(texts(rows.getChildAt(0)).contains("10000012"));
        textView(rows.getChildAt(0), "查看号码").performClick();
        AppRunner.waitFor(() -> false, 200);
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).contains("10000012"));
    }
}

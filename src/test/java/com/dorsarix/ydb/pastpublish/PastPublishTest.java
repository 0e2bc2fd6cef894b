/*
 * Runs the past-reveal screen, a user's page and the join-details screen against a local
 * ShopServer, checking what each shows and which screen and extras each tap starts. Each test
 * opens its activity through open, then waits for rendered rows or for an explicit load result
 * before it reads any texts. Lists reach their last page through pullUp's synthetic touch gesture.
 * The server's log of received commands shows whether a pull sent a new request. The find, row,
 * started, textView and texts helpers are imported from UserJoinRecordsTest.
 */
package com.dorsarix.ydb.pastpublish;

import static com.dorsarix.ydb.UserJoin.UserJoinRecordsTest.find;
import static com.dorsarix.ydb.UserJoin.UserJoinRecordsTest.row;
import static com.dorsarix.ydb.UserJoin.UserJoinRecordsTest.started;
import static com.dorsarix.ydb.UserJoin.UserJoinRecordsTest.textView;
import static com.dorsarix.ydb.UserJoin.UserJoinRecordsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.bean.PastPublish;
import com.dorsarix.ydb.shareorder.DBShareOrderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

/**
 * Past reveals of a product, a user's page (joins, lucky records, share orders) and the join
 * details, against the stand-in server. The seed's records section gives uid 10071 a group in
 * each state, the win of group 1072 (product 105, lucky number 10000001) and a share order of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PastPublishTest {

    /**
     * One server shared by every test of the class, so request counts are compared as
     * before-and-after differences rather than absolute numbers.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass replaces whatever component the intent carried, so callers pass only extras;
        // setup then takes the activity through create, start and resume before get returns it.
        extras.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    /** A finger pull up at the end of the list, past its loading layout, and the release. */
    private static void pullUp(PullToRefreshListView view) {
        // Selecting the last row scrolls the list to its end, so the widget treats the upward drag
        // as a pull from the end rather than a scroll.
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        // A condition that is never true turns waitFor into a fixed 100 ms pause, which lets the
        // scroll settle before the touches arrive.
        AppRunner.waitFor(() -> false, 100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger starts at the horizontal centre, 10 px above the bottom edge.
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart, each 40 px higher than the last: move 20 comes at t+200 ms and
        // y-800, an 800 px upward drag.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        // The release at t+300 ms keeps the full 800 px pull, which ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    /**
     * Builds the serializable user info that the user page reads from the "luckuserinfo" extra;
     * every call uses the same avatar path.
     */
    private static DBGroupUserInfo user(int uid, String nickname) {
        DBGroupUserInfo info = new DBGroupUserInfo();
        info.uid = uid;
        info.nickname = nickname;
        info.avatar = "/img/avatar.png";
        return info;
    }

    @Test
    public void pastRevealsShowTheWinnerAndOpenTheirPage() {
        DBPastPublishActivity activity = open(DBPastPublishActivity.class, new Intent().putExtra("productId", 105));
        View root = activity.getWindow().getDecorView();
        PullToRefreshListView list = root.findViewById(R.id.listView);
        // Child count counts rendered rows, not adapter items, so texts only runs once the row's
        // views exist.
        assertTrue(AppRunner.waitFor(() -> list.getRefreshableView().getChildCount() == 1, 5000));
        String shown = texts(list);
        assertTrue(shown, shown.contains("1072") && shown.contains("记录君") && shown.contains("四川成都")
                && shown.contains("10000001") && shown.contains("6人次"));

        // The reply said this was the last page: a pull shows so without asking again.
        int asked = Collections.frequency(server.receivedCommands(), "PreviousPublished");
        pullUp(list);
        assertTrue(AppRunner.waitFor(() -> texts(list).contains("已经全部加载完毕"), 3000));
        // An unchanged count shows the pull past the last page sent no new request.
        assertEquals(asked, Collections.frequency(server.receivedCommands(), "PreviousPublished"));

        // The row showing "1072" should start the user page, carrying the winner's info as
        // "luckuserinfo".
        row(list.getRefreshableView(), "1072").performClick();
        Intent page = started(activity);
        assertEquals(DBTaDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(10071, ((DBGroupUserInfo) page.getSerializableExtra("luckuserinfo")).uid);
    }

    @Test
    public void aProductNeverRevealedShowsNoWinners() {
        DBPastPublishActivity activity = open(DBPastPublishActivity.class, new Intent().putExtra("productId", 101));
        // The screen's own load, waited for: the empty text is also shown before any reply.
        AppRunner.Result<List<PastPublish>> loaded = new AppRunner.Result<>();
        // The test calls the screen's loadRecords with its own result so it can wait for that
        // reply; loaded.success stays null until the call completes.
        activity.loadRecords(true, loaded);
        assertTrue(AppRunner.waitFor(() -> loaded.success != null, 5000));
        // Zero adapter rows after the reply proves the list is truly empty, not just waiting for
        // data.
        assertEquals(0, activity.adapter.getCount());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("暂无中奖纪录"));
    }

    @Test
    public void userPageListsJoinsWinsAndShareOrders() {
        DBTaDetailsActivity activity = open(DBTaDetailsActivity.class, new Intent().putExtra("luckuserinfo", user(10071, "记录君")));
        View root = activity.getWindow().getDecorView();
        // All three tabs must settle: four join rows, one lucky record and one share order.
        assertTrue(AppRunner.waitFor(() -> activity.joinRecordView.getListView().getRefreshableView().getChildCount() == 4
                && activity.luckRecordView.getListView().getRefreshableView().getChildCount() == 1
                && activity.shareOrderView.getListView().getRefreshableView().getChildCount() == 1, 5000));
        assertTrue(texts(root).contains("ID： 10071"));

        ListView joins = activity.joinRecordView.getListView().getRefreshableView();
        String joined = texts(joins);
        // Checks the order of groups in the join list by where each ID first appears in the joined
        // text.
        assertTrue(joined, joined.indexOf("1008") < joined.indexOf("1073") && joined.indexOf("1072") < joined.indexOf("1071"));
        // The won group's row: buy again, the group, and the user's purchases in it.
        View won = row(joins, "1072");
        // tv_buy_buy starts a new purchase carrying productId 105 and groupId 1072.
        won.findViewById(R.id.tv_buy_buy).performClick();
        Intent again = started(activity);
        assertEquals(105, again.getIntExtra("productId", 0));
        assertEquals(1072, again.getIntExtra("groupId", 0));
        won.performClick();
        Intent group = started(activity);
        assertEquals(DBProductGroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(1072, group.getIntExtra("groupId", 0));
        // getBooleanExtra defaults to true here, so reading false proves isSelf was set to false
        // explicitly.
        won.findViewById(R.id.tv_details).performClick();
        Intent details = started(activity);
        assertEquals(DBLookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(10071, details.getIntExtra("uid", 0));
        assertFalse(details.getBooleanExtra("isSelf", true));

        // Tapping tab button 1 must move the pager to page 1.
        activity.tabBar.getButton(1).performClick();
        assertEquals(1, activity.pagerView.getCurrentItem());
        String lucky = texts(activity.luckRecordView.getListView());
        // Each label once, written with its value.
        assertTrue(lucky, lucky.contains("1072") && lucky.contains("幸运号码：10000001")
                && lucky.indexOf("幸运号码") == lucky.lastIndexOf("幸运号码") && lucky.indexOf("揭晓时间") == lucky.lastIndexOf("揭晓时间"));

        ListView shares = activity.shareOrderView.getListView().getRefreshableView();
        assertTrue(texts(shares).contains("手环到手了"));
        // The share row starts the share-order detail screen, carrying the DBShareOrder as
        // "shareOrderInfo".
        row(shares, "手环到手了").performClick();
        Intent share = started(activity);
        assertEquals(DBShareOrderDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("手环到手了", ((DBShareOrder) share.getSerializableExtra("shareOrderInfo")).theme);
    }

    @Test
    public void aNewUsersPageShowsThreeEmptyTabs() throws Exception {
        // Signing in with an unused number gives a user with no joins, wins or share orders.
        DBUserBean fresh = AppRunner.signIn(server, "13900007020");
        DBTaDetailsActivity activity = open(DBTaDetailsActivity.class, new Intent().putExtra("luckuserinfo", user(fresh.uid, fresh.nickname)));
        // Each tab's own load, waited for: the empty texts are also shown before any reply.
        for (Object tab : new Object[] {activity.joinRecordView, activity.luckRecordView, activity.shareOrderView}) {
            AppRunner.Result<Object> loaded = new AppRunner.Result<>();
            Method load = tab.getClass().getDeclaredMethod("loadData", boolean.class, AsyncResult.class);
            load.setAccessible(true);
            load.invoke(tab, true, loaded);
            assertTrue(AppRunner.waitFor(() -> loaded.success != null, 5000));
        }
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("暂无参与记录") && texts(root).contains("暂无获奖记录")
                && texts(root).contains("暂无晒单记录"));
    }

    @Test
    public void joinDetailsPageOnAndShowNumbers() {
        // The test's own join details for group 1008 (isSelf true), with 12 entries bought.
        DBLookDetailsActivity mine = open(DBLookDetailsActivity.class, new Intent().putExtra("productName", "电饭煲 4L")
                .putExtra("groupId", 1008).putExtra("buyNum", 12).putExtra("uid", 10071).putExtra("isSelf", true));
        View root = mine.getWindow().getDecorView();
        PullToRefreshListView list = root.findViewById(R.id.list_main);
        ListView rows = list.getRefreshableView();
        // Adapter count, not child count, because rows scrolled out of view are not children; the
        // first page holds 10 rows.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getCount() == 10, 5000));
        assertTrue(texts(root).contains("我已参与12人次"));

        pullUp(list);
        // One pull loads a second page of a single row, giving 11.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getCount() == 11, 5000));
        // A one-second pause so the second pull starts from a settled list.
        AppRunner.waitFor(() -> false, 1000);
        pullUp(list);
        assertTrue(AppRunner.waitFor(() -> texts(list).contains("已经全部加载完毕"), 3000));
        // The count stays at 11 after the final pull: no further rows were added.
        assertEquals(11, rows.getAdapter().getCount());

        // The newest purchase holds the group's 11th and 12th numbers.
        rows.setSelection(0);
        AppRunner.waitFor(() -> false, 100);
        View first = rows.getChildAt(0);
        // Numbers stay hidden until the row's toggle is tapped.
        assertFalse(texts(first).contains("10000012"));
        textView(first, "查看号码").performClick();
        // After the tap, the row shows the number and the toggle's text switches to "隐藏号码".
        assertTrue(texts(first), texts(first).contains("10000012") && texts(first).contains("隐藏号码"));

        // Same extras with isSelf false; only the header's prefix changes, to "TA已参与12人次".
        DBLookDetailsActivity theirs = open(DBLookDetailsActivity.class, new Intent().putExtra("productName", "电饭煲 4L")
                .putExtra("groupId", 1008).putExtra("buyNum", 12).putExtra("uid", 10071).putExtra("isSelf", false));
        assertTrue(texts(theirs.getWindow().getDecorView()).contains("TA已参与12人次"));
    }
}

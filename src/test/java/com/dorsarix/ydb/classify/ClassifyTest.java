/*
 * Robolectric tests of the goods class screen and of one class's group list, run against a shared
 * local shop server. One test checks that a failed class load is retried. Another checks that the
 * class cells and the "all goods" button start the list with the right name, tag and tagType. The
 * last drives pull-up, pull-down and taps on the list. Started screens are read from Robolectric's
 * queues of started intents, and each read consumes the intent it returns.
 */
package com.dorsarix.ydb.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.ShopServer;

/** The goods classes and a class's product groups. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Drains the activity's queue until it finds an intent for cls, discarding earlier intents; it
     * returns null once the queue is empty.
     */
    static Intent startedOf(Activity activity, Class<?> cls) {
        Intent intent;
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The screen the app's own start(...) opens. */
    static Intent nextStarted() {
        // Reads the application's queue rather than an activity's, and consumes one intent per
        // call.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A synthetic drag of 20 moves of 40 px from y = 400, ending at 1200 (down) or -400 (up), all
     * with one timestamp.
     */
    static void pull(PullToRefreshBase<?> view, boolean down) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        float step = down ? 40 : -40;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + step * i, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + step * 20, 0));
    }

    /** Clicks the view, or the nearest of its parents that takes clicks. */
    static void click(View view) {
        // Climbs the parent chain, so it relies on some ancestor having a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The same exact-text, depth-first search as findText in the batch test: it returns the first
     * match in child order, or null.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedClassLoadIsTriedOnceMore() {
        // a banned account's signed request fails (206), which also signs it out
        int uid = AppRunner.signIn(server, "13900004010").uid;
        // Unbanned in the finally block, so that later tests on the shared server can use this
        // account.
        server.setBanned(uid, true);
        try {
            int asked = server.receivedCommands().size();
            ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)).setup().get();
            // 充值卡 appearing shows that the second load succeeded.
            assertTrue(AppRunner.waitFor(() -> AppRunner.texts(classify, false).contains("充值卡"), 10000));
            // Exactly two GoodsClassList requests: the failed one and one retry.
            assertEquals(2, server.receivedCommands().subList(asked, server.receivedCommands().size())
                    .stream().filter("GoodsClassList"::equals).count());
        } finally {
            server.setBanned(uid, false);
        }
    }

    @Test
    public void theClassesComeFromTheServerAndOpenTheirGroups() {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(classify, false).containsAll(
                java.util.Arrays.asList("手机数码", "生活家居", "充值卡", "十元专区")), 10000));

        // The text view sits inside a clickable cell, so click walks up to the cell; the intent
        // then carries tag 2 and tagType 1 for this class.
        click(withText(classify.getWindow().getDecorView(), "生活家居"));
        Intent list = nextStarted();
        assertEquals(ClassifyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("生活家居", list.getStringExtra("name"));
        assertEquals(2, list.getIntExtra("tag", -1));
        assertEquals(1, list.getIntExtra("tagType", -1));

        classify.findViewById(R.id.all_classify).performClick();
        Intent all = nextStarted();
        assertEquals("全部商品", all.getStringExtra("name"));
        assertEquals(0, all.getIntExtra("tag", -1));
        assertEquals(0, all.getIntExtra("tagType", -1));
    }

    @Test
    public void aClassListsItsGroupsRefreshesSaysWhenNoMoreAndOpensAGroup() {
        // A bare Activity is enough as a launch source, because the intent is read from the
        // application's queue.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClassifyListActivity.start(from, "生活家居", 2, 1);
        ClassifyListActivity list = Robolectric.buildActivity(ClassifyListActivity.class, nextStarted()).setup().get();
        assertTrue(AppRunner.texts(list, false).contains("生活家居"));
        // the class's products are 电饭煲 and 保温杯; 保温杯's only group is drawn
        assertTrue(AppRunner.waitFor(() -> list.adapter.getCount() == 1, 10000));
        assertTrue(AppRunner.texts(list, false).contains("电饭煲 4L"));

        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) list.findViewById(R.id.classify_list);
        // Pulling up (negative step) asks for the next page; with only one group, the list reports
        // that everything is loaded and the count stays at 1.
        pull(refresh, false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list, false).contains("已经全部加载完毕"), 10000));
        assertEquals(1, list.adapter.getCount());

        // A fixed 1.5 s pause separates the two pulls.
        AppRunner.waitFor(() -> false, 1500);
        int asked = server.receivedCommands().size();
        pull(refresh, true);
        // Pulling down sends ProductGroupListByClass again and replaces the list, so the count is
        // still 1 rather than 2.
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(asked, server.receivedCommands().size())
                .contains("ProductGroupListByClass") && list.adapter.getCount() == 1, 10000));

        // The group is taken from the adapter before the tap so that its group_id can be compared
        // with the "detail" extra.
        DBProductGroup group = (DBProductGroup) list.adapter.getItem(0);
        click(withText(list.getWindow().getDecorView(), "电饭煲 4L"));
        Intent detail = startedOf(list, DBProductGroupDetailActivity.class);
        assertNotNull(detail);
        assertEquals(group.group_id, ((DBProductGroup) detail.getSerializableExtra("detail")).group_id);

        // "各来一份" asks for a login first
        click(withText(list.getWindow().getDecorView(), "各来一份"));
        assertNotNull(startedOf(list, LoginActivity.class));
    }
}

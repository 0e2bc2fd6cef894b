/*
 * Robolectric tests drive the share-order screens against a shop server started once for the
 * class: the list of every share, a list filtered to one product, the detail screen and the share
 * panel. Each test builds an activity from an intent, waits for its adapter or views to fill from
 * the server, clicks a view and reads the intent that click started through the shadow activity.
 * It then builds the next screen from that same intent, so extras pass between screens as the app
 * hands them on. The share test reaches the platform's share sheet and feeds a cancelled result
 * back, so the panel's toast can be checked.
 */
package com.dorsarix.ydb.shareorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;
import com.dorsarix.ydb.share.DBShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** The share-order lists (all, one product), the detail, its links to the writer, and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareOrderTest {

    /**
     * Shared by every test in the class and set once in s() before the first test runs.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Builds the list through create, start and resume; the tests pass true with a product id for
     * one product's shares, or false with 0 for every share.
     */
    private static DBShareOrderActivity openList(boolean productMode, int productId) {
        Intent intent = new Intent(YApplication.getInstance(), DBShareOrderActivity.class);
        intent.putExtra("hideProductName", productMode);
        intent.putExtra("productId", productId);
        return Robolectric.buildActivity(DBShareOrderActivity.class, intent).setup().get();
    }

    /**
     * Polls the shadow for up to 3000 ms because a click may start the next screen only after
     * background work. The one-element array lets the lambda hand the found intent out, and the
     * test fails if nothing was started.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 3000);
        assertNotNull(next[0]);
        return next[0];
    }

    @Test
    public void allShareOrdersOpenTheirDetailAndTheWritersPage() {
        DBShareOrderActivity list = openList(false, 0);
        // The server answers asynchronously, so the adapter stays empty until its first page
        // arrives.
        assertTrue(AppRunner.waitFor(() -> list.adapter.getCount() > 0, 10000));
        View row = null;
        // Binds rows one at a time into a fresh parent until one's theme matches the seeded share,
        // so list order does not matter; row stays null if none matches, and the next line then
        // fails.
        for (int i = 0; i < list.adapter.getCount() && row == null; i++) {
            View candidate = list.adapter.getView(i, null, new FrameLayout(list));
            if ("耳机收到了，音质很棒".equals(((TextView) candidate.findViewById(R.id.tv_theme)).getText().toString())) {
                row = candidate;
            }
        }
        assertEquals("晴天", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("无线蓝牙耳机", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        // The writer's avatar opens the writer's page, with the writer passed as a serialized
        // extra.
        row.findViewById(R.id.dt_head).performClick();
        DBGroupUserInfo writer = (DBGroupUserInfo) nextStarted(list).getSerializableExtra("luckuserinfo");
        assertEquals(10004, writer.uid);

        // A tap on the row itself opens the detail; its intent is then replayed into a real detail
        // activity.
        row.performClick();
        Intent open = nextStarted(list);
        assertEquals(DBShareOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        DBShareOrderDetailActivity detail = Robolectric.buildActivity(DBShareOrderDetailActivity.class, open).setup().get();
        List<String> texts = AppRunner.texts(detail, false);
        // The detail shows the theme, the writer's nickname and the group id; the collected texts
        // serve as the failure message.
        assertTrue(texts.toString(), texts.contains("耳机收到了，音质很棒") && texts.contains("晴天") && texts.contains("1002"));
        // The seeded share has two pictures, and each one is one child of the image row.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_image)).getChildCount());
        // On the detail, the writer's name leads to the same kind of writer page as the avatar on
        // the list row.
        detail.findViewById(R.id.tv_name).performClick();
        Intent page = nextStarted(detail);
        assertEquals(DBTaDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("晴天", ((DBGroupUserInfo) page.getSerializableExtra("luckuserinfo")).nickname);
    }

    @Test
    public void aProductsListHoldsOnlyItsSharesOrSaysThereAreNone() {
        // Product 102 has exactly one seeded share, so the count must settle at 1, not merely
        // above 0.
        DBShareOrderActivity earphones = openList(true, 102);
        assertTrue(AppRunner.waitFor(() -> earphones.adapter.getCount() == 1, 10000));
        View row = earphones.adapter.getView(0, null, new FrameLayout(earphones));
        assertEquals("耳机收到了，音质很棒", ((TextView) row.findViewById(R.id.tv_theme)).getText().toString());

        DBShareOrderActivity laptop = openList(true, 103);
        // This wait is not asserted; the two checks below still require an empty adapter and the
        // empty-state text for product 103.
        AppRunner.waitFor(() -> AppRunner.texts(laptop, false).contains("暂无晒单纪录"), 5000);
        assertEquals(0, laptop.adapter.getCount());
        assertTrue(AppRunner.texts(laptop, false).contains("暂无晒单纪录"));
    }

    @Test
    public void theSharePanelHandsTheShareOnAndHearsItsOutcome() {
        // The detail is built from an order made here rather than from the server, with an empty
        // picture array and a blank creator, so it can bind without loading anything first.
        DBShareOrder order = new DBShareOrder();
        order.theme = "耳机收到了，音质很棒";
        order.detail = "降噪效果很好";
        order.group_id = "1002";
        order.creator = new com.dorsarix.ydb.bean.DBOtherUserInfo();
        order.img_list = new String[0];
        Intent open = new Intent(YApplication.getInstance(), DBShareOrderDetailActivity.class);
        open.putExtra("shareOrderInfo", order);
        DBShareOrderDetailActivity detail = Robolectric.buildActivity(DBShareOrderDetailActivity.class, open).setup().get();
        // The title bar's share icon.
        ImageView icon = findIcon(detail.findViewById(R.id.title));
        // The icon itself may not hold the listener, so the walk climbs through parents until one
        // does; it relies on some ancestor having a listener.
        View target = icon;
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        Intent panelIntent = nextStarted(detail);
        DBShareBean bean = (DBShareBean) panelIntent.getSerializableExtra("bean");
        // The title is a fixed prefix joined to the theme, and the link ends with the group id.
        assertEquals("星光乐购厉害了，耳机收到了，音质很棒", bean.getTitle());
        assertTrue(bean.getUrl().endsWith("1002"));

        DBShareActivity panel = Robolectric.buildActivity(DBShareActivity.class, panelIntent).setup().get();
        // The ll_wechat entry starts a chooser for a result; the real send intent is wrapped
        // inside it as EXTRA_INTENT, and its text carries the share's detail.
        panel.findViewById(R.id.ll_wechat).performClick();
        ShadowActivity.IntentForResult sheet = Shadows.shadowOf(panel).getNextStartedActivityForResult();
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("降噪效果很好"));
        // Back from the share sheet without sharing: the result handler passes it to the SDK,
        // whose listener tells the user.
        Shadows.shadowOf(panel).receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);
        // The toast may come after the result is handled, so the test waits up to 2000 ms for it
        // to appear.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for an ImageView that has a drawable, with children scanned from last to
     * first, so a later-added icon wins over an earlier one. Returns null when the tree has none.
     */
    private static ImageView findIcon(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ImageView found = findIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

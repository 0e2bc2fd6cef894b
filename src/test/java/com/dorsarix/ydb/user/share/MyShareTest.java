/*
 * Robolectric tests for the my-shares screen against seeded server data: a pending tab of prizes
 * with the state of their shares, and a finished tab of shared orders. The writing test goes from
 * a pending row's button to the share form and adds a picture through ProfileTest.pickFromGallery
 * before submitting. The server then sends the share back, the pending tab is reloaded, and the
 * filled-in form is sent again. Server effects are checked by counting commands in the server's
 * log from a recorded position, so commands from earlier tests do not count.
 */
package com.dorsarix.ydb.user.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.shareorder.DBShareOrderDetailActivity;
import com.dorsarix.ydb.user.ProfileTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** My shares: the two tabs, writing a share for a prize, and rewriting one that was sent back. */
@RunWith(RobolectricTestRunner.class)
public class MyShareTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Built from an intent with no extras; the screen loads both tabs itself.
     */
    private static MyShareActivity openMyShares() {
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class,
                new Intent(YApplication.getInstance(), MyShareActivity.class)).setup().get();
        return shares;
    }

    /** The row the adapter shows for an item, as the list would bind it. */
    private static View row(android.widget.BaseAdapter adapter, int position) {
        // Binding into a fresh parent each time means no view is reused, so each call shows the
        // adapter's current data.
        return adapter.getView(position, null, new FrameLayout(YApplication.getInstance()));
    }

    /**
     * Polls for up to 3000 ms for the next started screen and fails the test if none starts.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 3000);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Counts exact matches of cmd from index from to the end; with from = 40 and the log grown to
     * 43 entries, one of them AddShareOrder, it returns 1.
     */
    private static long count(String cmd, int from) {
        List<String> cmds = server.receivedCommands();
        return cmds.subList(from, cmds.size()).stream().filter(cmd::equals).count();
    }

    @Test
    public void theTabsListMyPrizesAndMySharedOrders() {
        // The seed's winner of group 1002, whose share order has passed review.
        AppRunner.signIn(server, "13800000004");
        MyShareActivity shares = openMyShares();
        // The two tabs load separately, so the wait holds until each one shows exactly one row.
        assertTrue(AppRunner.waitFor(() -> shares.pendingAdapter.getCount() == 1 && shares.finishedAdapter.getCount() == 1, 10000));
        View prize = row(shares.pendingAdapter, 0);
        assertEquals("无线蓝牙耳机", ((TextView) prize.findViewById(R.id.name_adapter_wait_share)).getText().toString());
        // Its share has passed review: nothing more to do with it.
        assertNotEquals(View.VISIBLE, prize.findViewById(R.id.btn_adapter_wait_share).getVisibility());

        View shared = row(shares.finishedAdapter, 0);
        assertEquals("耳机收到了，音质很棒", ((TextView) shared.findViewById(R.id.tv_theme)).getText().toString());
        shared.performClick();
        Intent detail = nextStarted(shares);
        assertEquals(DBShareOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the whole order as a serialized extra, including its creator and two
        // picture links.
        DBShareOrder order = (DBShareOrder) detail.getSerializableExtra("shareOrderInfo");
        assertEquals("1002", order.group_id);
        assertEquals("晴天", order.creator.nickname);
        assertEquals(2, order.img_list.length);
    }

    @Test
    public void aWinnerWritesAShareAndRewritesItWhenItIsSentBack() throws Exception {
        // The seed's winner of group 1001, who has not shared it yet.
        AppRunner.signIn(server, "13800000002");
        MyShareActivity shares = openMyShares();
        assertTrue(AppRunner.waitFor(() -> shares.pendingAdapter.getCount() == 1, 10000));
        View prize = row(shares.pendingAdapter, 0);
        // A prize not yet shared offers this button; its click passes the group id and state 0,
        // where a rewrite below passes 3.
        assertEquals("立即晒单", ((TextView) prize.findViewById(R.id.btn_adapter_wait_share)).getText().toString());
        prize.findViewById(R.id.btn_adapter_wait_share).performClick();
        Intent write = nextStarted(shares);
        assertEquals(1001, write.getIntExtra("groupId", 0));
        assertEquals(0, write.getIntExtra("state", -1));

        CreateShareActivity create = Robolectric.buildActivity(CreateShareActivity.class, write).setup().get();
        create.themeEdit.setText("保温杯真的很保温");
        create.contentEdit.setText("收到货了，质量很好，很满意。");
        assertTrue(AppRunner.clickText(create.findViewById(R.id.title_create_share), "完成"));
        // A theme and text with no picture are refused before anything is sent.
        assertEquals("请至少添加1张图片", ShadowToast.getTextOfLatestToast());

        // The "add" tile opens the chooser; the picture comes from the gallery through the crop screen.
        row(create.adapter, 0).findViewById(R.id.img_adapter_create_share).performClick();
        ProfileTest.pickFromGallery(create);
        // The one picked picture brings imagePaths to two entries.
        assertTrue(AppRunner.waitFor(() -> create.imagePaths.size() == 2, 5000));

        int before = server.receivedCommands().size();
        assertTrue(AppRunner.clickText(create.findViewById(R.id.title_create_share), "完成"));
        // Upload and submit both go through the server, hence the 20000 ms wait.
        assertTrue(AppRunner.waitFor(create::isFinishing, 20000));
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
        // Exactly one AddShareOrder command is sent for the submission.
        assertEquals(1, count("AddShareOrder", before));
        // The list heard of the submission and now shows the share waiting for review.
        assertTrue(AppRunner.waitFor(() -> shares.pendingAdapter.getCount() == 1
                && "审核中".equals(((TextView) row(shares.pendingAdapter, 0).findViewById(R.id.btn_adapter_wait_share)).getText().toString()), 10000));

        // Sent back by the reviewer: the row offers to rewrite it, and the form opens filled in.
        assertTrue(server.reviewShareOrder(1001, false));
        shares.loadPendingShares(true, null);
        assertTrue(AppRunner.waitFor(() -> "修改晒单".equals(((TextView) row(shares.pendingAdapter, 0).findViewById(R.id.btn_adapter_wait_share)).getText().toString()), 10000));
        row(shares.pendingAdapter, 0).performClick();
        Intent rewrite = nextStarted(shares);
        // The rejected share opens the form with state 3, and the form fills in the stored theme
        // and both image entries.
        assertEquals(3, rewrite.getIntExtra("state", -1));
        CreateShareActivity edit = Robolectric.buildActivity(CreateShareActivity.class, rewrite).setup().get();
        assertTrue(AppRunner.waitFor(() -> "保温杯真的很保温".equals(edit.themeEdit.getText().toString()), 10000));
        assertEquals(2, edit.imagePaths.size());
        edit.themeEdit.setText("保温杯真的很保温，推荐");
        before = server.receivedCommands().size();
        assertTrue(AppRunner.clickText(edit.findViewById(R.id.title_create_share), "完成"));
        assertTrue(AppRunner.waitFor(edit::isFinishing, 20000));
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
        // The stored picture is sent again by its key, not uploaded again.
        assertEquals(0, count("GetUploadToken", before));
        // The rewrite is sent as a single new AddShareOrder command.
        assertEquals(1, count("AddShareOrder", before));
    }
}

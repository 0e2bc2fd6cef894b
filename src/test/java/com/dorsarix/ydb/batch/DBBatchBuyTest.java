/*
 * Robolectric tests of the batch-buy screen, which each test reaches by tapping 各来一份 on a class
 * list. The tests sign in, set a coin balance on the local server, and uncheck rows or change the
 * count. They then check the totals shown, the orders the server records, the sold counts, the new
 * balance and the result screen. The signed-in user is cleared after every test.
 */
package com.dorsarix.ydb.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorsarix.shop.AppRunner.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductGroupDetail.ProductGroupDetailTest;
import com.dorsarix.ydb.UserJoin.DBUserJoinListActivity;
import com.dorsarix.ydb.bean.DBBatchBuyProductGroupBean;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.classify.ClassifyListActivity;
import com.dorsarix.ydb.user.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** "各来一份": every open group with enough shares left, bought at once from the coin balance. */
@RunWith(RobolectricTestRunner.class)
public class DBBatchBuyTest {

    /**
     * Shared by both tests, and by soldOf through the group detail call.
     */
    static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void signOut() {
        // Clears the user held by UserManager so that the next test starts signed out.
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
    }

    /**
     * Reads the group's sold share count from the server, so a purchase shows up as an increase in
     * this number.
     */
    static int soldOf(int groupId) {
        return ProductGroupDetailTest.detail(groupId).basic_info.current_count;
    }

    /** Opens the screen from the title button of a class list ("全部商品" is tag 0, type 0). */
    static DBBatchBuyActivity open(String name, int tag, int tagType) {
        // The three extras pick the class list, and open reads them again to fill the same extras
        // for the batch screen.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class);
        list.putExtra("name", name);
        list.putExtra("tag", tag);
        list.putExtra("tagType", tagType);
        Activity classify = Robolectric.buildActivity(ClassifyListActivity.class, list).setup().get();
        ((View) findText(classify.getWindow().getDecorView(), "各来一份").getParent()).performClick();
        Intent intent = Shadows.shadowOf(classify).getNextStartedActivity();
        assertEquals(DBBatchBuyActivity.class.getName(), intent.getComponent().getClassName());
        DBBatchBuyActivity activity = Robolectric.buildActivity(DBBatchBuyActivity.class, intent).setup().get();
        // Waits until both the rows and the account line have loaded, so later checks do not read
        // half-filled views.
        assertTrue(AppRunner.waitFor(() -> activity.adapter.getCount() > 0
                && activity.accountView.getText().toString().startsWith("我 的："), 10000));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order, matching the whole text exactly; it returns the first
     * match, or null when nothing matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmingBuysEveryCheckedGroupAndShowsTheResult() {
        DBUserBean user = AppRunner.signIn(server, "13900006020");
        // The balance is large enough to cover every listed group.
        server.setBalance(user.uid, 1000000);
        DBBatchBuyActivity activity = open("全部商品", 0, 0);
        // Copied before any unchecking, because every row starts checked (as the count check below
        // confirms).
        List<DBProductGroup> listed = new ArrayList<>(activity.adapter.getSelectedGroups());
        assertEquals("共有 " + activity.adapter.getCount() + " 个商品符合条件", text(activity, R.id.tv_total_product));
        assertEquals(listed.size(), activity.adapter.getCount());
        // The expected total uses 10 shares per group, truncated per group before summing; for
        // example, a unit_price of 150 gives 150*10/100 = 15.
        int all = 0;
        for (DBProductGroup group : listed) {
            all += group.unit_price * 10 / 100;
        }
        assertEquals("实付：" + all + "夺宝币", text(activity, R.id.tv_value));

        // Unchecking the first row takes it out of the total.
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        // Building a row with no convert view and clicking it toggles that group's check, so the
        // first group drops out of the total.
        rows.getAdapter().getView(0, null, rows).performClick();
        DBProductGroup dropped = listed.get(0);
        assertEquals("实付：" + (all - dropped.unit_price * 10 / 100) + "夺宝币", text(activity, R.id.tv_value));

        // Sold counts are taken before buying so that each group's change can be checked
        // afterwards.
        Map<Integer, Integer> before = new HashMap<>();
        for (DBProductGroup group : listed) {
            before.put(group.group_id, soldOf(group.group_id));
        }
        activity.findViewById(R.id.tv_confirm_buy).performClick();
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it polled, since the lambda cannot
        // assign a local variable.
        assertTrue(AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000));
        DBBatchBuyProductGroupBean bought = (DBBatchBuyProductGroupBean) next[0].getSerializableExtra("buyResult");
        assertEquals(listed.size() - 1, bought.orders.size());
        // out_of_pocket is 100 times the shown coin figure, so it is in the balance's units.
        assertEquals((all - dropped.unit_price * 10 / 100) * 100, bought.out_of_pocket);
        for (DBProductGroup group : listed) {
            // Each checked group gains exactly 10 sold shares, while the unchecked one stays the
            // same.
            assertEquals(before.get(group.group_id) + (group == dropped ? 0 : 10), soldOf(group.group_id));
        }
        Result<Object> refreshed = new Result<>();
        // The user is refreshed and awaited first, because the balance cached in UserManager does
        // not change by itself after the purchase.
        YApplication.getInstance().getComponent(UserManager.class).refreshUser(refreshed);
        await(refreshed);
        assertEquals(1000000 - bought.out_of_pocket,
                YApplication.getInstance().getComponent(UserManager.class).getUser().balance);

        Activity result = Robolectric.buildActivity(DBBatchBuyResultActivity.class, next[0]).setup().get();
        // The result screen shows out_of_pocket divided by 100, the same coin figure as the batch
        // screen's total.
        assertEquals("合计支付：" + bought.out_of_pocket / 100 + "夺宝币", text(result, R.id.tv_total_pay));
        assertEquals("共计参与购买" + bought.orders.size() + "件商品，每件购买10人次", text(result, R.id.tv_buy_result));
        result.findViewById(R.id.tv_look_order).performClick();
        assertEquals(DBUserJoinListActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountTheRulesAndTheChecksBeforeBuying() {
        DBUserBean user = AppRunner.signIn(server, "13900006021");
        // With a zero balance, the confirm button must refuse before sending any purchase.
        server.setBalance(user.uid, 0);
        // From a class of goods (the seed's 手机数码: products 101, 102, 103, 105, 107): its groups only.
        DBBatchBuyActivity activity = open("手机数码", 1, 1);
        assertEquals("共有 " + activity.adapter.getCount() + " 个商品符合条件", text(activity, R.id.tv_total_product));
        for (DBProductGroup group : activity.adapter.getSelectedGroups()) {
            // The product name is the failure message, so a wrong group is named if the check
            // fails.
            assertTrue(group.product_info.product_name, Arrays.asList(101, 102, 103, 105, 107).contains(group.product_info.product_id));
        }

        // A new count is priced again by the server's list; the checked groups stay checked.
        ((EditText) activity.findViewById(R.id.et_count)).setText("2");
        activity.findViewById(R.id.tv_calc).performClick();
        assertTrue(AppRunner.waitFor(() -> activity.confirmLayout.isShown(), 10000));
        // At count 2 the prices are summed before the single division by 100; for example, two
        // groups at 150 give (300+300)/100 = 6.
        int two = 0;
        for (DBProductGroup group : activity.adapter.getSelectedGroups()) {
            two += group.unit_price * 2;
        }
        assertEquals("实付：" + two / 100 + "夺宝币", text(activity, R.id.tv_value));

        // rl_state opens a dialog, and its tv_go_buy button closes it.
        activity.findViewById(R.id.rl_state).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_go_buy).performClick();
        assertTrue(!tip.isShowing());

        // Counts the commands sent so far, so that only later commands are examined.
        int sent = server.receivedCommands().size();
        activity.findViewById(R.id.tv_confirm_buy).performClick();
        assertEquals("夺宝币余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        // Every row is unchecked, which turns the next confirm into the "select goods" complaint
        // instead of the balance one.
        for (int i = activity.adapter.getCount() - 1; i >= 0; i--) {
            rows.getAdapter().getView(i, null, rows).performClick();
        }
        activity.findViewById(R.id.tv_confirm_buy).performClick();
        assertEquals("请选择商品。", ShadowToast.getTextOfLatestToast());
        // A fixed 300 ms pause gives any stray request time to reach the server before the check.
        AppRunner.waitFor(() -> false, 300);
        assertTrue(!server.receivedCommands().subList(sent, server.receivedCommands().size()).contains("BatchBuyProductGroup"));
    }
}

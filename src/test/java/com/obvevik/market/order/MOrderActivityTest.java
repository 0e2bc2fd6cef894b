/*
 * Checks the order lists opened from the market home's "my" entries, each backed by a
 * PullToRefreshListView, against a shop server started once for the class. Orders are made with
 * Market.createOrder and moved on the server with markGeneralOrderPaid and shipGeneralOrder before
 * the list opens. Paging and refresh go through an OrderRefreshListener built on the list
 * activity. Row buttons are clicked inside the list's child views, newest order first.
 */
package com.obvevik.market.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvevik.market.Market;
import com.obvevik.market.index.MIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order lists opened from "my" (to pay, to receive, all): paging, cancel, confirm receipt, call. */
@RunWith(RobolectricTestRunner.class)
public class MOrderActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** Signs in, opens the market's home and taps the "my" tab's entry {@code entryId}. */
    private static MOrderActivity openList(int entryId) throws Exception {
        // Launched as app type 1 each time, so every call opens a fresh home.
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        home.findViewById(entryId).performClick();
        return Market.follow(home, MOrderActivity.class);
    }

    private static ListView rows(MOrderActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
    }

    private static boolean rowCount(MOrderActivity list, int count) {
        // Returns whether the adapter reached count within 5 s, for the caller to assert.
        return AppRunner.waitFor(() -> rows(list).getAdapter().getCount() == count, 5000);
    }

    private static View row(MOrderActivity list, int index) {
        ListView listView = rows(list);
        // getChildAt counts rows on screen, so index 0 is the first visible row; the wait covers
        // rows not yet laid out.
        AppRunner.waitFor(() -> listView.getChildCount() > index, 3000);
        return listView.getChildAt(index);
    }

    @Test
    public void toPayListLoadsMoreAndCancelTakesTheOrderOff() throws Exception {
        AppRunner.signIn(server, "13900010006");
        long addrId = Market.addAddress("王五", true);
        // Eleven unpaid orders is one more than the first page of 10, so one load more adds
        // exactly one row.
        for (int i = 0; i < 11; i++) {
            Market.createOrder(addrId, 102, 1);
        }
        MOrderActivity list = openList(R.id.ll_unpaid);
        assertTrue(rowCount(list, 10));
        PullToRefreshListView pull = list.findViewById(R.id.listView);
        new OrderRefreshListener(list).onPullUpToRefresh(pull);
        assertTrue(rowCount(list, 11));

        row(list, 0).findViewById(R.id.tv_cancel_order).performClick();
        // Cancel takes the row off the to-pay list, and a refresh from the start of the remaining
        // ten still fills one page.
        assertTrue(rowCount(list, 10));
        new OrderRefreshListener(list).onPullDownToRefresh(pull);
        assertTrue(rowCount(list, 10));
    }

    @Test
    public void aCancelInTheDetailReloadsTheAllOrdersListWithItsOwnOrders() throws Exception {
        AppRunner.signIn(server, "13900010030");
        long addrId = Market.addAddress("陈一", true);
        Market.createOrder(addrId, 104, 1);
        // Product 104 stays unpaid and 106 is paid, giving one row of each in the all list.
        server.markGeneralOrderPaid(Market.createOrder(addrId, 106, 1));
        MOrderActivity list = openList(R.id.ll_all);
        assertTrue(rowCount(list, 2));
        // newest first: row 1 is the unpaid order
        row(list, 1).performClick();
        MOrderDetailActivity detail = Market.follow(list, MOrderDetailActivity.class);
        assertTrue(Market.waitForText(detail, "待付款", 5000));
        Market.click(detail, "取消订单");
        assertTrue(AppRunner.waitFor(detail::isFinishing, 5000));
        // After the detail cancels, the list reloads to two rows, and the cancelled row shows the
        // rl_again group, as cancelled orders do below.
        assertTrue(AppRunner.waitFor(() -> rows(list).getAdapter().getCount() == 2
                && row(list, 1).findViewById(R.id.rl_again).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void toReceiveListConfirmsReceiptAndCallsTheService() throws Exception {
        AppRunner.signIn(server, "13900010007");
        long addrId = Market.addAddress("赵六", true);
        String sn = Market.createOrder(addrId, 105, 3);
        Market.createOrder(addrId, 106, 1);
        // Only the first order is paid and shipped; the second stays unpaid, so the to-receive
        // list holds one row.
        server.markGeneralOrderPaid(sn);
        server.shipGeneralOrder(sn, "顺丰速运", "SF1000001");

        MOrderActivity list = openList(R.id.ll_shiping);
        assertTrue(rowCount(list, 1));
        row(list, 0).findViewById(R.id.tv_back_order).performClick();
        Market.clickInDialog("拨打");
        Intent dial = Market.nextStarted(list, 2000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The return button goes through a dialog whose confirm dials the service number from
        // AppConstants.
        assertEquals("tel:" + AppConstants.SERVICE_PHONE, dial.getDataString());

        row(list, 0).findViewById(R.id.tv_confirm).performClick();
        // Confirming receipt empties the to-receive list.
        assertTrue(rowCount(list, 0));
    }

    @Test
    public void allOrdersShowEachStatusWithItsButtons() throws Exception {
        AppRunner.signIn(server, "13900010008");
        long addrId = Market.addAddress("钱七", true);
        String cancelled = Market.createOrder(addrId, 101, 1);
        String paid = Market.createOrder(addrId, 102, 1);
        Market.createOrder(addrId, 103, 1);
        server.markGeneralOrderPaid(paid);

        MOrderActivity list = openList(R.id.ll_all);
        assertTrue(rowCount(list, 3));
        // newest first: unpaid, paid, then the one cancelled below
        row(list, 2).findViewById(R.id.tv_cancel_order).performClick();
        AppRunner.waitFor(() -> false, 500);
        // The cancel on the oldest row keeps that order in the all list, now in its cancelled
        // state.
        assertTrue(rowCount(list, 3));
        // Each status shows its own button group, for unpaid, paid and cancelled in turn.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_unpaid).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl_back).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rl_again).getVisibility());

        row(list, 2).findViewById(R.id.tv_again).performClick();
        Intent again = Market.nextStarted(list, 2000);
        // Buying again opens the product detail, named here by its class string.
        assertEquals("com.obvevik.market.productDetail.MProductDetailActivity", again.getComponent().getClassName());

        // The paid row's remind button also ends in a dial intent after the dialog.
        row(list, 1).findViewById(R.id.tv_remind_order).performClick();
        Market.clickInDialog("拨打");
        assertEquals(Intent.ACTION_DIAL, Market.nextStarted(list, 2000).getAction());

        row(list, 1).performClick();
        MOrderDetailActivity detail = Market.follow(list, MOrderDetailActivity.class);
        assertTrue(Market.waitForText(detail, "已付款", 5000));
        // Tapping the paid row opens its detail with its own order number.
        assertTrue(Market.texts(detail).toString(), Market.texts(detail).contains("订单号：" + paid));
    }
}

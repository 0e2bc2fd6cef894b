/*
 * Covers the account details screen and its two tab views, deposits and spending, whose lists are
 * counted through their pull-to-refresh adapters. The first test builds 11 deposits by exchanging
 * prizes, then checks a first page of 10, a pull-up that loads the 11th and a pull-down that
 * returns to one page. The second test reads the spending tab for a user with purchases and for
 * one without any. The third makes every request of the first load fail and then checks that a
 * pull-down still fills the list.
 */
package com.dorsarix.ydb.money.view;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.AppConstants;
import com.brarario.android.core.DTPagerView;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.money.DBAccountDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Account details (DBAccountDetailsActivity, "明细" on the coin screen): deposits and spending tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Counts 0 while no adapter is set, so a list that has not loaded yet reads as empty and not
     * as an error.
     */
    private static int rows(View tab) {
        ListView list = first(tab, PullToRefreshListView.class).getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void depositsShowTenAndPullingUpLoadsTheRest() {
        signIn(server, "13900008061");
        // Eleven exchanges, one more than a page of ten. Each waits for success, so they finish
        // one after another.
        for (int i = 0; i < 11; i++) {
            int record = server.awardPrize("13900008061", 1006);
            Result<Object> done = new Result<>();
            api().exchangeCoins(record, done);
            assertTrue(AppRunner.waitFor(() -> done.success != null, 10000));
        }
        DBAccountDetailsActivity screen = start(DBAccountDetailsActivity.class, new Intent());
        ChargeRecorderView deposits = first(screen.getWindow().getDecorView(), ChargeRecorderView.class);
        assertTrue(AppRunner.waitFor(() -> rows(deposits) == 10, 10000));
        waitForText(screen, "奖品兑换");
        waitForText(screen, "已付款");

        PullToRefreshListView list = first(deposits, PullToRefreshListView.class);
        // A new listener on the same deposits view drives the pages directly: pulling up appends
        // the next page (10 to 11 rows), and pulling down reloads only the first page (back to
        // 10).
        new ChargeRecorderRefreshListener(deposits).onPullUpToRefresh(list);
        assertTrue(AppRunner.waitFor(() -> rows(deposits) == 11, 10000));
        new ChargeRecorderRefreshListener(deposits).onPullDownToRefresh(list);
        assertTrue(AppRunner.waitFor(() -> rows(deposits) == 10, 10000));
    }

    @Test
    public void theSpendingTabListsPurchasesAndIsEmptyWithoutAny() {
        // On the server this existing user has three purchases, which the spending tab lists as
        // three rows.
        signIn(server, "13800000006");
        DBAccountDetailsActivity screen = start(DBAccountDetailsActivity.class, new Intent());
        tap(screen, "交易明细");
        // Tapping the tab moves the pager to its second page, index 1.
        assertEquals(1, first(screen.getWindow().getDecorView(), DTPagerView.class).getCurrentItem());
        DealDetailsView spending = first(screen.getWindow().getDecorView(), DealDetailsView.class);
        assertTrue(AppRunner.waitFor(() -> rows(spending) == 3, 10000));
        waitForText(screen, "智能运动手环");

        // The second user has no purchases, so the tab shows its empty image and no rows.
        signIn(server, "13900008062");
        DBAccountDetailsActivity empty = start(DBAccountDetailsActivity.class, new Intent());
        DealDetailsView none = first(empty.getWindow().getDecorView(), DealDetailsView.class);
        assertTrue(AppRunner.waitFor(() -> none.findViewById(R.id.iv_no) != null
                && none.findViewById(R.id.iv_no).isShown(), 10000));
        assertEquals(0, rows(none));
    }

    @Test
    public void aListWhoseFirstLoadFailedShowsTheRowsOfAPullDown() {
        // A user of its own: an earlier test's app still polls for the users it signed in.
        signIn(server, "13900008063");
        int record = server.awardPrize("13900008063", 1006);
        Result<Object> done = new Result<>();
        api().exchangeCoins(record, done);
        assertTrue(AppRunner.waitFor(() -> done.success != null, 10000));

        // Every request fails while the screen opens (the server answers 404 there).
        AppConstants.apiUrl = server.baseUrl() + "/missing";
        DBAccountDetailsActivity screen;
        try {
            screen = start(DBAccountDetailsActivity.class, new Intent());
            AppRunner.waitFor(() -> false, 1000);
        } finally {
            AppConstants.setHost(server.baseUrl());
        }
        ChargeRecorderView deposits = first(screen.getWindow().getDecorView(), ChargeRecorderView.class);
        // After the failed first load the list is empty, and a pull-down alone fills it with the
        // one deposit.
        assertEquals(0, rows(deposits));
        new ChargeRecorderRefreshListener(deposits).onPullDownToRefresh(first(deposits, PullToRefreshListView.class));
        assertTrue(AppRunner.waitFor(() -> rows(deposits) == 1, 10000));
    }
}

/*
 * Covers the lucky records list and the buttons each prize record shows for its state. Each test
 * signs in a new user and sets up prizes, addresses and shipping on the server before or after
 * opening the list. Taps are checked either by the next intent started or by text that appears
 * after a reload. Other tests check the message sent by the empty view, the real-name gate,
 * loading page by page, and a reload triggered through the message center.
 */
package com.dorsarix.ydb.order;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.address.DBAddressManagerActivity;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.user.share.CreateShareActivity;
import com.dorsarix.ydb.user.DBPersonalIncomeTaxActivity;
import com.dorsarix.ydb.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Lucky records (DBMyOrderActivity from the "my" tab): the won prizes with their per-status buttons. */
@RunWith(RobolectricTestRunner.class)
public class LuckyRecordsTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void wonPrizesShowTheirButtonsAndConfirmingReceiptReloadsTheList() throws Exception {
        signIn(server, "13900008001");
        // A 1006 prize shows "兑换夺宝币" and "充值"; the 1001 prize is bound to an address and shipped,
        // so it shows "确认收货".
        server.awardPrize("13900008001", 1006);
        int shipped = server.awardPrize("13900008001", 1001);
        DBAddress home = saveAddress("张三", "13800138000", "幸福路1号", true);
        // The address must be bound before shipPrize, the same order every test here uses.
        bind(shipped, home.addr_id);
        server.shipPrize(shipped, "顺丰速运", "SF1001");

        // From the start: the draw shop's "my" tab opens the lucky records.
        android.app.Activity main = new AppRunner(0).launch();
        main.findViewById(com.dorsarix.shop.R.id.geted_good_my).performClick();
        DBMyOrderActivity list = start(DBMyOrderActivity.class, nextApp(main));
        waitForText(list, "兑换夺宝币");
        waitForText(list, "充值");
        tap(list, "确认收货");
        waitForText(list, "立即晒单");
        // Once receipt is confirmed the list reloads: the confirm button is gone and the share
        // button appears in its place.
        assertNull(find(list.getWindow().getDecorView(), "确认收货"));
    }

    @Test
    public void noPrizesShowTheEmptyViewWhoseButtonAsksForTheFirstTab() {
        signIn(server, "13900008002");
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        // "我要中奖" asks the home screen for its first tab (65300).
        int[] heard = {0};
        com.brarario.android.core.MessageCenter.Listener home = (id, data) -> heard[0] = id;
        YApplication.getInstance().getMessageCenter().register(home, 65300);
        tap(list, "我要中奖");
        YApplication.getInstance().getMessageCenter().unregister(home);
        assertEquals(65300, heard[0]);
    }

    @Test
    public void theRealNameFormComesFirstWithoutAnIdentityAndTheRowOpensTheDetailAfter() {
        signIn(server, "13900008003");
        int record = server.awardPrize("13900008003", 1001);
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        tap(list, "选择收货地址");
        assertEquals(DBPersonalIncomeTaxActivity.class.getName(), next(list).getComponent().getClassName());
        // Without an identity, both the address button and the row itself open the real-name
        // screen.
        tap(list, "不锈钢保温杯 500ml");
        assertEquals(DBPersonalIncomeTaxActivity.class.getName(), next(list).getComponent().getClassName());

        YApplication.getInstance().getComponent(UserManager.class).getUser().has_identity = true;
        // Once the local flag is set, the same row opens the detail, carrying a DBProduct with
        // this record's id.
        tap(list, "不锈钢保温杯 500ml");
        Intent detail = next(list);
        assertEquals(DBMyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(record, ((DBProduct) detail.getSerializableExtra("data")).record_id);
    }

    @Test
    public void loadingMoreContinuesAfterTheLastRankUntilNothingIsLeft() {
        signIn(server, "13900008004");
        // Eleven prizes, so one page of ten leaves one row.
        for (int i = 0; i < 11; i++) {
            server.awardPrize("13900008004", 1001);
        }
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        assertTrue(AppRunner.waitFor(() -> list.orderView.listView.getPendingCount() >= 10, 10000));

        // The list loads more by itself once its end is in view; otherwise ask for the next page.
        if (!AppRunner.waitFor(() -> list.orderView.listView.getPendingCount() == 11, 1500)) {
            assertEquals(10, list.orderView.listView.getPendingCount());
            Result<Boolean> more = new Result<>();
            // loadOrders reports TRUE when it added rows, as it does here for the 11th. A second
            // call, with nothing left, reports FALSE and leaves 11.
            list.orderView.loadOrders(false, more);
            assertTrue(AppRunner.waitFor(() -> more.success != null, 10000));
            assertEquals(Boolean.TRUE, more.getResult());
        }
        assertEquals(11, list.orderView.listView.getPendingCount());

        Result<Boolean> end = new Result<>();
        list.orderView.loadOrders(false, end);
        assertTrue(AppRunner.waitFor(() -> end.success != null, 10000));
        assertEquals(Boolean.FALSE, end.getResult());
        assertEquals(11, list.orderView.listView.getPendingCount());
    }

    @Test
    public void aSubmittedShareReloadsTheRecordsWhoseTitleAndShareButtonsOpenTheirScreens() {
        signIn(server, "13900008005");
        int record = server.awardPrize("13900008005", 1001);
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        waitForText(list, "选择收货地址");

        // These changes are made on the server after the list has loaded, so the list still shows
        // the old state.
        DBAddress home = saveAddress("钱九", "13800138005", "幸福路5号", false);
        bind(record, home.addr_id);
        server.shipPrize(record, "顺丰速运", "SF8005");
        Result<Object> received = new Result<>();
        api().confirmProductReceipt(record, received);
        assertTrue(AppRunner.waitFor(() -> received.success != null, 10000));
        // Sending 65312 through the message center makes the list reload, and "立即晒单" exists only
        // after that reload.
        YApplication.getInstance().getMessageCenter().sendMessage(65312, null, null);
        tap(list, "立即晒单");
        assertEquals(CreateShareActivity.class.getName(), next(list).getComponent().getClassName());

        // The "收货地址" text on the record opens the address manager.
        tap(list, "收货地址");
        assertEquals(DBAddressManagerActivity.class.getName(), next(list).getComponent().getClassName());
    }
}

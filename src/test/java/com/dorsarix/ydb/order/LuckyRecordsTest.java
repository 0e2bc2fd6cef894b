package com.dorsarix.ydb.order;

import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.ydb.bean.DBAddress;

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
    public void wonPrizesShowTheirButtonsAndConfirmingReceiptReloadsTheList() {
        signIn(server, "13900008001");
        server.awardPrize("13900008001", 1006);
        int shipped = server.awardPrize("13900008001", 1001);
        DBAddress home = saveAddress("张三", "13800138000", "幸福路1号", true);
        bind(shipped, home.addr_id);
        server.shipPrize(shipped, "顺丰速运", "SF1001");

        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        waitForText(list, "兑换夺宝币");
        waitForText(list, "充值");
        tap(list, "确认收货");
        waitForText(list, "立即晒单");
        assertNull(find(list.getWindow().getDecorView(), "确认收货"));
    }

    @Test
    public void noPrizesShowTheEmptyView() {
        signIn(server, "13900008002");
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        waitForText(list, "我要中奖");
    }
}

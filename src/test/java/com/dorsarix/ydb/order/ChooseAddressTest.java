package com.dorsarix.ydb.order;

import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Address chooser (DBMyOrderChooseAddrActivity) opened by a lucky record's "选择收货地址". */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void choosingAnAddressBindsItToThePrizeAndTheRecordsReload() {
        signIn(server, "13900008031");
        YApplication.getInstance().getComponent(UserManager.class).getUser().has_identity = true;
        server.awardPrize("13900008031", 1001);
        saveAddress("周八", "13800138031", "幸福路31号", false);

        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        tap(list, "选择收货地址");
        Intent choose = next(list);
        assertEquals(DBMyOrderChooseAddrActivity.class.getName(), choose.getComponent().getClassName());

        DBMyOrderChooseAddrActivity chooser = start(DBMyOrderChooseAddrActivity.class, choose);
        tap(chooser, "周八");
        // The bound record waits for delivery; the records heard of it (4089) and reloaded.
        waitForText(list, "商品正在准备中，请稍后");
        assertTrue(AppRunner.waitFor(chooser::isFinishing, 5000));
    }
}

package com.dorsarix.ydb.order;

import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.bean.DBProduct;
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

    @Test
    public void theRealNameFormComesFirstWithoutAnIdentityAndTheRowOpensTheDetailAfter() {
        signIn(server, "13900008003");
        int record = server.awardPrize("13900008003", 1001);
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        tap(list, "选择收货地址");
        assertEquals(DBPersonalIncomeTaxActivity.class.getName(), next(list).getComponent().getClassName());
        tap(list, "不锈钢保温杯 500ml");
        assertEquals(DBPersonalIncomeTaxActivity.class.getName(), next(list).getComponent().getClassName());

        YApplication.getInstance().getComponent(UserManager.class).getUser().has_identity = true;
        tap(list, "不锈钢保温杯 500ml");
        Intent detail = next(list);
        assertEquals(DBMyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(record, ((DBProduct) detail.getSerializableExtra("data")).record_id);
    }
}

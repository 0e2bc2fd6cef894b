/*
 * Covers the address chooser for a prize record, reached in three ways: from a record's button in
 * the lucky records, from another address on the order detail, and by opening it directly with a
 * record_id and creating an address there. Each test gives a new user a prize and saves addresses
 * through the API, then drives the screens. Where the server's state is checked, detail() fetches
 * the record through the API.
 */
package com.dorsarix.ydb.order;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.address.DBAddressCreateActivity;
import com.dorsarix.ydb.bean.DBOrderDetail;
import com.dorsarix.ydb.bean.DBProduct;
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
        // The flag is set only on the local user object; without it the records open the real-name
        // form in place of the chooser (see LuckyRecordsTest).
        YApplication.getInstance().getComponent(UserManager.class).getUser().has_identity = true;
        server.awardPrize("13900008031", 1001);
        saveAddress("周八", "13800138031", "幸福路31号", false);

        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        tap(list, "选择收货地址");
        // The chooser is started from the intent the records built, so it gets the record they
        // passed.
        Intent choose = next(list);
        assertEquals(DBMyOrderChooseAddrActivity.class.getName(), choose.getComponent().getClassName());

        DBMyOrderChooseAddrActivity chooser = start(DBMyOrderChooseAddrActivity.class, choose);
        tap(chooser, "周八");
        // The bound record waits for delivery; the records heard of it (4089) and reloaded.
        waitForText(list, "商品正在准备中，请稍后");
        // After choosing, the chooser finishes itself.
        assertTrue(AppRunner.waitFor(chooser::isFinishing, 5000));
    }

    /**
     * Blocks through await until the API returns the record's detail, so every call reads the
     * server's current state.
     */
    private static DBOrderDetail detail(int record) {
        Result<DBOrderDetail> detail = new Result<>();
        api().fetchOrderDetail(record, detail);
        return AppRunner.await(detail);
    }

    @Test
    public void anotherAddressChosenFromTheDetailComesBackAndIsSubmitted() {
        signIn(server, "13900008032");
        int record = server.awardPrize("13900008032", 1001);
        // The first address is the default, which the detail prefills. Tapping that name opens the
        // chooser, and picking the other address finishes the chooser and puts it on the detail.
        saveAddress("吴一", "13800138032", "幸福路32号", true);
        saveAddress("郑二", "13800138033", "幸福路33号", false);
        DBProduct product = new DBProduct();
        product.record_id = record;
        DBMyOrderDetailActivity detail = start(DBMyOrderDetailActivity.class, new Intent().putExtra("data", product));

        tap(detail, "吴一");
        Intent choose = next(detail);
        assertEquals(DBMyOrderChooseAddrActivity.class.getName(), choose.getComponent().getClassName());
        DBMyOrderChooseAddrActivity chooser = start(DBMyOrderChooseAddrActivity.class, choose);
        tap(chooser, "郑二");
        assertTrue(chooser.isFinishing());
        waitForText(detail, "郑二");
        tap(detail, "确认提交");
        // The submit is asynchronous, so the test polls the server until the record has an
        // address.
        assertTrue(AppRunner.waitFor(() -> detail(record).addr != null, 10000));
        assertEquals("郑二", detail(record).addr.name);
    }

    @Test
    public void aNewAddressMadeFromTheChooserIsSavedAndUsed() {
        signIn(server, "13900008033");
        int record = server.awardPrize("13900008033", 1001);
        DBMyOrderChooseAddrActivity chooser = start(DBMyOrderChooseAddrActivity.class, new Intent().putExtra("record_id", record));
        tap(chooser, "新建收货地址");
        Intent create = next(chooser);
        // The chooser gets the record as "record_id", but hands it to the form under the key
        // "recordId".
        assertEquals(record, create.getIntExtra("recordId", 0));

        DBAddressCreateActivity form = start(DBAddressCreateActivity.class, create);
        type(form, "收货人姓名", "王二");
        type(form, "手机号码", "13800138034");
        type(form, "详细地址", "幸福路34号");
        // Tapping the region row and then "完成" fills the region field, so "保存并使用" can save the
        // form.
        tap(form, "省、市、区");
        tap(form, "完成");
        tap(form, "保存并使用");
        assertTrue(AppRunner.waitFor(form::isFinishing, 10000));
        // After "保存并使用", the record has status 4 on the server and the new address bound to it.
        assertEquals(4, detail(record).basic_info.record_status);
        assertEquals("王二", detail(record).addr.name);
    }
}

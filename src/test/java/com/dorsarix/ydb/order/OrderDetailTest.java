/*
 * Covers the prize order detail, opened with a DBProduct that carries only the record id. For an
 * unbound prize it shows an address block and a submit button; for a shipped one it shows a
 * confirm-receipt button and a service sheet. Each test sets up its user's prize on the server,
 * taps through the screen, and then waits for buttons to disappear after reloads or checks the
 * intent that was started.
 */
package com.dorsarix.ydb.order;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.ydb.address.DBAddressCreateActivity;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.bean.DBProduct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Prize order detail (DBMyOrderDetailActivity, as deep link page 4 opens it: a DBProduct with the record_id). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Only record_id is set; the screen loads everything else for that record.
     */
    private static DBMyOrderDetailActivity open(int recordId) {
        DBProduct product = new DBProduct();
        product.record_id = recordId;
        return start(DBMyOrderDetailActivity.class, new Intent().putExtra("data", product));
    }

    @Test
    public void theDefaultAddressIsPrefilledAndSubmittingBindsIt() {
        signIn(server, "13900008011");
        int record = server.awardPrize("13900008011", 1001);
        // Saved as the default, so the detail prefills it without any tap.
        saveAddress("李四", "13800138011", "幸福路2号", true);

        DBMyOrderDetailActivity detail = open(record);
        waitForText(detail, "李四");
        tap(detail, "确认提交");
        // The reloaded detail is the summary of a bound record: no submit button any more.
        assertTrue(AppRunner.waitFor(() -> tappable(detail, "确认提交") == null, 10000));
        waitForText(detail, "李四");
        // The reload rebuilds the time row in place.
        assertEquals(1, first(detail.getWindow().getDecorView(), DBOrderTimeBar.class).getChildCount());
    }

    @Test
    public void withoutAnAddressSubmittingWarnsAndTheBlockOpensTheForm() {
        signIn(server, "13900008012");
        int record = server.awardPrize("13900008012", 1001);

        DBMyOrderDetailActivity detail = open(record);
        tap(detail, "确认提交");
        // With no saved address, submitting only shows this toast.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        tap(detail, "新建收货地址");
        Intent form = next(detail);
        assertEquals(DBAddressCreateActivity.class.getName(), form.getComponent().getClassName());
        // The form is opened with isReturn set to true.
        assertTrue(form.getBooleanExtra("isReturn", false));
    }

    @Test
    public void aDeliveredPrizeIsConfirmedAndTheServiceSheetDials() {
        signIn(server, "13900008013");
        int record = server.awardPrize("13900008013", 1001);
        DBAddress home = saveAddress("王五", "13800138013", "幸福路3号", false);
        // Binding and then shipping puts the record in the state where the detail offers "确认收货".
        bind(record, home.addr_id);
        server.shipPrize(record, "顺丰速运", "SF8013");

        DBMyOrderDetailActivity detail = open(record);
        tap(detail, "确认收货");
        assertTrue(AppRunner.waitFor(() -> tappable(detail, "确认收货") == null, 10000));

        // "咨询电话" opens the service sheet, and its "拨打电话" starts the dial intent.
        tap(detail, "咨询电话");
        tap(detail, "拨打电话");
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AppConstants.SERVICE_PHONE, dial.getDataString());
    }
}

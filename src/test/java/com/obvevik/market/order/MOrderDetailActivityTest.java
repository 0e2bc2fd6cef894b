/*
 * Reaches order details from the market home's order lists and checks what their buttons do on a
 * shop server started once for the class. Status on the server is read back through the app's own
 * ShopApi with statusOnServer, so each action is checked both on screen and on the server. Paying
 * leaves status 0, cancelling gives 2 and confirming receipt gives 6.
 */
package com.obvevik.market.order;

import android.content.Intent;
import android.widget.ListView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvevik.market.Market;
import com.obvevik.market.bean.MOrderDetail;
import com.obvevik.market.index.MIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order detail opened from the lists: pay (the stand-in answers unpaid), cancel, express, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class MOrderDetailActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static int statusOnServer(String sn) {
        // The fetch answers through Result: success stays null until the reply arrives, and
        // message then explains any failure.
        AppRunner.Result<MOrderDetail> detail = new AppRunner.Result<>();
        YApplication.getInstance().getComponent(ShopApi.class).fetchGeneralOrderDetail(sn, detail);
        assertTrue(AppRunner.waitFor(() -> detail.success != null, 5000));
        assertTrue(detail.message, detail.success);
        return detail.getResult().order_status;
    }

    private static MOrderDetailActivity detailFromList(int entryId, int buttonId) throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        home.findViewById(entryId).performClick();
        MOrderActivity list = Market.follow(home, MOrderActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        assertTrue(AppRunner.waitFor(() -> rows.getChildCount() > 0, 5000));
        // A buttonId of 0 means tapping the first row itself; any other id taps that button inside
        // the row.
        if (buttonId == 0) {
            rows.getChildAt(0).performClick();
        } else {
            rows.getChildAt(0).findViewById(buttonId).performClick();
        }
        return Market.follow(list, MOrderDetailActivity.class);
    }

    @Test
    public void payFromTheUnpaidDetailLeavesItUnpaidAndCancelCancelsIt() throws Exception {
        AppRunner.signIn(server, "13900010010");
        String sn = Market.createOrder(Market.addAddress("周九", true), 107, 1);

        MOrderDetailActivity detail = detailFromList(R.id.ll_unpaid, 0);
        assertTrue(Market.waitForText(detail, "待付款", 5000));
        // The to-pay list marks the detail with payStatus 1.
        assertEquals(1, detail.getIntent().getIntExtra("payStatus", 0));
        Market.click(detail, "付款");
        // Pay finishes the detail at once.
        assertTrue(detail.isFinishing());
        // Half a second lets any status change land before it is read back.
        AppRunner.waitFor(() -> false, 500);
        assertEquals(0, statusOnServer(sn));

        // A fresh home and list are opened, since the first detail is gone.
        detail = detailFromList(R.id.ll_unpaid, 0);
        // The button's text is there before the reply; its action comes with the reply.
        assertTrue(Market.waitForText(detail, "待付款", 5000));
        Market.click(detail, "取消订单");
        MOrderDetailActivity cancelling = detail;
        assertTrue(AppRunner.waitFor(cancelling::isFinishing, 5000));
        assertEquals(2, statusOnServer(sn));
    }

    @Test
    public void shippedDetailShowsTheExpressAndConfirmsReceipt() throws Exception {
        AppRunner.signIn(server, "13900010011");
        String sn = Market.createOrder(Market.addAddress("吴十", true), 108, 2);
        server.markGeneralOrderPaid(sn);
        server.shipGeneralOrder(sn, "顺丰速运", "SF1000002");

        // The shipped row's tv_find button opens the detail.
        MOrderDetailActivity detail = detailFromList(R.id.ll_shiping, R.id.tv_find);
        assertTrue(Market.waitForText(detail, "待收货", 5000));
        List<String> texts = Market.texts(detail);
        assertTrue(texts.toString(), texts.contains("顺丰速运"));
        // The carrier and tracking number given to shipGeneralOrder appear in the detail, along
        // with the payment method and the receiver.
        assertTrue(texts.toString(), texts.contains("快递单号：SF1000002"));
        assertTrue(texts.toString(), texts.contains("支付宝"));
        assertTrue(texts.toString(), texts.contains("吴十"));

        Market.click(detail, "退货");
        // Return goes through a dialog whose confirm starts a dial intent.
        Market.clickInDialog("拨打");
        assertEquals(Intent.ACTION_DIAL, Market.nextStarted(detail, 2000).getAction());

        Market.click(detail, "确认收货");
        assertTrue(AppRunner.waitFor(detail::isFinishing, 5000));
        // Confirming receipt finishes the detail before the status is read.
        assertEquals(6, statusOnServer(sn));
    }
}

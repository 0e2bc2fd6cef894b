/*
 * Walks the confirmation screen from the market home's first product through invoice, address,
 * submit and result against a shop server started once for the class. Helpers build the path to
 * the confirmation, fill in an address object and slice the server's received commands from a
 * mark. Addresses reach the open confirmation as message 4085 on the app's message center,
 * carrying a DBAddress whose id was first stored on the server with Market.addAddress. Invoice
 * results are fed back through Robolectric's shadow, and order state is checked on the order
 * detail reached from the result screen.
 */
package com.obvevik.market.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTStatedButtonBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;
import com.obvevik.market.Market;
import com.obvevik.market.index.MIndexActivity;
import com.obvevik.market.productDetail.MProductDetailActivity;

import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Order confirmation: the address it needs, the invoice picker's checks, the order created on the
 * server, the pay stand-in's "not paid", the pay-status check and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MCreateOrderActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** Home, the grid's first product, count 2, buy now: the confirmation screen. */
    static MCreateOrderActivity confirmTwoPhones() throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        GridView grid = home.findViewById(R.id.goods_list);
        // Waits until the grid has laid out a row, since the goods arrive after launch.
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        MProductDetailActivity detail = Market.follow(home, MProductDetailActivity.class);
        // This single tap is what makes the count 2.
        detail.findViewById(R.id.rl_jia).performClick();
        detail.findViewById(R.id.buy_commit).performClick();
        return Market.follow(detail, MCreateOrderActivity.class);
    }

    /**
     * Only addr_id and name vary, while the phone and the province, city, area and street are
     * fixed. Callers take addr_id from Market.addAddress, so the id exists on the server for the
     * signed-in user.
     */
    static DBAddress address(long addrId, String name) {
        DBAddress address = new DBAddress();
        address.addr_id = addrId;
        address.name = name;
        address.mobile = "13900010000";
        address.addr = new DBAddr();
        address.addr.province = "浙江省";
        address.addr.city = "杭州市";
        address.addr.area = "西湖区";
        address.addr.detail = "文三路 1 号";
        return address;
    }

    static List<String> sent(int from) {
        // Returns what the server received from index from onward, to check what a single action
        // sent.
        List<String> all = server.receivedCommands();
        return all.subList(from, all.size());
    }

    @Test
    public void invoiceChecksItsFieldsInOrderAndGoesWithTheOrder() throws Exception {
        AppRunner.signIn(server, "13900010004");
        MCreateOrderActivity order = confirmTwoPhones();
        order.findViewById(R.id.invoice_view).performClick();
        Intent request = Market.nextStarted(order, 2000);
        assertEquals(MInvoiceActivity.class.getName(), request.getComponent().getClassName());
        // Robolectric only records the started intent, so the invoice screen is built from it
        // here, and its result is fed back with receiveResult below.
        MInvoiceActivity invoice = org.robolectric.Robolectric.buildActivity(MInvoiceActivity.class, request).setup().get();

        // Save checks the title first, then the company name, then the content; each tap toasts
        // the first gap still open.
        invoice.findViewById(R.id.save).performClick();
        assertEquals("请选择发票抬头", Market.lastToast());
        ((DTStatedButtonBar) invoice.findViewById(R.id.title_bar)).setChecked(1);
        invoice.findViewById(R.id.save).performClick();
        assertEquals("请填写单位名称", Market.lastToast());
        ((EditText) invoice.findViewById(R.id.company_name)).setText("示例科技有限公司");
        invoice.findViewById(R.id.save).performClick();
        assertEquals("请选择发票内容", Market.lastToast());
        ((DTStatedButtonBar) invoice.findViewById(R.id.content_bar)).setChecked(1);
        invoice.findViewById(R.id.save).performClick();
        assertTrue(invoice.isFinishing());

        // Delivers the invoice's result code and intent to the confirmation as the reply to that
        // same request.
        Shadows.shadowOf(order).receiveResult(request, Shadows.shadowOf(invoice).getResultCode(),
                Shadows.shadowOf(invoice).getResultIntent());
        assertTrue(Market.texts(order).toString(), Market.texts(order).contains("公司"));
        // Title bar item 1 with a company name, plus content bar item 1, come back as this header
        // and content type 1.
        assertEquals("示例科技有限公司", order.invoiceHeader);
        assertEquals(1, order.invoiceContentType);

        long addrId = Market.addAddress("李四", false);
        // The address is posted straight to the confirmation, without opening the chooser.
        DTApplication.getInstance().getMessageCenter().sendMessage(4085, address(addrId, "李四"), null);
        order.findViewById(R.id.buy_commit).performClick();
        MPayResultActivity result = Market.follow(order, MPayResultActivity.class);
        result.findViewById(R.id.to_order_failed).performClick();
        MOrderDetailActivity detail = Market.follow(result, MOrderDetailActivity.class);
        // The invoice chosen before submit must reach the server, which the detail's header and
        // content lines show.
        assertTrue(Market.waitForText(detail, "发票抬头:示例科技有限公司", 5000));
        assertTrue(Market.texts(detail).toString(), Market.texts(detail).contains("发票内容:明细"));
    }

    @Test
    public void submitNeedsAnAddressThenCreatesTheOrderAndShowsItUnpaid() throws Exception {
        AppRunner.signIn(server, "13900010005");
        MCreateOrderActivity order = confirmTwoPhones();
        // Lets the confirmation's own opening requests land before the mark, so sent(from) holds
        // only what submit sends.
        AppRunner.waitFor(() -> false, 300);
        int from = server.receivedCommands().size();
        order.findViewById(R.id.buy_commit).performClick();
        assertEquals("请选择收货地址", Market.lastToast());
        // Without an address, submit only toasts and no order reaches the server.
        assertFalse(sent(from).contains("CreateGeneralOrder"));

        long addrId = Market.addAddress("张三", true);
        // The address form and the address chooser hand the address over as message 4085.
        DTApplication.getInstance().getMessageCenter().sendMessage(4085, address(addrId, "张三"), null);
        assertTrue(Market.waitForText(order, "张三", 2000));
        ((EditText) order.findViewById(R.id.liuyan)).setText("工作日送货");
        order.findViewById(R.id.buy_commit).performClick();

        MPayResultActivity result = Market.follow(order, MPayResultActivity.class);
        List<String> texts = Market.texts(result);
        assertTrue(texts.toString(), texts.contains("支付失败"));
        // 7998 is twice 3999, matching the count of 2.
        assertEquals("支付金额:\t7998元", ((android.widget.TextView) result.findViewById(R.id.pay_money)).getText().toString());
        // The orderSign extra is the order number the detail must show.
        String orderSn = result.getIntent().getStringExtra("orderSign");
        assertTrue(sent(from).contains("CreateGeneralOrder"));

        result.findViewById(R.id.to_order_failed).performClick();
        MOrderDetailActivity detail = Market.follow(result, MOrderDetailActivity.class);
        assertTrue(Market.waitForText(detail, "待付款", 5000));
        texts = Market.texts(detail);
        assertTrue(texts.toString(), texts.contains("订单号：" + orderSn));
        assertTrue(texts.toString(), texts.contains("工作日送货"));
        assertTrue(texts.toString(), texts.contains("x2"));
        // No invoice was picked, so no header line appears.
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("发票抬头")));
    }

    @Test
    public void retryPaysAgainAndChecksTheStatusAgainAndBackHomeClosesTheBuyScreens() throws Exception {
        AppRunner.signIn(server, "13900010009");
        long addrId = Market.addAddress("孙八", true);
        // The home is built directly rather than through AppRunner, keeping a handle that must
        // outlive the trip home; the count is left as the detail opens it.
        server.setAppType(1);
        MIndexActivity home = org.robolectric.Robolectric.buildActivity(MIndexActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.goods_list);
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        MProductDetailActivity detail = Market.follow(home, MProductDetailActivity.class);
        detail.findViewById(R.id.buy_commit).performClick();
        MCreateOrderActivity order = Market.follow(detail, MCreateOrderActivity.class);
        DTApplication.getInstance().getMessageCenter().sendMessage(4085, address(addrId, "孙八"), null);
        order.findViewById(R.id.buy_commit).performClick();
        MPayResultActivity result = Market.follow(order, MPayResultActivity.class);

        result.findViewById(R.id.pay_retry).performClick();
        // Retry finishes this result screen, and a new one follows from the confirmation with the
        // same orderSign.
        assertTrue(AppRunner.waitFor(result::isFinishing, 5000));
        MPayResultActivity again = Market.follow(order, MPayResultActivity.class);
        assertEquals(result.getIntent().getStringExtra("orderSign"), again.getIntent().getStringExtra("orderSign"));

        again.findViewById(R.id.to_index).performClick();
        // Going home finishes the result, confirmation and product detail screens but leaves the
        // home running.
        assertTrue(again.isFinishing());
        assertTrue(order.isFinishing());
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void startsWithTheDefaultAddressOnlyWhenTheUserHasOne() throws Exception {
        AppRunner.signIn(server, "13900010023");
        Market.addAddress("蒋一", false);
        MCreateOrderActivity none = Market.buyNow();
        // Lets any address load finish before asserting that nothing was filled in.
        AppRunner.waitFor(() -> false, 500);
        assertEquals(View.VISIBLE, none.findViewById(R.id.add_empty).getVisibility());
        // A non-default address alone leaves the empty placeholder shown and address null.
        assertEquals(null, none.address);

        long addrId = Market.addAddress("沈二", true);
        MCreateOrderActivity order = Market.buyNow();
        assertTrue(Market.waitForText(order, "沈二", 5000));
        assertEquals(addrId, order.address.addr_id);
        // With a default address, the placeholder becomes INVISIBLE, not GONE, and the default
        // marker shows.
        assertEquals(View.INVISIBLE, order.findViewById(R.id.add_empty).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.add_has_default_icon).getVisibility());
    }
}

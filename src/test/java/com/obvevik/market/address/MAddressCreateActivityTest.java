/*
 * Tests the address form opened from order confirmation's add-address view, with both tests
 * reaching it by buying the grid's first product. The first test presses save again and again,
 * fixing one field at a time, to pin down the order of the form's checks, and then confirms that
 * no AddUserAddr command reached the server. The second test fills the form, picks a region, and
 * saves. It then checks the stored address through the API, sees the confirmation screen show it,
 * and places an order to it. Each test signs in its own user.
 */
package com.obvevik.market.address;

import android.widget.EditText;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBAddress;
import com.obvevik.market.Market;
import com.obvevik.market.index.MIndexActivity;
import com.obvevik.market.order.MCreateOrderActivity;
import com.obvevik.market.order.MPayResultActivity;
import com.obvevik.market.productDetail.MProductDetailActivity;

import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The address form opened from order confirmation ("add address"): its checks before saving, and
 * saving with the region picker (AddUserAddr), which hands the address back to the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MAddressCreateActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void saveChecksNamePhoneDetailAndRegionInOrder() throws Exception {
        AppRunner.signIn(server, "13900010014");
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        GridView grid = home.findViewById(R.id.goods_list);
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        MProductDetailActivity detail = Market.follow(home, MProductDetailActivity.class);
        detail.findViewById(R.id.buy_commit).performClick();
        MCreateOrderActivity order = Market.follow(detail, MCreateOrderActivity.class);
        order.findViewById(R.id.add_empty).performClick();
        MAddressCreateActivity form = Market.follow(order, MAddressCreateActivity.class);

        // The commands received so far are counted here, so the check at the end looks only at
        // commands sent by this test's save attempts.
        int before = server.receivedCommands().size();
        // The form's views are looked up by the plain ids it gives them; 6 is clicked for every
        // save attempt, and 2, 3 and 5 are the fields filled between attempts.
        form.findViewById(6).performClick();
        assertEquals("请输入收货人姓名", Market.lastToast());
        ((EditText) form.findViewById(2)).setText("郑一");
        form.findViewById(6).performClick();
        assertEquals("请输入手机号码", Market.lastToast());
        ((EditText) form.findViewById(3)).setText("12900010014");
        form.findViewById(6).performClick();
        // A number starting with 129 fails the phone format check, so saving stops there.
        assertEquals("请输入正确的手机号", Market.lastToast());
        // 16x and 19x numbers are mobiles too.
        ((EditText) form.findViewById(3)).setText("16600010014");
        form.findViewById(6).performClick();
        // The 166 number passes the phone check, so the next check, the detail, is the one that
        // fails.
        assertEquals("请输入详细地址", Market.lastToast());
        ((EditText) form.findViewById(3)).setText("13900010014");
        form.findViewById(6).performClick();
        assertEquals("请输入详细地址", Market.lastToast());
        ((EditText) form.findViewById(5)).setText("文三路 2 号");
        form.findViewById(6).performClick();
        assertEquals("请选择收货城市", Market.lastToast());
        // None of the failed attempts sent an address to the server.
        assertFalse(server.receivedCommands().subList(before, server.receivedCommands().size()).contains("AddUserAddr"));
    }

    @Test
    public void savesWithThePickedRegionAndTheConfirmationOrdersToIt() throws Exception {
        AppRunner.signIn(server, "13900010020");
        MCreateOrderActivity order = Market.buyNow();
        // A condition that never holds makes waitFor spend 300 ms, letting the confirmation screen
        // settle before add-address is clicked.
        AppRunner.waitFor(() -> false, 300);
        order.findViewById(R.id.add_empty).performClick();
        MAddressCreateActivity form = Market.follow(order, MAddressCreateActivity.class);
        ((EditText) form.findViewById(2)).setText("郑二");
        ((EditText) form.findViewById(3)).setText("13900010020");
        ((EditText) form.findViewById(5)).setText("文三路 3 号");
        // Opens the region picker; clicking its done button accepts the preset region, which is
        // the province checked below.
        form.findViewById(4).performClick();
        Market.click(form, "完成");
        form.findViewById(6).performClick();

        // Saving goes through the server, so the form finishes only once the answer arrives.
        assertTrue(AppRunner.waitFor(form::isFinishing, 5000));
        assertEquals("保存成功", Market.lastToast());
        List<DBAddress> saved = Market.addresses();
        assertEquals(1, saved.size());
        assertEquals("北京市", saved.get(0).addr.province);
        assertEquals("文三路 3 号", saved.get(0).addr.detail);
        // The confirmation screen takes the new address and shows its name.
        assertTrue(Market.waitForText(order, "郑二", 2000));

        order.findViewById(R.id.buy_commit).performClick();
        MPayResultActivity result = Market.follow(order, MPayResultActivity.class);
        // The order goes out to the new address and ends on the result screen, whose
        // payment-failure text is expected here.
        assertTrue(Market.texts(result).toString(), Market.texts(result).contains("支付失败"));
    }
}

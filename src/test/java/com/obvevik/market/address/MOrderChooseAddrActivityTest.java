/*
 * Runs the address chooser against a shop server started once for the class. A signed-in user with
 * one default and one other address buys now, and the confirmation's address row opens the
 * chooser. Clicking the other address's cell must finish the chooser and swap the name shown on
 * the confirmation.
 */
package com.obvevik.market.address;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.obvevik.market.Market;
import com.obvevik.market.order.MCreateOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order's address chooser: opened from the confirmation's address, its pick goes back there. */
@RunWith(RobolectricTestRunner.class)
public class MOrderChooseAddrActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void listsTheAddressesAndHandsThePickBackToTheConfirmation() throws Exception {
        AppRunner.signIn(server, "13900010022");
        long home = Market.addAddress("褚一", true);
        Market.addAddress("卫二", false);
        MCreateOrderActivity order = Market.buyNow();
        assertTrue(Market.waitForText(order, "褚一", 5000));

        order.findViewById(R.id.add_has_into).performClick();
        MOrderChooseAddrActivity chooser = Market.follow(order, MOrderChooseAddrActivity.class);
        // 0 is only getLongExtra's fallback; matching the stored id shows the confirmation passed
        // on the address it shows.
        assertEquals(home, chooser.getIntent().getLongExtra("addr_id", 0));
        assertTrue(Market.waitForText(chooser, "卫二", 5000));
        MOrderChooseAddrCellView picked = null;
        // Cells are matched by the name view's text, and picked keeps the last match.
        for (MOrderChooseAddrCellView cell : Market.views(chooser.getWindow().getDecorView(), MOrderChooseAddrCellView.class)) {
            if (cell.getmName().getText().toString().equals("卫二")) {
                picked = cell;
            }
        }
        picked.getmContentView().performClick();

        assertTrue(AppRunner.waitFor(chooser::isFinishing, 2000));
        assertTrue(Market.waitForText(order, "卫二", 2000));
        // The old name must be gone, not merely joined by the new one.
        assertFalse(Market.texts(order).contains("褚一"));
    }
}

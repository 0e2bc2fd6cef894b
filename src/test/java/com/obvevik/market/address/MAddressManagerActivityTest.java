/*
 * Tests the address manager with one address that Market.addAddress saves through the API before
 * the screen opens. The single address is driven through each step: shown with a masked phone,
 * made the default, edited through the address form, and deleted only after confirming. Each
 * change is checked both on the server, through Market.addresses, and on screen. cell always takes
 * the first shown cell, which is this address.
 */
package com.obvevik.market.address;

import android.content.Intent;
import android.widget.EditText;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.ydb.bean.DBAddress;
import com.obvevik.market.Market;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The address manager ("my" tab's addresses): the list, set default, edit, delete after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MAddressManagerActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void listsSetsTheDefaultEditsAndDeletesAfterConfirming() throws Exception {
        AppRunner.signIn(server, "13900010021");
        // Saved through the API, not as the default, so the default step below has something to
        // change.
        Market.addAddress("冯一", false);
        ActivityController<MAddressManagerActivity> screen = Robolectric.buildActivity(MAddressManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MAddressManagerActivity.class)).setup();
        MAddressManagerActivity manager = screen.get();
        assertTrue(Market.waitForText(manager, "冯一", 5000));
        // Market.addAddress stores a fixed phone, which the list shows with its middle four digits
        // masked.
        assertTrue(Market.texts(manager).toString(), Market.texts(manager).contains("139****0000"));

        cell(manager).getmDefaultIcon().performClick();
        // The server now reports the address as the default.
        assertTrue(AppRunner.waitFor(() -> Market.addresses().get(0).is_default_addr, 5000));
        // The save's 4083 reloads the list with the new default.
        com.brarario.android.core.DTListView list = Market.views(manager.getWindow().getDecorView(), AddressManagerView.class).get(0).listView;
        // The list's own item must also show the new default, not just the server.
        assertTrue(AppRunner.waitFor(() -> ((DBAddress) list.getItem(0)).is_default_addr, 5000));

        cell(manager).getmUpdateView().performClick();
        MAddressCreateActivity form = Market.follow(manager, MAddressCreateActivity.class);
        EditText name = form.findViewById(2);
        // The form opens filled with the saved name.
        assertEquals("冯一", name.getText().toString());
        name.setText("冯二");
        form.findViewById(6).performClick();
        assertTrue(AppRunner.waitFor(form::isFinishing, 5000));
        DBAddress edited = Market.addresses().get(0);
        assertEquals("冯二", edited.name);
        // The edit keeps the default flag.
        assertTrue(edited.is_default_addr);
        // The edit updated the address; it did not add a second one.
        assertEquals(1, Market.addresses().size());
        // Pausing and resuming the manager makes it show the edited name.
        screen.pause().resume();
        assertTrue(Market.waitForText(manager, "冯二", 5000));

        cell(manager).getmDeleteView().performClick();
        Market.clickInDialog("取消");
        // A 300 ms pause gives a delete that should not happen the chance to show up before the
        // count is checked.
        AppRunner.waitFor(() -> false, 300);
        assertEquals(1, Market.addresses().size());
        cell(manager).getmDeleteView().performClick();
        Market.clickInDialog("确定");
        assertTrue(AppRunner.waitFor(() -> Market.addresses().isEmpty(), 5000));
        // The deleted address also leaves the shown list.
        assertTrue(AppRunner.waitFor(() -> !Market.texts(manager).contains("冯二"), 5000));
    }

    private static MAddressManagerCellView cell(MAddressManagerActivity manager) {
        // Only one address exists, so the first shown cell is always that address.
        return Market.views(manager.getWindow().getDecorView(), MAddressManagerCellView.class).get(0);
    }
}

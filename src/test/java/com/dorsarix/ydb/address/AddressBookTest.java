/*
 * Robolectric tests that drive the address form and the address book against a local shop server,
 * which is started once and shared by both tests. Each test signs in with its own phone number
 * before touching addresses. The screen helpers come from OrderScreens. The tests read the
 * server's saved addresses to check what the screens did.
 */
package com.dorsarix.ydb.address;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.ydb.bean.DBAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** Address book (DBAddressManagerActivity) and its form (DBAddressCreateActivity) with the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Only the most recent toast is read, so the check is meaningful only when this tap raises a
     * new toast.
     */
    private static void saveAndExpect(DBAddressCreateActivity form, String toast) {
        tap(form, "保存");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormChecksEachFieldInOrderThenSavesWithThePickedRegion() {
        // The form reports one problem per save, in a fixed order: name, phone, phone format,
        // detail, then region. The first bad number is refused as malformed, while the second is
        // accepted.
        signIn(server, "13900008021");
        DBAddressCreateActivity form = start(DBAddressCreateActivity.class, new Intent());
        saveAndExpect(form, "请输入收货人姓名");
        type(form, "收货人姓名", "赵六");
        saveAndExpect(form, "请输入手机号码");
        type(form, "手机号码", "12800138000");
        saveAndExpect(form, "请输入正确的手机号");
        type(form, "手机号码", "13800138021");
        saveAndExpect(form, "请输入详细地址");
        type(form, "详细地址", "幸福路21号");
        saveAndExpect(form, "请选择收货城市");

        // Tapping 完成 without picking anything accepts the picker's preset choice, which the checks
        // below expect to be 北京市 / 东城区.
        tap(form, "省、市、区");
        tap(form, "完成");
        saveAndExpect(form, "保存成功");
        // The form closes only after the save succeeds, so the saved list is read once it is
        // finishing, waiting up to 5 s.
        assertTrue(AppRunner.waitFor(form::isFinishing, 5000));
        List<DBAddress> saved = addresses();
        assertEquals(1, saved.size());
        assertEquals("赵六", saved.get(0).name);
        assertEquals("北京市", saved.get(0).addr.province);
        assertEquals("东城区", saved.get(0).addr.area);
        assertEquals("幸福路21号", saved.get(0).addr.detail);
    }

    @Test
    public void theBookSetsTheDefaultDeletesAfterConfirmingAndOpensTheForm() {
        signIn(server, "13900008022");
        saveAddress("孙七", "13800138022", "幸福路22号", false);
        DBAddressManagerActivity book = start(DBAddressManagerActivity.class, new Intent());
        waitForText(book, "孙七");
        // The default icon beside "设为默认地址" takes the tap.
        first(book.getWindow().getDecorView(), DBAddressManagerCellView.class).getmDefaultIcon().performClick();
        // Polls the server's list, because the default flag changes only after the request
        // completes.
        assertTrue(AppRunner.waitFor(() -> addresses().get(0).is_default_addr, 5000));

        tap(book, "编辑");
        // Editing passes the address under the "data" extra.
        Intent edit = next(book);
        assertEquals(DBAddressCreateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("孙七", ((DBAddress) edit.getSerializableExtra("data")).name);

        tap(book, "删除");
        // Delete does nothing until the confirmation dialog is accepted.
        tapInDialog("确定");
        assertTrue(AppRunner.waitFor(() -> addresses().isEmpty(), 5000));
        // Both the server's list and the screen must drop the entry, since the row disappears only
        // after the list reloads.
        assertTrue(AppRunner.waitFor(() -> tappable(book, "孙七") == null && !AppRunner.texts(book, false).contains("孙七"), 5000));

        tap(book, "新建收货地址");
        // A missing "data" extra is what tells the form to create a new address rather than edit
        // one.
        assertFalse(next(book).hasExtra("data"));
    }
}

/*
 * Covers the exchange screen for a 1006 prize, always opened from a fresh lucky records list
 * through that record's button so the screen gets the records' intent. The mobile top-up test goes
 * through the local number checks, a rejection that closes the screen, and then a success shown in
 * the records. The coin test switches between the screen's panels and submits the coin exchange.
 * Both tests then watch the toast and the screen finishing.
 */
package com.dorsarix.ydb.order;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Exchange (OrderExchangeActivity) of a top-up card prize: mobile top-up and coin exchange, as the lucky records open it. */
@RunWith(RobolectricTestRunner.class)
public class OrderExchangeTest {

    /**
     * Started by s() once and shared by both tests.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** The exchange screen the lucky records open with the button of that text. */
    private static OrderExchangeActivity openFromRecords(String button) {
        // A new records list is opened each time, so after a submit its buttons reflect the
        // prize's current state.
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        tap(list, button);
        Intent intent = next(list);
        assertEquals(OrderExchangeActivity.class.getName(), intent.getComponent().getClassName());
        return start(OrderExchangeActivity.class, intent);
    }

    /**
     * Fills both number fields and taps commit without waiting; the callers assert validation
     * toasts right away and wait only for results from the server.
     */
    private static void submitNumbers(OrderExchangeActivity screen, String phone, String again) {
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.phone_sec)).setText(again);
        screen.findViewById(R.id.commit_charge).performClick();
    }

    @Test
    public void mobileTopUpChecksTheNumbersAndTheCardsCarrier() {
        signIn(server, "13900008041");
        server.awardPrize("13900008041", 1006);

        OrderExchangeActivity screen = openFromRecords("充值");
        waitForText(screen, "￥100");
        // Ten digits fail the format check, and two different numbers fail the match check; both
        // are refused on the screen and it stays open.
        submitNumbers(screen, "1380013804", "1380013804");
        assertEquals("手机号输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        submitNumbers(screen, "13800138041", "13800138042");
        assertEquals("手机号码不一致，请确认", ShadowToast.getTextOfLatestToast());
        // This number passes the local checks, but the screen finishes with the carrier toast. The
        // prize can still be topped up, which the second opening relies on.
        submitNumbers(screen, "13300138041", "13300138041");
        assertTrue(AppRunner.waitFor(screen::isFinishing, 10000));
        assertEquals("手机号码与充值卡不属于同一运营商，请更换号码后重新尝试", ShadowToast.getTextOfLatestToast());

        OrderExchangeActivity again = openFromRecords("充值");
        submitNumbers(again, "13800138041", "13800138041");
        assertTrue(AppRunner.waitFor(again::isFinishing, 10000));
        assertEquals("充值提交成功", ShadowToast.getTextOfLatestToast());
        // A new list is opened so it loads the record after the successful top-up.
        DBMyOrderActivity list = start(DBMyOrderActivity.class, new Intent());
        waitForText(list, "已充值到13800138041");
    }

    @Test
    public void coinExchangeCreditsTheBalanceAndMoreExchangesSwitchesPanels() {
        signIn(server, "13900008042");
        server.awardPrize("13900008042", 1006);
        UserManager users = YApplication.getInstance().getComponent(UserManager.class);
        // The balance is read from the local user object, which the exchange later updates.
        long before = users.getUser().balance;

        OrderExchangeActivity screen = openFromRecords("兑换夺宝币");
        // "exchange_choose" shows the choice panel and "choose_charge" the charge panel;
        // "charge_choose" returns to the choice. "choose_exchange" then shows the exchange panel
        // and sets the choice panel to INVISIBLE.
        screen.findViewById(R.id.exchange_choose).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.choose_view).getVisibility());
        screen.findViewById(R.id.choose_charge).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.charge_view).getVisibility());
        screen.findViewById(R.id.charge_choose).performClick();
        screen.findViewById(R.id.choose_exchange).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exchange_view).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.choose_view).getVisibility());

        screen.findViewById(R.id.commit_exchange).performClick();
        assertTrue(AppRunner.waitFor(screen::isFinishing, 10000));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The local balance is updated asynchronously, so the test waits for an increase of
        // exactly 10000.
        assertTrue(AppRunner.waitFor(() -> users.getUser().balance == before + 10000, 10000));
    }
}

/*
 * Checks a coin recharge from the money screen: each tap on the 10 option must reach listeners
 * registered for message 65318. The "支付成功" toast may only appear when PayTask is set to return
 * status "9000". With no status set, the test checks that no toast shows and, through a fresh read
 * from the server, that the balance stays at 300. After each test, reset clears the PayTask status
 * and the signed-in user.
 */
package com.dorsarix.ydb.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorsarix.shop.AppRunner.await;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.user.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** A coin recharge: an order from the server, handed to the Alipay stand-in, its answer told to 65318's listeners. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void reset() {
        // Sets PayTask's status back to null and signs the user out, so no payment answer or
        // session leaks into other tests.
        PayTask.setResultStatus(null);
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
    }

    /**
     * The user is refreshed from the server and awaited before the balance is read, so the value
     * reflects the server rather than the cached user.
     */
    static long balance() {
        Result<Object> result = new Result<>();
        UserManager users = YApplication.getInstance().getComponent(UserManager.class);
        users.refreshUser(result);
        await(result);
        return users.getUser().balance;
    }

    @Test
    public void aRechargeIsReportedAsPaidOnlyWhenThePayServiceSaysSo() {
        DBUserBean user = AppRunner.signIn(server, "13900006040");
        // A known starting balance of 300, so an unpaid recharge shows up as no change.
        server.setBalance(user.uid, 300);
        List<Integer> heard = new ArrayList<>();
        // The listener records only message IDs; one entry per recharge answer is expected.
        MessageCenter.Listener listener = (id, data) -> heard.add(id);
        YApplication.getInstance().getMessageCenter().register(listener, 65318);
        try {
            Activity money = Robolectric.buildActivity(DBDuoBaoMoneyActivity.class).setup().get();

            // The stand-in answers "not paid": the listeners hear of it, no success is shown.
            ShadowToast.reset();
            money.findViewById(R.id.tv_pay_10).performClick();
            assertTrue(AppRunner.waitFor(() -> heard.size() == 1, 10000));
            // A further 200 ms after the message, so a toast shown a little later would still be
            // counted.
            AppRunner.waitFor(() -> false, 200);
            assertEquals(0, ShadowToast.shownToastCount());
            // The unpaid attempt credited nothing.
            assertEquals(300, balance());

            PayTask.setResultStatus("9000");
            money.findViewById(R.id.tv_pay_10).performClick();
            // The second answer makes two messages in total; this time the success toast is shown.
            assertTrue(AppRunner.waitFor(() -> heard.size() == 2, 10000));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the listener on the
            // shared message center.
            YApplication.getInstance().getMessageCenter().unregister(listener);
        }
    }
}

/*
 * Covers the coin top-up screen for a signed-in user. One test first credits coins by exchanging a
 * prize through the API, then checks the balance, the amount rules and that paying sends a
 * payment-order command. The other test follows the help button through a chooser screen to a dial
 * intent. Results between the two activities are passed back by hand.
 */
package com.dorsarix.ydb.money;

import static com.dorsarix.shop.AppRunner.signIn;
import static com.dorsarix.ydb.order.OrderScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.user.ChooseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Coin top-up (DBDuoBaoMoneyActivity, from the "my" tab): balance, amounts, payment order, service dialog. */
@RunWith(RobolectricTestRunner.class)
public class CoinTopUpTest {

    /**
     * Started once by s() before the tests and shared by both.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** Exchanges a top-up card prize for its 100 coins through the app's API call. */
    static void exchangeAPrize(String mobile) {
        // awardPrize returns the prize's record id, and the exchange is sent for that record.
        // await holds until the Result completes, so the coins are credited before the caller goes
        // on.
        int record = server.awardPrize(mobile, 1006);
        Result<Object> done = new Result<>();
        api().exchangeCoins(record, done);
        AppRunner.await(done);
    }

    @Test
    public void theBalanceShowsAndTheAmountRulesHoldBeforeAPaymentOrder() {
        // Signing in comes before the exchange so that the coins go to this user and the balance
        // reads "100".
        signIn(server, "13900008051");
        exchangeAPrize("13900008051");
        DBDuoBaoMoneyActivity screen = start(DBDuoBaoMoneyActivity.class, new Intent());
        TextView balance = screen.findViewById(R.id.tv_account_balance);
        assertTrue(AppRunner.waitFor(() -> "100".equals(balance.getText().toString()), 10000));

        EditText amount = screen.findViewById(R.id.et_money);
        TextView pay = screen.findViewById(R.id.tv_money);
        // An amount of 0 is refused only on the pay tap. 60000 is refused as soon as the text is
        // set: the toast appears and the field is clamped to 50000. With 20, the pay label follows
        // the amount.
        amount.setText("0");
        pay.performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        amount.setText("60000");
        assertEquals("充值金额大于50000了", ShadowToast.getTextOfLatestToast());
        assertEquals("50000", amount.getText().toString());
        amount.setText("20");
        assertEquals("￥20", pay.getText().toString());

        // Only the commands after this index are searched, so a PayCreateOrder sent earlier cannot
        // satisfy the wait.
        int before = server.receivedCommands().size();
        pay.performClick();
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(before, server.receivedCommands().size())
                .contains("PayCreateOrder"), 10000));
    }

    @Test
    public void theServiceDialogDialsTheServicePhone() {
        signIn(server, "13900008052");
        DBDuoBaoMoneyActivity screen = start(DBDuoBaoMoneyActivity.class, new Intent());
        screen.findViewById(R.id.tv_help).performClick();
        // The help button starts the chooser for a result, so the test starts ChooseActivity with
        // the very intent that was asked for.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChooseActivity.class.getName(), asked.intent.getComponent().getClassName());

        ChooseActivity choose = start(ChooseActivity.class, asked.intent);
        tap(choose, "拨打电话");
        // The chooser's result code and intent are fed back to the coin screen by hand; the dial
        // intent only follows once this result arrives.
        Shadows.shadowOf(screen).receiveResult(asked.intent, Shadows.shadowOf(choose).getResultCode(),
                Shadows.shadowOf(choose).getResultIntent());
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AppConstants.SERVICE_PHONE, dial.getDataString());
    }
}

/*
 * Drives the login screen and the SMS code screen it opens against a shop server started once for
 * the class. Phone input is typed or set into the field and the send buttons are clicked. Outcomes
 * are read from the last toast, the signed-in user and the server's received commands, and the
 * server's smsCode gives the code that signs in.
 */
package com.obvevik.market.login;

import android.content.Intent;
import android.widget.EditText;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.user.UserManager;
import com.obvevik.market.Market;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The market's login: the spaced phone number, the SMS code screen, and both screens closing after login. */
@RunWith(RobolectricTestRunner.class)
public class MLoginActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static MLoginActivity open() {
        Intent intent = new Intent(YApplication.getInstance(), MLoginActivity.class);
        // Built and set up directly with an explicit intent, not reached through the home screen.
        return Robolectric.buildActivity(MLoginActivity.class, intent).setup().get();
    }

    @Test
    public void aSpacedPhoneGetsACodeAndTheCodeSignsInAndClosesBothScreens() {
        MLoginActivity login = open();
        EditText phone = login.findViewById(R.id.et_phone);
        // Appending digit by digit lets the field format as it goes, into groups of 3, 4 and 4.
        for (char c : "13900010002".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("139 0001 0002", phone.getText().toString());
        login.findViewById(R.id.img_send).performClick();
        MSmsVerificateActivity verify = Market.follow(login, MSmsVerificateActivity.class);
        // The code screen shows the number without the spaces.
        assertTrue(Market.texts(verify).toString(), Market.texts(verify).stream().anyMatch(t -> t.contains("13900010002")));

        EditText code = verify.findViewById(R.id.et_code);
        code.setText("12");
        verify.findViewById(R.id.rl_send).performClick();
        assertEquals("验证码错误，请重新输入", Market.lastToast());
        // A two-digit code is refused by toast and leaves no user signed in.
        assertNull(YApplication.getInstance().getComponent(UserManager.class).getUser());

        // A wrong code tapped twice is checked once, and its refusal lets the right code through.
        code.setText(server.smsCode("13900010002").equals("000000") ? "111111" : "000000");
        // The ternary above picks a six-digit code that differs from the server's, whatever it is.
        // Counting LoginByMobile before and after shows that the second tap sent nothing.
        int logins = Collections.frequency(server.receivedCommands(), "LoginByMobile");
        verify.findViewById(R.id.rl_send).performClick();
        verify.findViewById(R.id.rl_send).performClick();
        assertEquals("正在登录，请稍后", Market.lastToast());
        assertTrue(AppRunner.waitFor(() -> "验证码错误，请重新输入".equals(Market.lastToast()), 10000));
        assertEquals(logins + 1, Collections.frequency(server.receivedCommands(), "LoginByMobile"));

        code.setText(server.smsCode("13900010002"));
        verify.findViewById(R.id.rl_send).performClick();
        assertTrue(AppRunner.waitFor(verify::isFinishing, 5000));
        assertNotNull(YApplication.getInstance().getComponent(UserManager.class).getUser());
        // Closing the code screen also finishes the login screen behind it.
        assertTrue(AppRunner.waitFor(login::isFinishing, 2000));
    }

    @Test
    public void aNumberThatIsNoMobileGetsNoCode() {
        MLoginActivity login = open();
        EditText phone = login.findViewById(R.id.et_phone);
        // Eleven digits, but not accepted as a mobile number; set in one go rather than typed.
        phone.setText("12345678901");
        long before = server.receivedCommands().size();
        login.findViewById(R.id.img_send).performClick();
        assertEquals("手机号输入错误，请重新输入", Market.lastToast());
        AppRunner.waitFor(() -> false, 200);
        // Only commands after the click are checked, so GetSmsVerifyCode requests from the other
        // test do not count.
        assertFalse(server.receivedCommands().subList((int) before, server.receivedCommands().size()).contains("GetSmsVerifyCode"));
    }
}

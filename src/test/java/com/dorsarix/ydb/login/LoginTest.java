/*
 * Walks the SMS sign-in screens against the shared test server. It reads the codes the server
 * issued through smsCode and counts its received commands to prove which requests were or were not
 * sent. The phone screen checks and spaces the number, asks for a code and opens the code screen
 * with a next_need_wait countdown. The code screen sends the typed code, and on success a user
 * appears in UserManager. Each test uses its own number because the server keeps per-number state
 * such as the wait, the issued code and the wrong-try count.
 */
package com.dorsarix.ydb.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.ShopServer;

/** Sign-in by SMS code: the phone screen, the code screen, resend, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static UserManager users() {
        // Looked up on each call, so assertions see the currently signed-in user.
        return YApplication.getInstance().getComponent(UserManager.class);
    }

    /** Types the number on the phone screen and taps "send"; returns the screen it opens, or null. */
    private static Intent requestCode(LoginActivity login, String typed) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(typed);
        login.findViewById(R.id.img_send).performClick();
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda; if nothing starts within 3
        // s, null is returned, which is how refusals reach callers.
        AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null, 3000);
        return next[0];
    }

    private static int requests(String cmd) {
        // Counts every occurrence in the whole log, so callers compare before-and-after values
        // rather than absolute counts.
        return (int) server.receivedCommands().stream().filter(cmd::equals).count();
    }

    @Test
    public void aNewNumberGetsACodeAndSignsInWithIt() throws Exception {
        // From the start: the home's "我的" tab asks a signed-out user to sign in.
        Activity home = new AppRunner(0).launch();
        assertTrue(AppRunner.clickText(home.getWindow().getDecorView(), "我的"));
        Intent loginIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        Intent next = requestCode(login, "13900005001");
        // The watcher spaced the number as "139 0000 5001"; the server got it without the spaces.
        assertEquals("139 0000 5001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertNotNull(server.smsCode("13900005001"));
        assertEquals(DBSmsVerificateActivity.class.getName(), next.getComponent().getClassName());
        // A number with no earlier request gets the full 60 s wait.
        assertEquals(60, next.getIntExtra("next_need_wait", 0));

        DBSmsVerificateActivity code = Robolectric.buildActivity(DBSmsVerificateActivity.class, next).setup().get();
        assertEquals("已为13900005001发送短信验证码", ((TextView) code.findViewById(R.id.tv_phone_msg)).getText().toString());
        // Advancing the main looper 1.5 s ticks the countdown, whose label then ends with the
        // seconds-left suffix.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(code.resendView.getText().toString().endsWith("s后重新发送"));

        code.codeInput.setText(server.smsCode("13900005001"));
        // Setting the whole code into codeInput spreads it over six digit boxes; charAt(5) is the
        // sixth digit, shown in digitBox6.
        assertEquals(String.valueOf(server.smsCode("13900005001").charAt(5)), code.digitBox6.getText().toString());
        code.sendButton.performClick();
        assertTrue(AppRunner.waitFor(() -> code.isFinishing(), 10000));
        DBUserBean user = users().getUser();
        assertNotNull(user);
        // is_new holds because this number was never used before.
        assertTrue(user.is_new);
        assertNotNull(user.sid);
        // The "com.finish" broadcast closed the phone screen too.
        AppRunner.waitFor(login::isFinishing, 2000);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aMalformedNumberAsksForNoCodeAndAWrongCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int before = requests("GetSmsVerifyCode");
        assertNull(requestCode(login, "1390000"));
        assertEquals("手机号输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(requestCode(login, "23900005002"));
        // Neither the seven-digit number nor the one starting with 2 reached the server: the
        // GetSmsVerifyCode count is unchanged.
        assertEquals(before, requests("GetSmsVerifyCode"));

        Intent next = requestCode(login, "13900005002");
        DBSmsVerificateActivity code = Robolectric.buildActivity(DBSmsVerificateActivity.class, next).setup().get();
        // A five-digit code gets the same refusal toast as a wrong one.
        code.codeInput.setText("12345");
        code.sendButton.performClick();
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        String right = server.smsCode("13900005002");
        ShadowToast.reset();
        // Picks a six-digit code that is certain to differ from the issued one.
        code.codeInput.setText(right.equals("000000") ? "111111" : "000000");
        int logins = requests("LoginByMobile");
        code.sendButton.performClick();
        // A second tap before the answer sends no second request.
        code.sendButton.performClick();
        // The second tap only toasts that a login is in progress; the count checked below shows a
        // single LoginByMobile.
        assertEquals("正在登录，请稍后", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // After the reset, the next toast is the server's answer to that one request.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(logins + 1, requests("LoginByMobile"));
        assertFalse(code.isFinishing());
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(users().getUser());

        // Asked again within the wait, the server sends no new code (208) and the code screen
        // opens with the seconds that are left.
        ShadowToast.reset();
        Intent again = requestCode(login, "13900005002");
        assertNotNull(again);
        assertTrue(again.getIntExtra("next_need_wait", 0) > 0 && again.getIntExtra("next_need_wait", 0) <= 60);
        assertEquals(right, server.smsCode("13900005002"));

        // The fifth wrong try uses the code up (207); the right one then comes too late (209).
        String wrong = right.equals("000000") ? "111111" : "000000";
        // These four wrong tries plus the one above make five, the try that uses the code up.
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            code.codeInput.setText(wrong);
            code.sendButton.performClick();
            assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        }
        assertEquals("验证码错误次数已达上限，请明日后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        code.codeInput.setText(right);
        code.sendButton.performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // The right code now gets the used-up answer, and no user is set.
        assertEquals("验证码错误，请重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertNull(users().getUser());
    }

    @Test
    public void theCodeIsSentAgainWhenTheCountdownEnds() {
        // The code screen as the phone screen opens it, with a wait of one second.
        Intent intent = new Intent(YApplication.getInstance(), DBSmsVerificateActivity.class);
        intent.putExtra("phone", "139 0000 5003");
        intent.putExtra("next_need_wait", 1);
        DBSmsVerificateActivity code = Robolectric.buildActivity(DBSmsVerificateActivity.class, intent).setup().get();
        // 1.5 s outlasts the one-second wait, so the label switches to its tap-to-resend text.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("点击重新发送", code.resendView.getText().toString());
        code.resendView.performClick();
        assertTrue(AppRunner.waitFor(() -> code.resendView.getText().toString().endsWith("s后重新发送"), 10000));
        // A code exists only because the tap sent a new request.
        assertNotNull(server.smsCode("13900005003"));
        code.codeInput.setText(server.smsCode("13900005003"));
        code.sendButton.performClick();
        assertTrue(AppRunner.waitFor(() -> users().getUser() != null, 10000));
    }

    @Test
    public void aResendThatFailsOffersTheResendLinkAgain() {
        Intent intent = new Intent(YApplication.getInstance(), SmsVerCodeActivity.class);
        intent.putExtra("phone", "139 0000 5004");
        intent.putExtra("next_need_wait", 1);
        // SmsVerCodeActivity receives the same extras as the code screen in the test above.
        SmsVerCodeActivity code = Robolectric.buildActivity(SmsVerCodeActivity.class, intent).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, code.resendView.getVisibility());
        // The request fails (the server answers 404 there).
        AppConstants.apiUrl = server.baseUrl() + "/missing";
        try {
            code.resendView.performClick();
            // The link hides while the request is in flight and must reappear once it fails.
            assertEquals(View.GONE, code.resendView.getVisibility());
            assertTrue(AppRunner.waitFor(() -> code.resendView.getVisibility() == View.VISIBLE, 10000));
        } finally {
            // setHost restores the server's base URL in finally, so later tests reach it even if
            // this one fails.
            AppConstants.setHost(server.baseUrl());
        }
        // The sent-again tip stays hidden because no code was sent.
        assertEquals(View.GONE, code.sendAgainTip.getVisibility());
    }
}

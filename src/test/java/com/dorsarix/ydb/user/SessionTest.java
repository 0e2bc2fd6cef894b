package com.dorsarix.ydb.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.setting.DBSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The signed-in user kept across starts, refreshed, signed out, expired and banned. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    static class Result<T> extends AsyncResult<T> {
        Boolean success;

        Result() {
            super(null, 0);
        }

        @Override
        protected void onComplete(boolean ok) {
            success = ok;
        }
    }

    /** Signs in the way the code screen does: a code by SMS, the login with it, the user stored. */
    public static DBUserBean signIn(ShopServer server, String mobile) {
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        Result<Integer> sent = new Result<>();
        api.requestSmsCode(mobile, sent);
        assertTrue(AppRunner.waitFor(() -> sent.success != null, 10000));
        Result<DBUserBean> login = new Result<>();
        api.loginByMobile(mobile, server.smsCode(mobile), login);
        assertTrue(AppRunner.waitFor(() -> login.success != null, 10000));
        assertTrue(login.success);
        YApplication.getInstance().getComponent(UserManager.class).setUser(login.getResult());
        return login.getResult();
    }

    private static UserManager users() {
        return YApplication.getInstance().getComponent(UserManager.class);
    }

    private static String cached() {
        return users().getPreferences().getString("userCache", null);
    }

    @Test
    public void theCachedUserIsRestoredAtStartAndRefreshedFromTheServer() {
        DBUserBean signedIn = signIn(server, "13900005020");
        assertTrue(cached().contains("\"uid\":" + signedIn.uid));
        // A new start: the manager begins without a user and finds the cached one.
        users().user = null;
        int before = server.receivedCommands().size();
        users().onCreate();
        assertEquals(signedIn.uid, users().getUser().uid);
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(before, server.receivedCommands().size()).contains("UserInfo")
                && users().getUser().current_timestamp != signedIn.current_timestamp, 10000));
        // The refresh kept the session of the cache.
        assertEquals(signedIn.sid, users().getUser().sid);
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        assertTrue(AppRunner.waitFor(() -> refreshed.success != null, 10000));
        assertTrue(refreshed.success);
    }

    @Test
    public void signingOutInTheSettingsEndsTheSession() {
        signIn(server, "13900005021");
        DBSettingActivity settings = Robolectric.buildActivity(DBSettingActivity.class).setup().get();
        int before = server.receivedCommands().size();
        settings.findViewById(R.id.rl_logout).performClick();
        assertNull(users().getUser());
        assertEquals("", cached());
        assertTrue(settings.isFinishing());
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(before, server.receivedCommands().size()).contains("Logout"), 10000));
        // Without a user a refresh fails at once.
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        AppRunner.waitFor(() -> refreshed.success != null, 2000);
        assertEquals(Boolean.FALSE, refreshed.success);
    }

    @Test
    public void anEndedSessionOrABanSignsTheUserOut() {
        signIn(server, "13900005022");
        // The server no longer knows the session (signed out elsewhere): 118.
        YApplication.getInstance().getComponent(ShopApi.class).logout(null);
        AppRunner.waitFor(() -> false, 500);
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        assertTrue(AppRunner.waitFor(() -> refreshed.success != null, 10000));
        assertEquals(Boolean.FALSE, refreshed.success);
        assertNull(users().getUser());
        assertEquals("您的登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        DBUserBean banned = signIn(server, "13900005023");
        server.setBanned(banned.uid, true);
        ShadowToast.reset();
        users().refreshUser(null);
        assertTrue(AppRunner.waitFor(() -> users().getUser() == null, 10000));
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的账号已被封禁"));
        assertNotNull(banned.sid);
    }
}

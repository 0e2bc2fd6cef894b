/*
 * Robolectric tests for the user manager's session: the signed-in user cached in preferences under
 * userCache, restored and refreshed at start, cleared by signing out in settings, and dropped when
 * the server rejects the session or bans the user. Each test signs in through AppRunner against
 * the class's shared server. It then follows the server's command log and the manager's user to
 * see what each step did. refreshUser reports through a Result whose success stays null until it
 * answers.
 */
package com.dorsarix.ydb.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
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

    private static UserManager users() {
        return YApplication.getInstance().getComponent(UserManager.class);
    }

    /**
     * The raw cache string, or null if it was never written; signing out leaves an empty string
     * here.
     */
    private static String cached() {
        return users().getPreferences().getString("userCache", null);
    }

    @Test
    public void theCachedUserIsRestoredAtStartAndRefreshedFromTheServer() {
        DBUserBean signedIn = AppRunner.signIn(server, "13900005020");
        // Signing in writes the user to the cache straight away, as JSON holding its uid.
        assertTrue(cached().contains("\"uid\":" + signedIn.uid));
        // A new start: the manager begins without a user and finds the cached one.
        users().user = null;
        int before = server.receivedCommands().size();
        // onCreate is called directly to replay start-up on the existing manager; the restored
        // user is checked before any wait, so the restore happens synchronously.
        users().onCreate();
        assertEquals(signedIn.uid, users().getUser().uid);
        // The refresh shows as a UserInfo command plus a changed current_timestamp, which the
        // cached copy could not supply.
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(before, server.receivedCommands().size()).contains("UserInfo")
                && users().getUser().current_timestamp != signedIn.current_timestamp, 10000));
        // The refresh kept the session of the cache.
        assertEquals(signedIn.sid, users().getUser().sid);
        // An explicit refresh with a callback must also complete on the restored session.
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        AppRunner.await(refreshed);
    }

    @Test
    public void signingOutInTheSettingsEndsTheSession() {
        AppRunner.signIn(server, "13900005021");
        DBSettingActivity settings = Robolectric.buildActivity(DBSettingActivity.class).setup().get();
        int before = server.receivedCommands().size();
        // The user, the cache and the settings screen are all cleared at the click, before the
        // server's Logout is seen, which is waited for separately.
        settings.findViewById(R.id.rl_logout).performClick();
        assertNull(users().getUser());
        assertEquals("", cached());
        assertTrue(settings.isFinishing());
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().subList(before, server.receivedCommands().size()).contains("Logout"), 10000));
        // Without a user a refresh fails at once.
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        // Result.success is FALSE rather than null, which shows the callback ran and reported
        // failure.
        AppRunner.waitFor(() -> refreshed.success != null, 2000);
        assertEquals(Boolean.FALSE, refreshed.success);
    }

    @Test
    public void anEndedSessionOrABanSignsTheUserOut() {
        AppRunner.signIn(server, "13900005022");
        // The server no longer knows the session (signed out elsewhere): 118.
        YApplication.getInstance().getComponent(ShopApi.class).logout(null);
        AppRunner.waitFor(() -> false, 500);
        Result<Void> refreshed = new Result<>();
        users().refreshUser(refreshed);
        assertTrue(AppRunner.waitFor(() -> refreshed.success != null, 10000));
        assertEquals(Boolean.FALSE, refreshed.success);
        assertNull(users().getUser());
        assertEquals("您的登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        DBUserBean banned = AppRunner.signIn(server, "13900005023");
        // The ban comes after sign-in, so the client holds a valid sid, yet the refresh must still
        // drop the user.
        server.setBanned(banned.uid, true);
        ShadowToast.reset();
        // A null callback is allowed; the outcome is seen through the user and the toast instead.
        users().refreshUser(null);
        assertTrue(AppRunner.waitFor(() -> users().getUser() == null, 10000));
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的账号已被封禁"));
        assertNotNull(banned.sid);
    }
}

/*
 * Opens settings from the launched home screen after writing a 700 KiB cache file, then checks the
 * version text and the cache size before and after clearing. It also follows About and its service
 * page and logs out. next reads the intent each screen started and builds that activity, so every
 * step runs from the real intent. Logout is checked three ways: the screen finishes, the user is
 * cleared, and a new Logout command reaches the server. The old user's session must then fail a
 * user-info call.
 */
package com.dorsarix.ydb.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.webview.DBWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** The settings screen reached from the "我的" tab: version, cache size and clearing, About and its page, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Fails unless the started intent names the expected screen, then builds that screen from the
     * very intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionClearTheCacheOpenAboutAndItsPageAndLogOut() throws Exception {
        Activity home = new AppRunner(0).launch();
        DBUserBean user = AppRunner.signIn(server, "13900009010");
        // Written under AppConstants.cacheDir so that clearing the cache has a file to remove.
        File cached = new File(AppConstants.cacheDir, "img/page.bin");
        cached.getParentFile().mkdirs();
        // 700 * 1024 zero bytes: 716800 / 1024 = 700, shown as "700.00KB".
        Files.write(cached.toPath(), new byte[700 * 1024]);

        home.findViewById(R.id.setting_my).performClick();
        DBSettingActivity settings = next(home, DBSettingActivity.class);
        assertEquals("1.0.0", text(settings, R.id.tv_version));
        // The size on disk: the cache folder counted once.
        assertEquals("700.00KB", text(settings, R.id.tv_cache_size));
        settings.findViewById(R.id.rl_cache).performClick();
        // After clearing, the size shows "0M" and the file is gone.
        assertEquals("0M", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());

        settings.findViewById(R.id.rl_about).performClick();
        DBAboutActivity about = next(settings, DBAboutActivity.class);
        assertEquals("百发夺宝 1.0.0", text(about, R.id.tv_version));
        about.findViewById(R.id.rl_server).performClick();
        Intent page = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(DBWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/service.html", page.getStringExtra("url"));

        // Baseline count of Logout commands, since the server is shared across the class.
        long logouts = server.receivedCommands().stream().filter("Logout"::equals).count();
        settings.findViewById(R.id.rl_logout).performClick();
        assertTrue(settings.isFinishing());
        assertNull(YApplication.getInstance().getComponent(UserManager.class).getUser());
        // The Logout request reaches the server asynchronously, so the test waits for the count to
        // grow.
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().stream().filter("Logout"::equals).count() > logouts, 5000));
        // The session is over: the old sid signs nothing any more.
        YApplication.getInstance().getComponent(UserManager.class).setUser(user);
        Result<DBUserBean> info = new Result<>();
        YApplication.getInstance().getComponent(ShopApi.class).fetchUserInfo(info);
        assertTrue(AppRunner.waitFor(() -> info.success != null, 5000));
        assertFalse(info.success);
    }
}

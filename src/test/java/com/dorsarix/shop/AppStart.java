package com.dorsarix.shop;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (not part of the normal test run): mvn -q test -Dtest=AppStart [-DappType=1]
 * runs the app against the stand-in server and prints what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner(Integer.getInteger("appType", 0));
        Activity home = runner.launch();
        AppRunner.waitFor(() -> false, Long.getLong("waitMs", 3000));
        System.out.println("Screen: " + home.getClass().getName());
        for (String text : AppRunner.visibleTexts(home)) {
            System.out.println("  " + text);
        }
    }
}

package com.dorsarix.ydb.index;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorsarix.shop.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start: SplashActivity asks the server which home to open and the home shows its data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRunner runner;

    @After
    public void stopServer() {
        if (runner != null) {
            runner.stop();
        }
    }

    @Test
    public void splashOpensTheDrawShopWhoseFirstTabShowsTheServersProducts() throws Exception {
        runner = new AppRunner(0);
        Activity home = runner.launch();
        assertTrue(home instanceof MainActivity);
        boolean shown = AppRunner.waitFor(() -> {
            List<String> texts = AppRunner.visibleTexts(home);
            return texts.contains("无线蓝牙耳机") && texts.contains("智能运动手环");
        }, 15000);
        assertTrue(AppRunner.visibleTexts(home).toString(), shown);
    }
}

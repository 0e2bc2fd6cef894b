package com.dorsarix.ydb.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start: SplashActivity asks the server which home to open and the home shows its data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void splashOpensTheDrawShopWhoseFirstTabShowsTheServersProducts() throws Exception {
        AppRunner runner = new AppRunner(0);
        Activity home = runner.launch();
        assertTrue(home instanceof MainActivity);
        // The first tab's grid lists the seed's seven groups on sale, each with its progress.
        boolean shown = AppRunner.waitFor(() -> {
            List<String> texts = AppRunner.texts(home, false);
            return texts.contains("无线蓝牙耳机") && texts.contains("智能运动手环")
                    && texts.stream().filter(t -> t.startsWith("揭晓进度")).count() == 7;
        }, 15000);
        assertTrue(AppRunner.texts(home, false).toString(), shown);
    }

    @Test
    public void tappingTheSplashBeforeItsPictureIsKnownDoesNothing() throws Exception {
        new AppRunner(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.iv_bg).performClick();
        assertFalse(splash.isFinishing());
    }
}

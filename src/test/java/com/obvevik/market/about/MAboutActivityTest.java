/*
 * Launches the market home with AppRunner(1) and follows the about row to MAboutActivity. It then
 * checks that the screen shows the app name with the running version, and that the service-terms
 * row starts the web screen with a non-empty url extra.
 */
package com.obvevik.market.about;

import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.obvevik.market.Market;
import com.obvevik.market.index.MIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About, from "my": the version and the service terms page. */
@RunWith(RobolectricTestRunner.class)
public class MAboutActivityTest {

    @BeforeClass
    public static void s() throws Exception {
        // The server is started but not kept, since this test signs no user in.
        AppRunner.startServer();
    }

    @Test
    public void showsTheVersionAndOpensTheServiceTerms() throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        home.findViewById(R.id.rl_about).performClick();
        MAboutActivity about = Market.follow(home, MAboutActivity.class);
        // A failure prints every text the screen shows.
        assertTrue(Market.texts(about).toString(),
                Market.texts(about).contains("示例商城 " + YApplication.getInstance().getVersionName()));

        about.findViewById(R.id.rl_server).performClick();
        Intent web = Market.nextStarted(about, 2000);
        assertEquals("com.dorsarix.ydb.webview.DBWebViewActivity", web.getComponent().getClassName());
        // Only checks that some URL is passed; which page it names is not checked.
        assertTrue(web.getStringExtra("url").length() > 0);
    }
}

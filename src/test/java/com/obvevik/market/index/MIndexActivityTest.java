/*
 * Launches the market home as app type 1 against a shop server started once for the class and
 * checks it through its views. Tab state is read from the pager's current item, so tab numbers
 * here are pager pages: home starts on 0, the goods link reaches 1, and the bar's item 3 reaches
 * 3. The login gate, logout and back-key exit are driven by checking the button bar, confirming a
 * dialog and calling onKeyDown directly.
 */
package com.obvevik.market.index;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.user.UserManager;
import com.obvevik.market.Market;
import com.obvevik.market.login.MLoginActivity;
import com.obvevik.market.productDetail.MProductDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The market's home (app type 1): its tabs, the login gate on "my", logout and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class MIndexActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static MIndexActivity launch() throws Exception {
        // Fails right here if app type 1 routes to any other activity, before the cast.
        Activity home = new AppRunner(1).launch();
        assertTrue(home instanceof MIndexActivity);
        return (MIndexActivity) home;
    }

    private static int currentTab(MIndexActivity home) {
        return ((DTPagerView) home.findViewById(R.id.page_main)).getViewPager().getCurrentItem();
    }

    @Test
    public void homeShowsTheServersGoodsAndAllGoodsOpensTheGoodsTab() throws Exception {
        MIndexActivity home = launch();
        // Waiting is keyed on the product name; price and image are then read from one snapshot.
        assertTrue(AppRunner.waitFor(() -> Market.texts(home).contains("智能手机 6.1英寸 128G"), 5000));
        List<String> texts = Market.texts(home);
        assertTrue(texts.toString(), texts.contains("￥3999"));
        // Images appear in the texts as a bracketed marker holding their URL, which must point at
        // this server.
        assertTrue(texts.toString(), texts.contains("[image " + server.baseUrl() + "/img/p103.png]"));

        home.findViewById(R.id.m_to_goods).performClick();
        // The wait's result is not asserted, so on timeout the assertEquals after it reports the
        // actual tab.
        AppRunner.waitFor(() -> currentTab(home) == 1, 2000);
        assertEquals(1, currentTab(home));

        // The picture opens its product once the home goods have come (a tap before does nothing).
        Intent[] opened = new Intent[1];
        // Each poll clicks again and takes any started intent at once, so the loop ends at the
        // first click that starts something.
        AppRunner.waitFor(() -> home.findViewById(R.id.m_index_fir_goods).performClick()
                && (opened[0] = Market.nextStarted(home, 0)) != null, 5000);
        Intent detail = opened[0];
        assertEquals(MProductDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void myTabAsksForLoginFirstThenLogoutGoesBackHome() throws Exception {
        MIndexActivity home = launch();
        DTStatedButtonBar bar = home.findViewById(R.id.button_bar_main);
        bar.setChecked(3);
        Intent login = Market.nextStarted(home, 2000);
        assertEquals(MLoginActivity.class.getName(), login.getComponent().getClassName());
        // Signed out, checking item 3 starts login and leaves the pager on page 0.
        assertEquals(0, currentTab(home));

        AppRunner.signIn(server, "13900010001");
        bar.setChecked(3);
        // Signed in, the same check switches pages at once, with no waiting.
        assertEquals(3, currentTab(home));
        assertTrue(Market.texts(home).toString(), Market.waitForText(home, "ID:" + YApplication.getInstance().getComponent(UserManager.class).getUser().getUid(), 2000));

        home.findViewById(R.id.rl_logout).performClick();
        Market.clickInDialog("确定");
        assertNull(YApplication.getInstance().getComponent(UserManager.class).getUser());
        // Confirming the logout dialog clears the user and returns the pager to page 0.
        assertEquals(0, currentTab(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MIndexActivity home = launch();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the toast; a second press right after finishes the
        // activity.
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出示例商城", Market.lastToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}

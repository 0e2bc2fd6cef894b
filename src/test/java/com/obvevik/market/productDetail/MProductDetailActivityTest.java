/*
 * Drives the product detail screen under Robolectric against one ShopServer that s() starts for
 * the whole class. The test opens the screen from the first cell of the home grid, checks the name
 * and the picture pager, then steps the count field through its limits and the total price.
 * Buy-now is clicked twice on the same screen: signed out it must start the login screen, and
 * after signIn on the server it must start the order screen with the count and the product.
 */
package com.obvevik.market.productDetail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.brarario.android.core.DTPagerView;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.obvevik.market.Market;
import com.obvevik.market.bean.MProduct;
import com.obvevik.market.index.MIndexActivity;
import com.obvevik.market.login.MLoginActivity;
import com.obvevik.market.order.MCreateOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Product detail from the home grid: pictures, the count's limits and "buy now" (login first). */
@RunWith(RobolectricTestRunner.class)
public class MProductDetailActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /** Opens the detail of the home grid's first product (智能手机, ￥3999, two pictures). */
    static MProductDetailActivity openFromHome() throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        GridView grid = home.findViewById(R.id.goods_list);
        // The grid fills after launch; without this wait of up to 5000 ms, getChildAt(0) could be
        // null and the click would throw.
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        return Market.follow(home, MProductDetailActivity.class);
    }

    @Test
    public void countStaysWithinOneToAHundredAndBuyNowAsksForLoginFirst() throws Exception {
        MProductDetailActivity detail = openFromHome();
        assertTrue(Market.texts(detail).toString(), Market.texts(detail).contains("智能手机 6.1英寸 128G"));
        assertEquals(2, ((DTPagerView) detail.findViewById(R.id.pageview)).getViewPager().getAdapter().getCount());

        detail.findViewById(R.id.tv_confirm).performClick();
        EditText count = detail.findViewById(R.id.et_count);
        // Minus must leave the field at 1, the lowest count.
        detail.findViewById(R.id.rl_jian).performClick();
        assertEquals("1", count.getText().toString());
        // Input over 100 is replaced by 100 at once, and plus at 100 keeps it there.
        count.setText("150");
        assertEquals("100", count.getText().toString());
        detail.findViewById(R.id.rl_jia).performClick();
        assertEquals("100", count.getText().toString());
        // An emptied field falls back to 1; one plus then makes 2, so the total is 2 × 3999 =
        // 7998.0.
        count.setText("");
        assertEquals("1", count.getText().toString());
        detail.findViewById(R.id.rl_jia).performClick();
        assertTrue(Market.texts(detail).toString(), Market.texts(detail).contains("￥7998.0"));

        detail.findViewById(R.id.buy_commit).performClick();
        Intent login = Market.nextStarted(detail, 2000);
        assertEquals(MLoginActivity.class.getName(), login.getComponent().getClassName());

        // The screen is not reopened after signing in, so the num of 2 checked below is still the
        // count set above.
        AppRunner.signIn(server, "13900010003");
        detail.findViewById(R.id.buy_commit).performClick();
        Intent order = Market.nextStarted(detail, 2000);
        assertEquals(MCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("num", 0));
        assertEquals(101, ((MProduct) order.getSerializableExtra("product")).product_id);
    }
}

/*
 * Robolectric test of the coupon screens. It signs in, uses one coupon in a purchase through
 * ShopApi, and then checks the screens: the usable list shrinks to the coupon left over, and the
 * convert row opens the web page. It also checks that the history lists the used coupon and that
 * no page is requested past the last one. The signed-in user is cleared after the test.
 */
package com.dorsarix.ydb.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorsarix.shop.AppRunner.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBCouponsList;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.webview.DBWebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** My coupons (the usable ones, the convert link) and the history of used or expired ones. */
@RunWith(RobolectricTestRunner.class)
public class DBCouponActivityTest {

    /**
     * Shared by the class and started once before any test.
     */
    static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void signOut() {
        // Clears the user in UserManager so that no later test inherits the sign-in.
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
    }

    static ListView rows(Activity activity) {
        // Coupon rows live in the list inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsedCouponLeavesMyCouponsForTheHistory() {
        DBUserBean user = AppRunner.signIn(server, "13900006030");
        // The balance is large enough for the purchase below.
        server.setBalance(user.uid, 100000);
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        Result<DBCouponsList> mine = new Result<>();
        api.fetchCoupons(mine);
        DBCoupon phone = null;
        // Keeps the last coupon of type 2; the history check later expects it to be 手机9折券.
        for (DBCoupon coupon : await(mine).coupons) {
            if (coupon.type == 2) {
                phone = coupon;
            }
        }
        Result<Object> bought = new Result<>();
        // The purchase is awaited so that the coupon is already used before the screen loads.
        api.buyProductGroup(1003, 10, 0, new int[] {phone.coupon_id}, bought);
        await(bought);

        // Opened the way the deep link page 7 opens it.
        Activity coupons = Robolectric.buildActivity(DBCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DBCouponActivity.class)).setup().get();
        // After the use, exactly one usable coupon is left.
        assertTrue(AppRunner.waitFor(() -> rows(coupons).getAdapter() != null && rows(coupons).getAdapter().getCount() == 1, 10000));
        View row = rows(coupons).getAdapter().getView(0, null, rows(coupons));
        assertEquals("满10减2", text(row, R.id.tv_my_discunt_name));
        assertEquals("购物满10可用", text(row, R.id.tv_my_discunt_rule));

        coupons.findViewById(R.id.rl_convert).performClick();
        Intent convert = Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(DBWebViewActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(AppConstants.CONVERT_COUPON_URL, convert.getStringExtra("url"));

        // ll_history is found within the row view, and clicking it starts the history screen.
        row.findViewById(R.id.ll_history).performClick();
        Intent historyIntent = Shadows.shadowOf(coupons).getNextStartedActivity();
        DBHistoryCouponActivity history = Robolectric.buildActivity(DBHistoryCouponActivity.class, historyIntent).setup().get();
        assertTrue(AppRunner.waitFor(() -> history.adapter.getCount() == 1, 10000));
        assertEquals("手机9折券", text(rows(history).getAdapter().getView(0, null, rows(history)), R.id.tv_my_discunt_name));

        // Pulling up after the last page asks the server nothing more.
        int sent = server.receivedCommands().size();
        // The refresh listener is called directly instead of through a touch gesture, with the
        // history's own list view.
        new HistoryRefreshListener(history).onPullUpToRefresh((PullToRefreshListView) history.findViewById(R.id.listView));
        AppRunner.waitFor(() -> false, 300);
        // A GetDisabledCoupons request here would mean a page past the last one had been asked
        // for.
        assertFalse(server.receivedCommands().subList(sent, server.receivedCommands().size()).contains("GetDisabledCoupons"));
    }
}

/*
 * Makes 21 purchases in group 1007 as a new user, so the join list needs more than one page of 20.
 * It then opens the list with the group's freshly fetched detail. After the first page, the test
 * triggers the footer load through reflection. It checks that ranks never repeat, that buy_time
 * never rises down the list, and that the buy_num values add up to the group's current_count.
 * Finally, a tapped row should open the buyer's page.
 */
package com.dorsarix.ydb.productjoinlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorsarix.shop.AppRunner.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brarario.android.core.DTRefreshLayout;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductGroupDetail.ProductGroupDetailTest;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** All participation records of a group: pages of 20 by rank, merged newest first; a row opens the buyer. */
@RunWith(RobolectricTestRunner.class)
public class DBProductJoinListTest {

    static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @Test
    public void theListPagesByRankNewestFirstAndARowOpensTheBuyer() throws Exception {
        // Given a balance of 100000, which covers all 21 purchases.
        DBUserBean user = AppRunner.signIn(server, "13900006010");
        server.setBalance(user.uid, 100000);
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        // Each purchase is awaited before the next, so all 21 are recorded before the list opens.
        for (int i = 0; i < 21; i++) {
            Result<Object> bought = new Result<>();
            api.buyProductGroup(1007, 1, 0, new int[0], bought);
            await(bought);
        }
        // Fetched after the purchases, so current_count includes them.
        DBProductGroupDetailInfo detail = ProductGroupDetailTest.detail(1007);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductJoinListActivity.class);
        intent.putExtra("groupId", 1007);
        intent.putExtra("detail", detail);
        Activity activity = Robolectric.buildActivity(DBProductJoinListActivity.class, intent).setup().get();
        DBProductJoinListContentView content = find(activity.getWindow().getDecorView(), DBProductJoinListContentView.class);
        assertTrue(AppRunner.waitFor(() -> content.buyerList.size() == 20, 10000));
        // Newest first: the test user's latest purchase is row 0.
        assertEquals(user.uid, content.buyerList.get(0).uid);
        // A new user has no city; the row shows the address the purchase came from.
        String place = find(content.listView.getListView(), DBProductJoinListCellView.class).getmIP().getText().toString();
        // The exact text, leading spaces included, so any change in the row's formatting fails
        // here.
        assertEquals(" IP:  127.0.0.1", place);

        // Pull up: the next page starts below the last rank shown.
        java.lang.reflect.Field footer = DTRefreshLayout.class.getDeclaredField("footer");
        footer.setAccessible(true);
        ((DTRefreshLayout.RefreshFooter) footer.get(content.listView)).onFooterLoading();
        assertTrue(AppRunner.waitFor(() -> content.buyerList.size() > 20, 10000));
        Set<Integer> ranks = new HashSet<>();
        for (int i = 0; i < content.buyerList.size(); i++) {
            DBGroupUserInfo row = content.buyerList.get(i);
            // Set.add returns false for a rank already seen, which catches rows repeated across
            // pages.
            assertTrue("rank " + row.rank + " twice", ranks.add(row.rank));
            assertTrue(i == 0 || content.buyerList.get(i - 1).buy_time >= row.buy_time);
        }
        // The buy_num values summing to current_count means the merged pages cover the group's
        // participation without a gap or a double.
        assertEquals(detail.basic_info.current_count,
                content.buyerList.stream().mapToInt(r -> r.buy_num).sum());

        find(content.listView.getListView(), DBProductJoinListCellView.class).performClick();
        Intent ta = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DBTaDetailsActivity.class.getName(), ta.getComponent().getClassName());
        // The buyer's page receives the tapped row's user, whose uid is the test user's.
        assertEquals(user.uid, ((DBGroupUserInfo) ta.getSerializableExtra("luckuserinfo")).uid);
    }

    /**
     * A depth-first search that returns the first view of the type in child order, the root
     * included, or null; unlike OrderScreens.first it does not skip hidden views.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

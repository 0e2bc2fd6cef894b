/*
 * Exercises the goods grid's paging through a GoodsRefreshListener built for its MGoodsView,
 * counting the GeneralGoodsList commands the server received to tell whether a pull sent a
 * request. The first page holds 10 items and one load more reaches 12. After that, pulling up
 * sends nothing and pulling down reloads back to 10.
 */
package com.obvevik.market.index.view;

import android.view.View;
import android.widget.GridView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obvevik.market.index.MIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods tab: the first page, load more up to the last page, and refresh from the start. */
@RunWith(RobolectricTestRunner.class)
public class MGoodsViewTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static long goodsRequests() {
        return server.receivedCommands().stream().filter("GeneralGoodsList"::equals).count();
    }

    @Test
    public void loadMoreStopsAfterTheLastPageAndRefreshStartsOver() throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        PullToRefreshGridView grid = home.findViewById(R.id.grid_goods);
        GridView gridView = grid.getRefreshableView();
        View parent = grid;
        // Climbs the view parents from the grid up to the enclosing MGoodsView, which the listener
        // is built on.
        while (!(parent instanceof MGoodsView)) {
            parent = (View) parent.getParent();
        }
        GoodsRefreshListener pull = new GoodsRefreshListener((MGoodsView) parent);
        assertTrue(AppRunner.waitFor(() -> gridView.getAdapter().getCount() == 10, 5000));

        pull.onPullUpToRefresh(grid);
        assertTrue(AppRunner.waitFor(() -> gridView.getAdapter().getCount() == 12, 5000));

        long before = goodsRequests();
        pull.onPullUpToRefresh(grid);
        // A condition that never holds just lets 300 ms pass, giving any stray request time to
        // arrive before counting.
        AppRunner.waitFor(() -> false, 300);
        assertEquals(before, goodsRequests());
        assertEquals(12, gridView.getAdapter().getCount());

        pull.onPullDownToRefresh(grid);
        // Exactly one request for the refresh, after which the grid is back to the first page's
        // 10.
        assertTrue(AppRunner.waitFor(() -> goodsRequests() == before + 1, 5000));
        assertTrue(AppRunner.waitFor(() -> gridView.getAdapter().getCount() == 10, 5000));
    }
}

/*
 * Keeps two independently paged lists of share orders, one for a single product and one
 * unfiltered, each with its own cursor (rank) and last-page flag. A load call either resets the
 * cursor for a first page or refuses to go past the last page, and then asks ShopApi for the page.
 * The load callback writes the page and the new cursor back into these fields. The lists are
 * created in onCreate and the API is fetched in onStart, so both must have run before any load.
 */
package com.dorsarix.ydb.shareorder;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBShareOrder;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderService extends ComponentBase {

    //component
    private ShopApi api;

    /**
     * The product list's cursor and rows are not keyed by productId, and a first-page load resets
     * them.
     */
    long rank;
    boolean lastPage;
    List<DBShareOrder> shareOrders;

    List<DBShareOrder> allShareOrders;
    boolean allLastPage;
    long allRank;

    @Override
    protected void onCreate() {
        super.onCreate();
        shareOrders = new ArrayList<>();
        allShareOrders = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();

        api = getComponent(ShopApi.class);
    }

    //--------------------------------------------------------------------------------
    //client interface - product share orders
    //--------------------------------------------------------------------------------
    public void loadProductShareOrders(boolean first, int productId, AsyncResult<List<DBShareOrder>> callback) {
        if (first) {
            rank = 0L;
        } else {
            // Past the last page, the API is not called and the callback fails at once with code
            // 1. This is the same signal the load callback sends when a page turns out to be the
            // last.
            if (lastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
                return;
            }
        }
        // The load callback gets first as its refresh flag, so the cached list is cleared only
        // when a first page arrives, not when the request is sent.
        api.listProductShareOrders(productId, rank, new ProductShareOrderLoadCallback(this, null, 2, first, callback));
    }

    public List<DBShareOrder> getShareOrders() {
        return shareOrders;
    }

    //--------------------------------------------------------------------------------
    //client interface - all share orders
    //--------------------------------------------------------------------------------
    public void loadAllShareOrders(boolean first, AsyncResult<List<DBShareOrder>> callback) {
        if (first) {
            allRank = 0L;
        } else {
            if (allLastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
                return;
            }
        }
        api.listFinishedShareOrders(allRank, new AllShareOrderLoadCallback(this, null, 2, first, callback));
    }

    public List<DBShareOrder> getAllShareOrders() {
        return allShareOrders;
    }
}

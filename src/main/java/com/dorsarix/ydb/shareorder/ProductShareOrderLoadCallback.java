/*
 * Stores one page of a product's share orders from the API into ShareOrderService's product
 * fields, then reports to the caller's callback. The stored rank is the cursor the service sends
 * for the next page. The last-page flag makes later page requests stop before they reach the API.
 */
package com.dorsarix.ydb.shareorder;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;

class ProductShareOrderLoadCallback extends AsyncResult<DBShareOrderBeanList> {

    final ShareOrderService service;
    final boolean refresh;
    final AsyncResult callback;

    ProductShareOrderLoadCallback(ShareOrderService service, Object owner, int flag, boolean refresh, AsyncResult callback) {
        super(owner, flag);
        this.service = service;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DBShareOrderBeanList list = getResult();
            // A first-page load replaces the cached rows, and later pages are appended after the
            // earlier ones.
            if (refresh) {
                service.shareOrders.clear();
            }
            service.shareOrders.addAll(list.share_orders);
            service.rank = list.rank;
            service.lastPage = list.last_page;
            // Reaching the last page is still reported as a failure with code 1, which the callers
            // treat as the end of the list.
            if (service.lastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
            } else {
                if (callback != null) {
                    callback.succeed();
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

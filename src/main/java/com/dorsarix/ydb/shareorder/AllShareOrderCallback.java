/*
 * Relays the outcome of a load of the unfiltered share-order list to the list screen. It refreshes
 * the adapter from the service's cached list, then passes success or failure on to an optional
 * inner callback.
 */
package com.dorsarix.ydb.shareorder;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBShareOrder;

import java.util.List;

class AllShareOrderCallback extends AsyncResult<List<DBShareOrder>> {

    final DBShareOrderActivity activity;
    final AsyncResult callback;

    AllShareOrderCallback(DBShareOrderActivity activity, Object owner, int flag, AsyncResult callback) {
        super(owner, flag);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        // Code 1 is the last-page signal from ShareOrderService, and the cache may have just
        // gained that final page. So the adapter is refreshed for it just as for success, while
        // the inner callback still sees a failure.
        if (success || getErrorCode() == 1) {
            activity.adapter.replaceOrders(activity.service.getAllShareOrders());
            if (callback != null) {
                if (success) {
                    callback.succeed();
                } else {
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

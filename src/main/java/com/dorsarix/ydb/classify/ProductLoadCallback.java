/*
 * Receives a page of product groups for ClassifyListActivity. On success it replaces the adapter's
 * rows when refresh is set, or appends them otherwise, then passes the result on to the optional
 * chained callback. On failure it leaves the rows as they are and forwards status, error code and
 * message.
 */
package com.dorsarix.ydb.classify;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.List;

class ProductLoadCallback extends AsyncResult<List<DBProductGroup>> {
    final ClassifyListActivity activity;
    final boolean refresh;
    final AsyncResult callback;

    ProductLoadCallback(ClassifyListActivity activity, Object tag, int priority, boolean refresh, AsyncResult callback) {
        super(tag, priority);
        this.activity = activity;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            if (refresh) {
                activity.adapter.setProducts(getResult());
            } else {
                activity.adapter.appendProducts(getResult());
            }
            // The adapter is updated before the chained callback runs, so the pull animation ends
            // only after the new rows are in place.
            if (callback != null) {
                callback.succeed(getResult());
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

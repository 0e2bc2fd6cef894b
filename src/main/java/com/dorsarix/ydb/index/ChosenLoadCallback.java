/*
 * Applies a product-group page from ShopApi to ChosenActivity's adapter, then reports to the
 * optional chained callback.
 */
package com.dorsarix.ydb.index;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

class ChosenLoadCallback extends AsyncResult<DBProductGroupList> {

    final ChosenActivity activity;
    final AsyncResult callback;
    final boolean append;

    ChosenLoadCallback(ChosenActivity activity, Object host, int option, AsyncResult callback, boolean append) {
        super(host, option);
        this.activity = activity;
        this.callback = callback;
        this.append = append;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            // A null result or an empty list leaves the adapter untouched and calls succeed()
            // without a value.
            if (this.getResult() == null) {
                if (callback != null) {
                    callback.succeed();
                }
            } else {
                if (this.getResult().list.size() == 0) {
                    if (callback != null) {
                        callback.succeed();
                    }
                } else {
                    // append receives the reload flag from loadProductGroups. True replaces the
                    // adapter's products with this page via setProducts; false appends them after
                    // the current ones.
                    if (append) {
                        this.activity.adapter.setProducts(this.getResult().list);
                    } else {
                        this.activity.adapter.addProducts(this.getResult().list);
                    }
                    if (callback != null) {
                        callback.succeed(this.getResult());
                    }
                }
            }
        } else {
            // A failure forwards the status, error code and message unchanged and does not touch
            // the adapter.
            if (callback != null) {
                callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
            }
        }

    }
}

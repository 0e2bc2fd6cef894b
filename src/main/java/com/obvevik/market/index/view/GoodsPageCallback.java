/*
 * Completes one page load of the all-goods grid. It refreshes the grid from the loader's own
 * product list rather than from this callback's result, then passes the outcome on to an optional
 * second callback.
 */
package com.obvevik.market.index.view;

import com.brarario.android.core.AsyncResult;

class GoodsPageCallback extends AsyncResult {

    final MGoodsView owner;
    final AsyncResult callback;

    GoodsPageCallback(MGoodsView view, Object data, int postThreadId, AsyncResult callback) {
        super(data, postThreadId);
        this.owner = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Error code 1 still refreshes the grid, yet it is reported to the caller as a failure;
        // callback is null for the grid's first load.
        if (succeed || getErrorCode() == 1) {
            owner.adapter.setProducts(owner.goodsService.getProducts());
            if (callback != null) {
                if (succeed) {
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

/*
 * Reduces a request to a bare outcome: success calls succeed() with no value and drops the body,
 * and failure forwards the status and message but not the error code.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class StringResultCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    StringResultCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            if (callback != null) {
                callback.fail(this.getStatus(), this.getErrorMessage());
            }
        }
    }
}

/*
 * Ignores the response body. A completed request calls succeed with no payload. A failed one
 * reports DTAsyncResFailed with only the error message, dropping the request's status and code.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class SimpleSuccessCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    SimpleSuccessCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
        super(o, i);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        if (b) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}

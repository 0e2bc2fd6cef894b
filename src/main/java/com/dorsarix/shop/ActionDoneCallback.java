/*
 * Adapts a string-typed request result to a value-less outcome. The response text is never read,
 * and callback, when present, gets succeed() on success or the request's own status, error code
 * and message on failure.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class ActionDoneCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<?> callback;

    ActionDoneCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<?> callback) {

        super(operateTag, operatePriority);
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            if (callback != null)
                callback.succeed();
        }
        else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}

/*
 * Turns a string-typed request into a yes-or-no result for a Void callback. The body text is
 * discarded on success, a failure forwards getStatus, getErrorCode and getErrorMessage unchanged,
 * and nothing is reported when callback is null.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class ActionDoneSimpleCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<Void> callback;

    ActionDoneSimpleCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<Void> callback) {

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

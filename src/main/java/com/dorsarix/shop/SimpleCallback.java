/*
 * Reports only whether a request finished: success calls the listener's succeed with no value and
 * ignores the reply body, and failure forwards the request's status and error message.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class SimpleCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    SimpleCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
        super(inTag, inTimeout);
        owner = inSource;
        listener = inListener;

    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            if (listener != null)
                listener.succeed();
        } else {
            if (listener != null) {
                listener.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

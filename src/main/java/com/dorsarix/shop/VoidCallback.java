/*
 * Signals completion only, like SimpleCallback: a successful request calls succeed with no
 * arguments and discards the reply text, while a failed one forwards its status and error message
 * to the listener.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class VoidCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    VoidCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
        super(inTag, inTimeout);
        owner = inSource;
        listener = inListener;
    }

    @Override
    protected void onComplete(boolean isSuccess) {
        if (isSuccess) {
            if (listener != null)
                listener.succeed();
        } else {
            if (listener != null) {
                listener.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

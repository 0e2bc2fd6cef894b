/*
 * Delayed follow-up to a successful bind that finishes the picker activity, reached through the
 * stored callback, only when its own completion reports false.
 */
package com.obvevik.market.address;

import com.brarario.android.core.TracedCallback;

class OrderChooseRetryCallback extends TracedCallback {
    final OrderChooseCallback callback;

    OrderChooseRetryCallback(OrderChooseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            callback.activity.finish();
        }
    }
}

/*
 * Guard scheduled 5 s after an index pull-up. Only when onComplete gets false does it call
 * succeed() on the product load callback, so the load-more indicator can end without an answer.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;

class RetryCallback extends TracedCallback {
    final IndexRefreshListener refreshListener;
    final AsyncResult callback;

    RetryCallback(IndexRefreshListener refreshListener, AsyncResult callback) {
        this.refreshListener = refreshListener;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success)
            callback.succeed();
    }
}

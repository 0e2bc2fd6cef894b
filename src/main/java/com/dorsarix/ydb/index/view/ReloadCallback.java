/*
 * Guard scheduled 5 s after an index pull-down. It calls succeed() on the product refresh callback
 * whatever onComplete receives, so the refresh indicator ends even if no answer arrived.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;

class ReloadCallback extends TracedCallback {
    final IndexRefreshListener refreshListener;


    final AsyncResult callback;

    ReloadCallback(IndexRefreshListener refreshListener, AsyncResult callback) {
        this.refreshListener = refreshListener;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
            callback.succeed();
    }
}

/*
 * Guard scheduled 5 s after a pull-up on the latest-publish grid. If onComplete gets false, it
 * calls succeed() on the load-more callback so the indicator ends without a server answer.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;

class NewLuckReloadCallback extends TracedCallback {
    final NewLuckView luckView;
    final AsyncResult callback;

    NewLuckReloadCallback(NewLuckView luckView, AsyncResult callback) {
        this.luckView = luckView;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            callback.succeed();
        }
    }
}

/*
 * Finishes joinGroup. Whatever the outcome, it first broadcasts message 4082 with no payload. It
 * then calls succeed with no value, or forwards the failure's status, error code and message, to
 * the caller's callback if one was given.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;

class JoinCallback extends AsyncResult<Object> {
    final ProductListModel model;
    final AsyncResult callback;

    JoinCallback(ProductListModel model, Object tag, int mode, AsyncResult callback) {
        super(tag, mode);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        DTApplication app = DTApplication.getInstance();
        app.getMessageCenter().sendMessage(4082, null, null);
        if (success) {
            if (callback != null)
                callback.succeed();
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

/*
 * After a finished-list load, copies the model's finished list into the activity's finishedAdapter
 * and then passes the outcome on to the optional callback.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;

class FinishedShareResultCallback extends AsyncResult {

    final MyShareActivity activity;
    final AsyncResult callback;


    FinishedShareResultCallback(MyShareActivity activity, Object holder, int mode, AsyncResult callback) {
        super(holder, mode);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        // Error code 1 marks the last page, and that page's data is already in the model. So the
        // adapter is still updated, and the callback still receives the failure with code 1. Any
        // other failure skips the adapter update.
        if (success || getErrorCode() == 1) {
            MyShareModel modal = this.activity.getComponent(MyShareModel.class);
            activity.finishedAdapter.updateShares(modal.getFinishedShareList());
            if (callback != null) {
                if (success) {
                    callback.succeed();
                } else {
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

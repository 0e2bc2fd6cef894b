/*
 * After a waiting-list load, copies the model's waiting list into the activity's pendingAdapter
 * and passes the outcome on to the optional callback.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;

class WaitShareResultCallback extends AsyncResult {

    final MyShareActivity activity;
    final AsyncResult callback;

    WaitShareResultCallback(MyShareActivity activity, Object holder, int mode, AsyncResult callback) {
        super(holder, mode);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        // Error code 1 marks the last page, and that page's data is already stored. So the adapter
        // is still refreshed, and the callback still gets the failure with code 1. Other failures
        // skip the refresh.
        if (success || getErrorCode() == 1) {
            MyShareModel modal = this.activity.getComponent(MyShareModel.class);
            activity.pendingAdapter.replaceData(modal.getWaitShareList());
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

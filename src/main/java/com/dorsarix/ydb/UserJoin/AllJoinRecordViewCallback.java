/*
 * Completion handler for a reload of all join records. On success it refreshes the view's list and
 * reports to the wrapped callback whether the model holds more records than the list has pending.
 * On failure it forwards the status and error message.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;

class AllJoinRecordViewCallback extends AsyncResult {
    final DBUserAllJoinRecordView view;
    final AsyncResult callback;

    AllJoinRecordViewCallback(DBUserAllJoinRecordView view, Object tag, int priority, AsyncResult callback) {
        super(tag, priority);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bSucceed) {
        if (bSucceed) {
            // This comparison is taken before refreshList(3) runs, so it measures the model
            // against what the list held before the refresh.
            boolean fResult = view.mModel.getAllRecords().size() > view.mListView.getPendingCount();
            view.refreshList(3);
            if (callback != null)
                callback.succeed(fResult);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorMessage());
        }
    }
}

/*
 * Finishes one page load for the published tab. On success it works out whether more records
 * remain, asks the view to show more, and reports that flag to the list controller's callback. On
 * failure it forwards the status and message.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;

class PublishedLoadCallback extends AsyncResult {
    final DBUserBuyListPublishedView view;
    final AsyncResult callback;

    PublishedLoadCallback(DBUserBuyListPublishedView view, Object cancelLabel, int flags, AsyncResult callback) {
        super(cancelLabel, flags);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            // True when the service holds more published records than the list's pending count;
            // for example, 25 records against 20 pending gives true. The value is read before
            // showRecords runs.
            Boolean hasNextPage = view.service.getPublishedRecords().size() > view.listView.getPendingCount();
            view.showRecords(3);
            if (callback != null) {
                callback.succeed(hasNextPage);
            }
        } else {
            // On failure, showRecords is not called, and the status and message pass through
            // unchanged.
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

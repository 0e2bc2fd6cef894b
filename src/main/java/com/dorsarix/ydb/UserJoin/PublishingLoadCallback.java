/*
 * Finishes one page load for the publishing tab. On success it works out whether more records
 * remain, asks the view to show more, and reports that flag to the list controller's callback. On
 * failure it forwards the status and message.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;

class PublishingLoadCallback extends AsyncResult {
    final DBUserBuyListPublishingView view;
    final AsyncResult callback;

    PublishingLoadCallback(DBUserBuyListPublishingView view, Object cancelLabel, int flags, AsyncResult callback) {
        super(cancelLabel, flags);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            // True when the service holds more publishing records than the list's pending count;
            // for example, 12 records against 10 pending gives true. The value is read before
            // showRecords runs.
            Boolean hasNextPage = view.service.getPublishingRecords().size() > view.listView.getPendingCount();
            view.showRecords(3);
            if (callback != null) {
                callback.succeed(hasNextPage);
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

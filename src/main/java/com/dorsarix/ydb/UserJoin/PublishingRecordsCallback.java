/*
 * Takes one page of the user's publishing buy records and merges it into the view model's
 * publishingRecords list. It then passes either success, or the failure status and message, on to
 * an optional follow-up callback. loadPublishingRecords creates it with the requested page index.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;

class PublishingRecordsCallback extends AsyncResult<DBUserBuyRecordList> {
    final UserJoinListViewModel owner;
    final int pageIndex;
    final AsyncResult callback;

    PublishingRecordsCallback(UserJoinListViewModel owner, Object cancelLabel, int flags, int pageIndex, AsyncResult callback) {
        super(cancelLabel, flags);
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            // Page 0 replaces the list, and later pages append to it. Loading page 0 again clears
            // out rows that came from earlier pages.
            if (pageIndex == 0) {
                owner.getPublishingRecords().clear();
            }
            owner.getPublishingRecords().addAll(getResult().records);
            if (callback != null) {
                callback.succeed();
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

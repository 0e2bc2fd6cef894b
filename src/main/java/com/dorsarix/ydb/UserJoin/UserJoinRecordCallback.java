/*
 * Finishes a page load of buy records into owner.backedRecords. Page 0 replaces the list and any
 * later page appends its records. The wrapped callback is then told of success, or given the
 * status and message on failure.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;

class UserJoinRecordCallback extends AsyncResult<DBUserBuyRecordList> {

    final UserJoinListViewModel owner;
    final int pageIndex;
    final AsyncResult callback;

    UserJoinRecordCallback(UserJoinListViewModel owner, Object tag, int priority, int pageIndex, AsyncResult callback) {
        super(tag, priority);
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bSucceed) {
        if (bSucceed) {
            // Clearing happens only for the first page, so that paging forward adds to the
            // existing records.
            if (pageIndex == 0)
                owner.backedRecords.clear();
            owner.backedRecords.addAll(getResult().records);
            if (callback != null)
                callback.succeed();
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorMessage());
        }
    }
}

/*
 * Takes one page of the user's full buy-record list and merges it into the view model's allRecords
 * list. It then passes either success, or the failure status and message, on to an optional
 * follow-up callback. loadAllRecords creates it with the requested page index.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;

class AllRecordsCallback extends AsyncResult<DBUserBuyRecordList> {
    final UserJoinListViewModel owner;
    final int pageIndex;
    final AsyncResult callback;

    AllRecordsCallback(UserJoinListViewModel owner, Object cancelLabel, int flags, int pageIndex, AsyncResult callback) {
        super(cancelLabel, flags);
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            // Page 0 replaces the list, and any later page appends to it. Loading page 0 and then
            // page 1 leaves both pages in order, and reloading page 0 drops the old rows.
            if (pageIndex == 0) {
                owner.getAllRecords().clear();
            }
            owner.getAllRecords().addAll(getResult().records);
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

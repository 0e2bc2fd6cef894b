/*
 * Takes one page of consumption records, merges it into MoneyRecordModel's shared transaction list
 * and sets its last-page flag. It then reports the outcome to an optional listener.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserTransactionDetailsList;

class TransactionDetailsCallback extends AsyncResult<DBUserTransactionDetailsList> {
    final MoneyRecordModel owner;
    final int page;
    final AsyncResult listener;

    TransactionDetailsCallback(MoneyRecordModel owner, Object reference, int weight, int page, AsyncResult listener) {
        super(reference, weight);
        this.owner = owner;
        this.page = page;
        this.listener = listener;
    }

    @Override
    protected void onComplete(boolean completed) {
        if (completed) {
            // Page 0 replaces the list; any other page is appended after the rows already loaded.
            if (page == 0)
                owner.transactionDetails.clear();
            // A null consumes list leaves both the rows and transactionLastPage as they were.
            if (getResult().consumes != null) {
                owner.transactionDetails.addAll(getResult().consumes);
                owner.transactionLastPage = getResult().lastpage;
            }

            // Success is reported only after the model list is updated, so the listener sees the
            // merged rows.
            if (listener != null)
                listener.succeed();
        } else {
            if (listener != null)
                listener.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

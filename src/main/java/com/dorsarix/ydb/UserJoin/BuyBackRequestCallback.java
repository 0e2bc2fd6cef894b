/*
 * Completion handler for a buy-back page request. On failure it forwards the status and error
 * message, and a null callback is skipped on both paths.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;

class BuyBackRequestCallback extends AsyncResult {
    final AsyncResult callback;
    final DBUserBuyListBackedView owner;

    BuyBackRequestCallback(DBUserBuyListBackedView owner, Object tag, int ui, AsyncResult callback) {
        super(tag, ui);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            // Computed before refreshList(3) runs. For example, 20 backed records against a
            // pending count of 10 gives true.
            boolean asOld = owner.mModel.getBackedRecords().size() > owner.mListView.getPendingCount();
            owner.refreshList(3);
            if (callback != null) {
                callback.succeed(asOld);
            }
        } else {
            if (callback != null) {
                callback.fail(this.getStatus(), this.getErrorMessage());
            }
        }
    }
}

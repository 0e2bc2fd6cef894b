/*
 * Completes a transaction-detail page load. On success it rebuilds the list and tells the optional
 * callback whether more may follow; on failure it forwards status and message.
 */
package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class TransactionDetailsLoadCallback extends AsyncResult {

    final TransactionDetailsView owner;
    final AsyncResult callback;

    TransactionDetailsLoadCallback(TransactionDetailsView owner, Object context, int statusMask, AsyncResult callback) {
        super(context, statusMask);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        if (bIsSucceed) {
            // Taken before reloadItems rebuilds items from this same list. For example, 10 pending
            // and 25 held gives true; 25 and 25 gives false.
            boolean bHasMore = owner.service.getTransactionDetails().size() > owner.listView.getPendingCount();
            owner.reloadItems(3);
            if (callback != null) callback.succeed(bHasMore);
        } else {
            if (callback != null) callback.fail(getStatus(), getErrorMessage());
        }
    }
}

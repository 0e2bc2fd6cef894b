/*
 * Completes a charge-record page load. On success it rebuilds the list and tells the optional
 * callback whether more may exist; on failure it forwards status and message.
 */
package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class ChargeRecordLoadCallback extends AsyncResult {

    final ChargeRecordView owner;
    final AsyncResult callback;

    ChargeRecordLoadCallback(ChargeRecordView owner, Object context, int statusMask, AsyncResult callback) {
        super(context, statusMask);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        if (bIsSucceed) {
            // Counted before reloadItems rebuilds the items from this same list. For example, 10
            // pending and 20 held gives true, while 20 and 20 gives false.
            boolean bHasMore = owner.service.getChargeRecords().size() > owner.listView.getPendingCount();
            owner.reloadItems(3);
            if (callback != null) callback.succeed(bHasMore);
        } else {
            if (callback != null) callback.fail(getStatus(), getErrorMessage());
        }
    }
}

/*
 * Takes one page of deposit records, merges it into MoneyRecordModel's shared charge list and
 * stores the page's order status and last-page flag. It then relays success or failure to an
 * optional listener.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserChargeRecoderList;

class ChargeRecordCallback extends AsyncResult<DBUserChargeRecoderList> {
    final MoneyRecordModel owner;
    final int page;
    final AsyncResult listener;

    ChargeRecordCallback(MoneyRecordModel owner, Object reference, int weight, int page, AsyncResult listener) {
        super(reference, weight);
        this.owner = owner;
        this.page = page;
        this.listener = listener;
    }

    @Override
    protected void onComplete(boolean completed) {
        if (completed) {
            // Page 0 means a fresh load, so earlier rows are dropped; any other page is appended.
            if (page == 0)
                owner.chargeRecords.clear();
            // With no DepositInfo, orderStatus and chargeLastPage keep their values from the
            // previous page.
            if (getResult().DepositInfo != null) {
                owner.chargeRecords.addAll(getResult().DepositInfo);
                owner.orderStatus = getResult().order_status;
                owner.chargeLastPage = getResult().lastpage;
            }

            // The listener runs only after the model is updated, so it reads the new list.
            if (listener != null)
                listener.succeed();
        } else {
            if (listener != null)
                listener.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

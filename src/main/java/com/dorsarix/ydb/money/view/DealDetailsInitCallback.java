/*
 * Completes the first transaction-detail load of DealDetailsView. Success creates and attaches the
 * adapter; failure does nothing, leaving the adapter null until a later load succeeds.
 */
package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class DealDetailsInitCallback extends AsyncResult {

    final DealDetailsView owner;

    DealDetailsInitCallback(DealDetailsView owner, Object context, int statusMask) {
        super(context, statusMask);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        if (bIsSucceed) {
           owner.showAdapter();
        }
    }
}

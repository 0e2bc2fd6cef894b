/*
 * On success, rebuilds the detail view in a fixed order: bound data, winner card, my numbers, then
 * the record, past reveal and share order rows. A failed completion changes nothing.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;

class RefreshCallback extends AsyncResult {

    final ProductGroupDetailView owner;


    RefreshCallback(ProductGroupDetailView owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            owner.bindData();
            owner.updateWinnerCard();
            owner.updateMyNumbers();
            owner.initRecordRow();
            owner.initPastRevealRow();
            owner.initShareOrderRow();
        }
    }
}

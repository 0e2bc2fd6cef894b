/*
 * Handles the reply to a confirm-receipt request sent by ConfirmReceiptClickListener: on success
 * it reaches the owning DeliveryInfoView through that listener and calls its action listener's
 * onSubmitSuccess, if one was given; a failure does nothing here.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;

/**
 * 确认收货的回调
 */
class ConfirmReceiptCallback extends AsyncResult<Object> {
    final ConfirmReceiptClickListener clickListener;

    ConfirmReceiptCallback(ConfirmReceiptClickListener clickListener, Object creator, int tag) {
        super(creator, tag);
        this.clickListener = clickListener;
    }


    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            if (clickListener.deliveryView.actionListener != null) {
                clickListener.deliveryView.actionListener.onSubmitSuccess();
            }
        }
    }
}

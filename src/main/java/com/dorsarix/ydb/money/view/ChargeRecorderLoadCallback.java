/*
 * Completes a charge-record load started by ChargeRecorderView.loadRecords for a pull gesture. On
 * success it notifies or creates the adapter over the model's list, then reports plain success to
 * the optional caller callback. On failure it hands that callback the status, error code and
 * message.
 */
package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class ChargeRecorderLoadCallback extends AsyncResult {

    final ChargeRecorderView owner;
    final AsyncResult callback;

    ChargeRecorderLoadCallback(ChargeRecorderView owner, Object context, int statusMask, AsyncResult callback) {
        super(context, statusMask);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        if (bIsSucceed) {
            // The adapter is null until a load succeeds; the first that does sets it.
            if (owner.adapter!=null){
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.showAdapter();
            }
            if (callback != null) {
                callback.succeed();
            }
        } else {
            if (callback != null) callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

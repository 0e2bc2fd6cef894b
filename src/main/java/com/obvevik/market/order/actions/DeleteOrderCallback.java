/*
 * Runs when the confirmGeneralReceipt request started by PendingReceiptConfirmClickListener
 * completes. On success it posts message 65321 with null arguments through the application's
 * message center; on failure it posts nothing.
 */
package com.obvevik.market.order.actions;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;

class DeleteOrderCallback extends AsyncResult {
    final PendingReceiptConfirmClickListener parent;

    DeleteOrderCallback(PendingReceiptConfirmClickListener parent, Object wrappedObject, int iFlag) {
        super(wrappedObject, iFlag);
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean bSuccess) {
        if (bSuccess) {
            YApplication.instance.getMessageCenter().sendMessage(65321, null, null);
        }
    }
}

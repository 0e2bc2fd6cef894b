/*
 * On a successful confirm-receipt call it broadcasts message code 65321 and closes the detail
 * activity, reached through the click listener and its callback. A failure changes nothing.
 */
package com.obvevik.market.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;

class ConfirmReceiptTask extends AsyncResult {
    final ConfirmReceiptClickListener parent;

    ConfirmReceiptTask(ConfirmReceiptClickListener parent, Object caller, int priority) {
        super(caller, priority);
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            YApplication.instance.getMessageCenter().sendMessage(65321, null, null);
            parent.parent.orderDetailActivity.finish();
        }
    }
}

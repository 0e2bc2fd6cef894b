/*
 * Handles the result of a cancel made from the order list. On success it only broadcasts message
 * code 65319, the same code the detail screen's cancel sends; a failure is silent.
 */
package com.obvevik.market.order.actions;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;

class CancelOrderCallback extends AsyncResult {
    final CancelOrderListener parent;

    CancelOrderCallback(CancelOrderListener parent, Object caller, int priority) {
        super(caller, priority);
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            YApplication.instance.getMessageCenter().sendMessage(65319, null, null);
        }
    }
}

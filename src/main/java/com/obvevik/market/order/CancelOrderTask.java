/*
 * Handles the result of a cancel from the detail screen. On success it broadcasts message code
 * 65319 and closes the detail activity; on failure it does nothing.
 */
package com.obvevik.market.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;

class CancelOrderTask  extends AsyncResult {
    final CancelOrderClickListener parent;

    CancelOrderTask(CancelOrderClickListener parent, Object caller, int priority) {
        super(caller, priority);
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            YApplication.instance.getMessageCenter().sendMessage(65319, null, null);
            parent.parent.orderDetailActivity.finish();
        }
    }
}

/*
 * Runs when the cancelGeneralOrder request started by RemindOrderClickListener completes. On
 * success it posts message 65320, not the 65321 used after receipt confirmation; on failure it
 * posts nothing.
 */
package com.obvevik.market.order.actions;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;

class RemindOrderCallback extends AsyncResult {
    final RemindOrderClickListener parent;

    RemindOrderCallback(RemindOrderClickListener parent, Object wrappedObject, int iFlag) {
        super(wrappedObject, iFlag);
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean bSuccess) {
        if (bSuccess) {
            YApplication.instance.getMessageCenter().sendMessage(65320, null, null);
        }
    }
}

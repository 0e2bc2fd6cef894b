/*
 * Scheduled by ChooseAddrFinishCallback. When it completes with true it returns; otherwise it
 * finishes the activity held by the parent callback.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.TracedCallback;

class ChooseAddrFinishDelayCallback extends TracedCallback {

    final ChooseAddrFinishCallback parent;

    ChooseAddrFinishDelayCallback(ChooseAddrFinishCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean transactionSucceed) {
        if (transactionSucceed == true) {
            return;
        }
        parent.activity.finish();
    }

}

/*
 * Stops the pull-down refresh on the PullToRefreshBase it was given once a reset charge-record
 * load completes. It ignores the outcome, so the animation also ends on failure.
 */
package com.dorsarix.ydb.money.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class ChargeRecorderRefreshCallback extends AsyncResult {

    final ChargeRecorderRefreshListener owner;
    final PullToRefreshBase base;

    ChargeRecorderRefreshCallback(ChargeRecorderRefreshListener owner, Object context, int statusMask,PullToRefreshBase base) {
        super(context, statusMask);
        this.owner = owner;
        this.base=base;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        base.onRefreshComplete();
    }
}

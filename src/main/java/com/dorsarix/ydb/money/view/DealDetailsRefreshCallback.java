/*
 * Stops the pull-down refresh on the PullToRefreshBase it was handed when a reset
 * transaction-detail load completes. It ignores the outcome, so the animation ends on failure as
 * well.
 */
package com.dorsarix.ydb.money.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class DealDetailsRefreshCallback extends AsyncResult {

    final DealDetailsRefreshListener owner;
    final PullToRefreshBase base;

    DealDetailsRefreshCallback(DealDetailsRefreshListener owner, Object context, int statusMask,PullToRefreshBase base) {
        super(context, statusMask);
        this.owner = owner;
        this.base=base;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        base.onRefreshComplete();
    }
}

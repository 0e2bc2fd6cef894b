/*
 * Stops the pull-down refresh on the PullToRefreshBase it was given when a reset
 * transaction-detail load completes. The outcome is ignored, so failure also ends the animation.
 */
package com.dorsarix.ydb.money.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class JiaoyiMingxiRefreshCallback extends AsyncResult {

    final JiaoyiMingxiRefreshListener owner;
    final PullToRefreshBase base;

    JiaoyiMingxiRefreshCallback(JiaoyiMingxiRefreshListener owner, Object context, int statusMask,PullToRefreshBase base) {
        super(context, statusMask);
        this.owner = owner;
        this.base=base;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        base.onRefreshComplete();
    }
}

/*
 * Ends the pull-to-refresh indicator on the view it was built for when a history page load
 * settles. A failure with error code 1, which loadCoupons raises when no further page exists, ends
 * it with a completion message instead.
 */
package com.dorsarix.ydb.coupon;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class HistoryRefreshCallback extends AsyncResult {

    final HistoryRefreshListener listener;
    final PullToRefreshBase base;

    HistoryRefreshCallback(HistoryRefreshListener listener, Object tagObject, int flag, PullToRefreshBase base) {
        super(tagObject, flag);
        this.listener = listener;
        this.base = base;
    }

    @Override
    protected void onComplete(boolean success) {

        if (success) {
            base.onRefreshComplete();
        } else if (getErrorCode() == 1) {
            base.onRefreshComplete("已经全部加载完毕");
        } else {
            base.onRefreshComplete();
        }
    }
}

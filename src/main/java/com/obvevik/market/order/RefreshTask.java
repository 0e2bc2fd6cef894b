package com.obvevik.market.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class RefreshTask extends AsyncResult {
    final OrderRefreshListener listener;
    final PullToRefreshBase refreshView;

    RefreshTask(OrderRefreshListener listener, Object caller, int priority, PullToRefreshBase refreshView) {
        super(caller, priority);
        this.listener = listener;
        this.refreshView = refreshView;
    }

    /**
     * Calls onRefreshComplete() whatever the outcome, so success and failure end the same way here.
     */
    @Override
    protected void onComplete(boolean success) {
        refreshView.onRefreshComplete();
    }
}

package com.obvevik.market.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class LoadMoreTask extends AsyncResult {
    final OrderRefreshListener listener;
    final PullToRefreshBase refreshView;

    LoadMoreTask(OrderRefreshListener listener, Object caller, int priority, PullToRefreshBase refreshView) {
        super(caller, priority);
        this.listener = listener;
        this.refreshView = refreshView;
    }

    /**
     * Error code 1 is the only failure that shows the fixed text. Success and every other failure
     * call onRefreshComplete().
     */
    @Override
    protected void onComplete(boolean success) {
        if (success) {
            refreshView.onRefreshComplete();
        } else if (getErrorCode() == 1) {
            refreshView.onRefreshComplete("已经全部加载完毕");
        } else {
            refreshView.onRefreshComplete();
        }
    }
}

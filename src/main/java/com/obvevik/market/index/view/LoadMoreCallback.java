/*
 * Ends the pull-up animation once a further page of goods has been requested, whatever the
 * outcome.
 */
package com.obvevik.market.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class LoadMoreCallback extends AsyncResult {

    final GoodsRefreshListener listener;
    final PullToRefreshBase pullView;

    LoadMoreCallback(GoodsRefreshListener listener, Object data, int postThreadID, PullToRefreshBase pullView) {
        super(data, postThreadID);
        this.listener = listener;
        this.pullView = pullView;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            pullView.onRefreshComplete();
        } else if (getErrorCode() == 1) {
            pullView.onRefreshComplete("已经全部加载完毕");
        } else {
            pullView.onRefreshComplete();
        }
    }
}

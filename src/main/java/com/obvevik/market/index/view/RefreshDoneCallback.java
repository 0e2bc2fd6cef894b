/*
 * Ends the pull-down animation after a reload of the goods grid, whether or not the request
 * succeeded. In neither case does it show any message, and it does not look at the result.
 */
package com.obvevik.market.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class RefreshDoneCallback extends AsyncResult {

    final GoodsRefreshListener listener;
    final PullToRefreshBase pullView;

    RefreshDoneCallback(GoodsRefreshListener listener, Object data, int postThreadID, PullToRefreshBase pullView) {
        super(data, postThreadID);
        this.listener = listener;
        this.pullView = pullView;
    }

    @Override
    protected void onComplete(boolean succeed) {
        pullView.onRefreshComplete();
    }
}

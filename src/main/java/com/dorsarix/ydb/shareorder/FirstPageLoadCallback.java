/*
 * Closes the pull-down refresh indicator once the first-page load has finished, whatever the
 * outcome. Unlike the next-page case, it shows no end-of-list text, even when the first page is
 * also the last.
 */
package com.dorsarix.ydb.shareorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;
import com.brarario.android.core.AsyncResult;

class FirstPageLoadCallback extends AsyncResult<DBShareOrderBeanList> {

    final ListRefreshListener listener;
    final PullToRefreshBase refreshView;

    FirstPageLoadCallback(ListRefreshListener listener, Object owner, int flag, PullToRefreshBase refreshView) {
        super(owner, flag);
        this.listener = listener;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean success) {
        refreshView.onRefreshComplete();
    }
}

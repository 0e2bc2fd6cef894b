/*
 * Ends a pull-up load; it is chained from ProductLoadCallback, which has already appended any new
 * rows to the adapter.
 */
package com.dorsarix.ydb.classify;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.List;

class LoadMoreCallback extends AsyncResult<List<DBProductGroup>> {
    final ListRefreshListener listener;
    final PullToRefreshBase refreshable;

    LoadMoreCallback(ListRefreshListener listener, Object tag, int priority, PullToRefreshBase refreshable) {
        super(tag, priority);
        this.listener = listener;
        this.refreshable = refreshable;
    }

    @Override
    protected void onComplete(boolean success) {
        // Only the result is checked, not success, so any completion with no items ends with the
        // end-of-list message instead of the plain finish.
        if (getResult() == null || getResult().size() == 0) {
            refreshable.onRefreshComplete("已经全部加载完毕");
        } else {
            refreshable.onRefreshComplete();
        }
    }
}

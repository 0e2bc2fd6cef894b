/*
 * Ends a pull-down reload by stopping the refresh animation. onComplete ignores the success flag,
 * so the animation stops either way; ProductLoadCallback has already updated the rows before this
 * runs.
 */
package com.dorsarix.ydb.classify;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.List;

class RefreshCallback extends AsyncResult<List<DBProductGroup>> {
    final ListRefreshListener listener;
    final PullToRefreshBase refreshable;

    RefreshCallback(ListRefreshListener listener, Object tag, int priority, PullToRefreshBase refreshable) {
        super(tag, priority);
        this.listener = listener;
        this.refreshable = refreshable;
    }

    @Override
    protected void onComplete(boolean success) {
        refreshable.onRefreshComplete();
    }
}

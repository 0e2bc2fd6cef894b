package com.dorsarix.ydb.user.share;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class RefreshDoneCallback extends AsyncResult {
    final MyShareRefreshListener listener;
    final PullToRefreshBase base;

    RefreshDoneCallback(MyShareRefreshListener listener, Object holder, int mode, PullToRefreshBase base) {
        super(holder, mode);
        this.listener = listener;
        this.base = base;
    }
    /**
     * Calls onRefreshComplete() on success and on failure alike, so the outcome is not shown to
     * the user here.
     */
    @Override
    protected void onComplete(boolean success) {
        base.onRefreshComplete();
    }
}

package com.dorsarix.ydb.user.share;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

/**
 * Completes a pull-up load on the given pull-to-refresh view.
 */
class LoadMoreDoneCallback extends AsyncResult {
    final MyShareRefreshListener listener;
    final PullToRefreshBase base;


    LoadMoreDoneCallback(MyShareRefreshListener listener, Object holder, int mode, PullToRefreshBase base) {
        super(holder, mode);
        this.listener = listener;
        this.base = base;
    }

    @Override
    protected void onComplete(boolean success) {
        // Only error code 1 gets its own message; success and every other failure end with
        // onRefreshComplete().
        if (success) {
            base.onRefreshComplete();
        } else if (this.getErrorCode() == 1) {
            // error code 1 means the last page has been reached
            base.onRefreshComplete("已经全部加载完毕");
        } else {
            base.onRefreshComplete();
        }
    }
}

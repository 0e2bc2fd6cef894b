/*
 * Closes the pull-to-refresh animation after a load-more of past publishes. A failure with error
 * code 1, meaning no further pages, closes it with an all-loaded message; any other outcome closes
 * it plainly.
 */
package com.dorsarix.ydb.pastpublish;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.PastPublish;

import java.util.List;

class PastPublishLoadMoreCallback extends AsyncResult<List<PastPublish>> {

    final PastPublishRefreshListener owner;
    final PullToRefreshBase refreshView;

    PastPublishLoadMoreCallback(PastPublishRefreshListener owner, Object context, int lifeCycle, PullToRefreshBase refreshView) {
        super(context, lifeCycle);
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            refreshView.onRefreshComplete();
        } else {
            // Code 1 is the last-page failure set by the page callbacks and the loader.
            if (this.getErrorCode() == 1) {
                refreshView.onRefreshComplete("已经全部加载完毕");
            } else {
                refreshView.onRefreshComplete();
            }
        }
    }
}

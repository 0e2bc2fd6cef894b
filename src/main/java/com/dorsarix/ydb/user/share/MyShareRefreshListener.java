/*
 * Sends pull-to-refresh gestures to the tab that is showing: offset 0 loads the pending list and
 * any other offset loads the finished list. Pulling down reloads from the start, and pulling up
 * asks for the next page. Each gesture gets a new completion callback that ends the refresh
 * animation on the view that fired it.
 */
package com.dorsarix.ydb.user.share;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyShareRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyShareActivity activity;

    MyShareRefreshListener(MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        final RefreshDoneCallback refreshDoneCallback = new RefreshDoneCallback(this, activity, 0, refreshView);
        if (activity.tabBar.getOffset() == 0) {
            activity.loadPendingShares(true, refreshDoneCallback);
        } else {
            activity.loadFinishedShares(true, refreshDoneCallback);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When this callback gets error code 1, the code the loaders use for the last page, it
        // ends the animation with an "all loaded" message instead of a plain stop.
        final LoadMoreDoneCallback loadMoreDoneCallback = new LoadMoreDoneCallback(this, activity, 0, refreshView);
        if (activity.tabBar.getOffset() == 0) {
            activity.loadPendingShares(false, loadMoreDoneCallback);
        } else {
            activity.loadFinishedShares(false, loadMoreDoneCallback);
        }
    }
}

/*
 * Turns pull gestures on the past result list into loadRecords calls on DBPastPublishActivity,
 * passing the refresh view into each callback so it can end that indicator.
 */
package com.dorsarix.ydb.pastpublish;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Same routing for the past publish list. Pull-down uses PastPublishRefreshCallback and pull-up
 * uses PastPublishLoadMoreCallback.
 */
class PastPublishRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DBPastPublishActivity activity;

    PastPublishRefreshListener(DBPastPublishActivity activity) {
        this.activity = activity;
    }

    /**
     * true asks the loader to start the list over.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        activity.loadRecords(true, new PastPublishRefreshCallback(this, activity, 0, refreshView));
    }

    /**
     * false asks the loader for the next page after the rows already shown.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向上拉，加载更多
        activity.loadRecords(false, new PastPublishLoadMoreCallback(this, activity, 0, refreshView));
    }
}

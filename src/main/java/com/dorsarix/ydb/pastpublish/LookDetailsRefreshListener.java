/*
 * Turns pull gestures on the participation list into loadRecords calls, pairing each direction
 * with the callback that ends its indicator.
 */
package com.dorsarix.ydb.pastpublish;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LookDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DBLookDetailsActivity activity;

    LookDetailsRefreshListener(DBLookDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A refresh reloads from offset 0 and replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        activity.loadRecords(true, new LookDetailsRefreshCallback(this, activity, 0, refreshView));
    }

    /**
     * A load-more continues from the last record's rank and appends to the list.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向上拉，加载更多
        activity.loadRecords(false, new LookDetailsLoadMoreCallback(this, activity, 0, refreshView));
    }

}

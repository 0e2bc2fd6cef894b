/*
 * Maps the grid's two pull gestures onto ChosenActivity.loadProductGroups. Pull-down reloads from
 * cursor 0 with ProductGroupRefreshCallback; pull-up loads after the last shown group with
 * ProductGroupLoadMoreCallback. Each callback ends the pull indicator.
 */
package com.dorsarix.ydb.index;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChosenRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final ChosenActivity activity;

    ChosenRefreshListener(ChosenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadProductGroups(true, new ProductGroupRefreshCallback(this, this.activity, 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadProductGroups(false, new ProductGroupLoadMoreCallback(this, this.activity, 0, refreshView));
    }
}

/*
 * Connects the order list's pull-to-refresh gestures to MOrderActivity.loadOrders for the
 * activity's current status. Pull-down passes true with a RefreshTask, and pull-up passes false
 * with a LoadMoreTask. Each task ends the refresh on the given view.
 */
package com.obvevik.market.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MOrderActivity orderActivity;

    OrderRefreshListener(MOrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        orderActivity.loadOrders(orderActivity.status, true, new RefreshTask(this, orderActivity, 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        orderActivity.loadOrders(orderActivity.status, false, new LoadMoreTask(this, orderActivity, 0, refreshView));
    }
}

/*
 * Maps the list's two pull gestures to page loads on the screen. Pulling down reloads from the
 * first page and pulling up fetches the next page. Each load gets a callback that closes the
 * refresh indicator of the view that fired it.
 */
package com.dorsarix.ydb.shareorder;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DBShareOrderActivity activity;

    ListRefreshListener(DBShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadShareOrders(activity.hideProductName, true,
                new FirstPageLoadCallback(this, activity, 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadShareOrders(activity.hideProductName, false,
                new NextPageLoadCallback(this, activity, 0, refreshView));
    }
}

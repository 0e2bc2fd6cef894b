/*
 * Turns a pull from the end of the history list into a non-reset loadCoupons call. The pulled view
 * is wrapped in a HistoryRefreshCallback so its indicator closes when the load finishes; pull-down
 * does nothing.
 */
package com.dorsarix.ydb.coupon;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DBHistoryCouponActivity activity;


    HistoryRefreshListener(DBHistoryCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.loadCoupons(false, new HistoryRefreshCallback(this, activity, 0, refreshView));
    }
}

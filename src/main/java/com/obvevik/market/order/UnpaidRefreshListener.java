/*
 * Turns pull gestures on the unpaid order list into loads: pull-down reloads from the first page,
 * and pull-up fetches the next page.
 */
package com.obvevik.market.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UnpaidRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final MUnPaidActivity activity;

	UnpaidRefreshListener(MUnPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// resetCursor true clears the loaded orders and starts again from cursor 0, so even a list
		// at its last page can be refreshed.
		activity.loadOrders(true, new RefreshDoneCallback(this, activity,
				0, refreshView));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// resetCursor false continues from the saved cursor; once the last page is reached,
		// OrderLoader fails at once with code 1 and makes no request.
		activity.loadOrders(false, new LoadMoreCallback(this, activity,
				0, refreshView));
	}
}

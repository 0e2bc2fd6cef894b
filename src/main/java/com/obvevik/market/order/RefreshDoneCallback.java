/*
 * Finishes a pull-down refresh of the unpaid order list.
 */
package com.obvevik.market.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class RefreshDoneCallback extends AsyncResult<String> {

	final UnpaidRefreshListener listener;
	final PullToRefreshBase refreshView;

	RefreshDoneCallback(UnpaidRefreshListener listener, Object lifedata, int scheduling,
						PullToRefreshBase refreshView) {
		super(lifedata, scheduling);
		this.listener = listener;
		this.refreshView = refreshView;
	}

	@Override
	protected void onComplete(boolean success) {
		// Stops the refresh animation whatever the outcome; unlike LoadMoreCallback it never shows
		// the all-loaded message, because a refresh starts again from cursor 0.
		refreshView.onRefreshComplete();
	}
}

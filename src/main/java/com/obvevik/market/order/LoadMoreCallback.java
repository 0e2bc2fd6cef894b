/*
 * Finishes a pull-up "load more" on the unpaid order list, using the error code to tell an
 * exhausted list apart from a failure.
 */
package com.obvevik.market.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class LoadMoreCallback extends AsyncResult<String> {

	final UnpaidRefreshListener listener;
	final PullToRefreshBase refreshView;

	LoadMoreCallback(UnpaidRefreshListener listener, Object lifedata, int scheduling,
					 PullToRefreshBase refreshView) {
		super(lifedata, scheduling);
		this.listener = listener;
		this.refreshView = refreshView;
	}

	@Override
	protected void onComplete(boolean success) {
		// Error code 1 is the last-page signal set by OrderLoader or OrderListCallback and passed
		// on by UnpaidListCallback; only that code shows the all-loaded message, and other
		// failures just stop the spinner.
		if (success) {
			refreshView.onRefreshComplete();
		} else {
			// 错误码 1 表示已经是最后一页
			if (getErrorCode() == 1) {
				refreshView.onRefreshComplete("已经全部加载完毕");
			} else {
				refreshView.onRefreshComplete();
			}
		}
	}
}

/*
 * Connects OrderLoader results to the unpaid list screen and passes the outcome on to an optional
 * pull-to-refresh callback.
 */
package com.obvevik.market.order;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.AsyncResult;

import java.util.List;

class UnpaidListCallback extends AsyncResult<List<MGeneralOrder>> {

	final MUnPaidActivity activity;
	final AsyncResult callback;

	UnpaidListCallback(MUnPaidActivity activity, Object lifedata, int scheduling,
					   AsyncResult callback) {
		super(lifedata, scheduling);
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected void onComplete(boolean success) {
		// The last-page failure (code 1) still carries newly added orders, so the adapter is
		// refreshed from the loader's full list in that case as well as on success.
		if (success || (!success && getErrorCode() == 1)) {
			activity.orderAdapter.replaceData(activity.orderLoader.getOrders());
			if (callback != null) {
				if (success) {
					callback.succeed();
				} else {
					// The code 1 failure is passed on unchanged so LoadMoreCallback can show the
					// all-loaded message.
					callback.fail(getStatus(), getErrorCode(), getErrorMessage());
				}

			}
		} else {
			if (callback != null) {
				callback.fail(getStatus(), getErrorCode(), getErrorMessage());
			}
		}
	}
}

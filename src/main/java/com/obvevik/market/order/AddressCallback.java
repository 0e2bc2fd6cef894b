/*
 * Receives an asynchronously loaded address for the order-creation activity, stores it there and
 * shows it.
 */
package com.obvevik.market.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

class AddressCallback extends AsyncResult<DBAddress> {

	final MCreateOrderActivity activity;

	AddressCallback(MCreateOrderActivity activity, Object lifedata, int scheduling) {
		super(lifedata, scheduling);
		this.activity = activity;
	}

	@Override
	protected void onComplete(boolean success) {
		// Applies the result only when the load succeeded and addr_id is nonzero; a zero-id
		// address leaves the activity's current address and display untouched.
		if (success && getResult().addr_id != 0) {
			activity.address = getResult();
			activity.showAddress(activity.address);
		}
	}

}

/*
 * Handles the reply to an order creation, starting Alipay payment on success and showing a toast
 * on failure.
 */
package com.obvevik.market.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.pay.PayManager;

class OrderCreateCallback extends AsyncResult<String> {

	final MCreateOrderActivity activity;

	OrderCreateCallback(MCreateOrderActivity activity, Object lifedata, int scheduling) {
		super(lifedata, scheduling);
		this.activity = activity;
	}

	@Override
	protected void onComplete(boolean success) {
		if (success) {
			// The result must be comma-separated: for "A,B", A is stored as pendingAddressId
			// (later sent by PayStatusCallback as the order sign) and B is handed to Alipay;
			// without a comma, index 1 throws.
			activity.pendingAddressId = getResult().split(",")[0];
			activity.getComponent(PayManager.class).startAlipay(activity, getResult().split(",")[1]);
			// Set only after payment has been launched, so the activity knows a payment result is
			// pending.
			activity.pendingAddressLoad = true;
		} else {
			activity.showToast("订单创建失败了， 请稍后再试");
		}
	}
}

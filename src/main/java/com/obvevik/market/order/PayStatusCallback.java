/*
 * Handles a payment status query for the order-creation activity and opens the payment result
 * screen on success.
 */
package com.obvevik.market.order;

import com.brarario.android.core.AsyncResult;

import java.util.HashMap;

class PayStatusCallback extends AsyncResult<HashMap<String, Object>> {

	final MCreateOrderActivity activity;

	PayStatusCallback(MCreateOrderActivity activity, Object lifedata, int scheduling) {
		super(lifedata, scheduling);
		this.activity = activity;
	}

	@Override
	protected void onComplete(boolean success) {
		if(success) {
			// Reads order_status and pay_amount as Integer and pay_data as String from the result
			// map. pay_amount is widened to long through its decimal text, and the order sign is
			// the pendingAddressId saved by OrderCreateCallback.
			MPayResultActivity.start(activity, activity.pendingAddressId, ((Integer) getResult().get("order_status")).intValue(), activity.product.product_name,
					Long.parseLong("" + ((Integer) getResult().get("pay_amount")).intValue()), (String) getResult().get("pay_data"));
		} else {
			activity.showToast("获取支付结果失败，请稍后重试");
		}
	}
}

/*
 * Completion handler for an exchange request made from OrderExchangeActivity. It closes the
 * activity first. On success it asks UserManager to refresh the user and shows a success toast;
 * otherwise it shows a failure toast.
 */
package com.dorsarix.ydb.order;

import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.ydb.user.UserManager;

class ExchangeCallback extends AsyncResult {
	public final OrderExchangeActivity activity;
	ExchangeCallback(OrderExchangeActivity activity,Object aTag, int nPriority) {
		super(aTag, nPriority);
		this.activity = activity;
	}
	@Override
	protected void onComplete(boolean bSuccess) {
		 this.activity.close();
		if (bSuccess){
			// A null callback is passed, so the user refresh is not awaited before the toast
			// appears.
			this.activity.getComponent(UserManager.class).refreshUser((AsyncResult) null);
			ToastUtil.makeText(this.activity, "兑换成功", Toast.LENGTH_SHORT).show();
		}else{
			ToastUtil.makeText(this.activity, "兑换失败了", Toast.LENGTH_SHORT).show();
		}
	}
}

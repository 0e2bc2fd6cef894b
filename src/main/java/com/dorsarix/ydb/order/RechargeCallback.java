/*
 * Completion handler for a recharge submitted from OrderExchangeActivity. It closes the activity,
 * then shows a toast for success or failure.
 */
package com.dorsarix.ydb.order;

import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ToastUtil;

class RechargeCallback extends AsyncResult {
	public final OrderExchangeActivity activity;
	RechargeCallback(OrderExchangeActivity activity,Object aTag, int nPriority) {
		super(aTag, nPriority);
		this.activity = activity;
	}
	@Override
	protected void onComplete(boolean bSuccess) {
		 this.activity.close();
		if (bSuccess){
			ToastUtil.makeText(this.activity, "充值提交成功", Toast.LENGTH_SHORT).show();
			
		}else{
			// Error code 900 gets its own message, saying the phone number and the card belong to
			// different carriers. Every other failure shows the generic failure text.
			if (getErrorCode() == 900) {
				ToastUtil.makeText(this.activity, "手机号码与充值卡不属于同一运营商，请更换号码后重新尝试", Toast.LENGTH_SHORT).show();
			}else {
				ToastUtil.makeText(this.activity, "充值失败了", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

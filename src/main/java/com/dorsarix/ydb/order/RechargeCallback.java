package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTToast;

class RechargeCallback extends AsyncResult {
	public final OrderExchangeActivity activity;
	RechargeCallback(OrderExchangeActivity activity,Object aTag, int nPriority) {
		super(aTag, nPriority);
		this.activity = activity;
	}
	@Override
	protected void onComplete(boolean bSuccess) {
		 // The activity closes before any toast, whatever the outcome.
		 this.activity.close();
		if (bSuccess){
			DTToast.make(this.activity, "充值提交成功").show();
			
		}else{
			// Error code 900 gets the carrier-mismatch message; every other failure gets the
			// generic one.
			if (getErrorCode() == 900) {
				DTToast.make(this.activity, "手机号码与充值卡不属于同一运营商，请更换号码后重新尝试").show();
			}else {
				DTToast.make(this.activity, "充值失败了").show();
			}
		}
	}
}

/*
 * Validates the invoice form on MInvoiceActivity and, when it is complete, returns the choices to
 * the caller and closes the screen.
 */
package com.obvevik.market.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class InvoiceSubmitClickListener implements View.OnClickListener {

	final MInvoiceActivity activity;

	InvoiceSubmitClickListener(MInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Checks run in order and stop at the first failure: title type -1, then company type 1
		// with an empty company name, then content type -1, each with its own toast.
		if (activity.invoiceType == -1) {
			activity.showToast("请选择发票抬头");
		} else if (activity.invoiceType == 1 &&
				TextUtils.isEmpty(activity.companyName.getText().toString())) {
			activity.showToast("请填写单位名称");
		} else if (activity.contentType == -1) {
			activity.showToast("请选择发票内容");
		} else {
			Intent intent = new Intent();
			intent.putExtra("title", activity.invoiceType);
			intent.putExtra("company", activity.companyName.getText().toString());
			intent.putExtra("content", activity.contentType);
			// Result code 1 with the title, company and content extras matches what
			// InvoiceResultListener expects for request code 1.
			activity.setResult(1, intent);
			activity.finish();
		}
	}
}

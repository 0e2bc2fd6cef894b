/*
 * Copies the invoice choices returned from the invoice screen into the order-creation activity and
 * updates the label that shows the chosen title type.
 */
package com.obvevik.market.order;

import android.content.Intent;

import com.brarario.android.core.DTActivity;

class InvoiceResultListener implements DTActivity.ActivityResultListener {

	final MCreateOrderActivity activity;

	InvoiceResultListener(MCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled; a null intent, as when the invoice screen closes without
		// setting a result, leaves all invoice fields unchanged.
		if(requestCode == 1 && data != null) {
			activity.invoiceType = data.getIntExtra("title", -1);
			activity.invoiceHeader = data.getStringExtra("company");
			activity.invoiceContentType = data.getIntExtra("content", -1);
			// A missing title extra reads as -1 and shows the no-invoice label; a value other than
			// -1, 0 or 1 leaves the label as it was.
			if (activity.invoiceType == -1 ) {
				activity.invoiceNameView.setText("不开发票");
			} else if (activity.invoiceType == 0) {
				activity.invoiceNameView.setText("个人");
			} else if (activity.invoiceType == 1) {
				activity.invoiceNameView.setText("公司");
			}
		}
	}
}

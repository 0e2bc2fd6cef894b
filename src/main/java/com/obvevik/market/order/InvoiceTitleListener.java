/*
 * Handles title bar clicks on the invoice screen, closing it when the first left button is pressed
 * and ignoring all others.
 */
package com.obvevik.market.order;

import com.brarario.android.core.DTTitleBar;

class InvoiceTitleListener implements DTTitleBar.OnTitleBarClickListener {

	private final InvoiceActivity activity;

	InvoiceTitleListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition id) {
		switch (id) {
			case LEFT_FIRST:
				activity.finish();
				break;
			default:break;
		}
	}
}

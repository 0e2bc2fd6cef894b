/*
 * Handles title-bar clicks for the invoice activity it was built with, finishing that activity on
 * LEFT_FIRST and passing over every other button position.
 */
package com.obvevik.market.order;

import com.brarario.android.core.DTTitleBar;

class MInvoiceTitleListener implements DTTitleBar.OnTitleBarClickListener {

	private final MInvoiceActivity activity;

	MInvoiceTitleListener(final MInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition id) {
		// Only the left title button closes the invoice page.
		switch (id) {
			case LEFT_FIRST:
				activity.finish();
				break;
			default:
				break;
		}
	}
}

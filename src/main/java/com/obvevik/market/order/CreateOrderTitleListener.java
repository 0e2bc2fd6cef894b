/*
 * Handles title bar clicks on the order-creation screen by closing the activity when the first
 * left button is pressed.
 */
package com.obvevik.market.order;

import com.brarario.android.core.DTTitleBar;

class CreateOrderTitleListener implements DTTitleBar.OnTitleBarClickListener {

	private final MCreateOrderActivity activity;
	CreateOrderTitleListener(final MCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition id) {
		// Only LEFT_FIRST has a case; every other button position falls through the switch and
		// does nothing.
		switch (id) {
			case LEFT_FIRST:
				activity.finish();
				break;
		}
	}

}

/*
 * Handles title bar clicks on the payment result screen, closing it when the first left button is
 * pressed.
 */
package com.obvevik.market.order;

import com.brarario.android.core.DTTitleBar;

class PayResultTitleListener implements DTTitleBar.OnTitleBarClickListener {

	private final MPayResultActivity activity;

	PayResultTitleListener(final MPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition id) {
		switch (id) {
			case LEFT_FIRST:
				activity.finish();
				break;
		}
	}
}

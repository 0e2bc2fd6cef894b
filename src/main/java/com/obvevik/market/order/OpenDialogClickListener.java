/*
 * Opens the confirmation dialog on the order detail screen; the OK choice is handled by
 * DialogOkCallback.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

class OpenDialogClickListener implements View.OnClickListener {

	final OrderDetailCallback owner;

	OpenDialogClickListener(OrderDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The dialog is built on the detail activity reached through the owner callback, and
		// DialogOkCallback reaches back to it through this listener.
		new MyDialog(owner.orderDetailActivity, R.style.MyDialog, new DialogOkCallback(this)).show();
	}
}

/*
 * A click shows a MyDialog over the order detail activity, reached through the owning
 * OrderDetailCallback. RefundDialogOkCallback then gets the user's choice.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

/**
 * Same as OpenDialogClickListener: a confirm dialog whose OK calls dialService.
 */
class RefundDialogClickListener implements View.OnClickListener {

	final OrderDetailCallback owner;

	RefundDialogClickListener(OrderDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new MyDialog(owner.orderDetailActivity, R.style.MyDialog, new RefundDialogOkCallback(this)).show();
	}
}

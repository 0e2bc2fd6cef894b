/*
 * Reacts to the refund dialog choice: OK calls dialService on the order detail activity reached
 * through the click listener's owner; other choices do nothing.
 */
package com.obvevik.market.order;

import com.obvevik.market.view.MyDialog;

class RefundDialogOkCallback implements MyDialog.OnChoiceListener {

	final RefundDialogClickListener clickListener;

	RefundDialogOkCallback(RefundDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onChoice(MyDialog.Choice choice) {
		if(choice == MyDialog.Choice.OK) {
			clickListener.owner.orderDetailActivity.dialService();
		}
	}
}

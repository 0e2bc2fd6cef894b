/*
 * Reacts to the choice in the dialog opened by OpenDialogClickListener: OK dials service on the
 * order detail activity, and any other choice does nothing.
 */
package com.obvevik.market.order;

import com.obvevik.market.view.MyDialog;

class DialogOkCallback implements MyDialog.OnChoiceListener {

	final OpenDialogClickListener clickListener;

	DialogOkCallback(OpenDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onChoice(MyDialog.Choice choice) {
		if(choice == MyDialog.Choice.OK) {
			clickListener.owner.orderDetailActivity.dialService();
		}
	}
}

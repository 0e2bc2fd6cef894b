package com.obvevik.market.order;

import com.obvevik.market.view.MyDialog;

class DialogOkCallback2 implements MyDialog.OnChoiceListener {

	final OpenDialogClickListener2 clickListener;

	DialogOkCallback2(OpenDialogClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onChoice(MyDialog.Choice choice) {
		// Any choice other than OK leaves the dialog's result unused.
		if(choice == MyDialog.Choice.OK) {
			clickListener.owner.orderDetailActivity.dialService();
		}
	}
}

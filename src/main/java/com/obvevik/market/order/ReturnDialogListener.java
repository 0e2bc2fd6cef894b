/*
 * Handles the answer from the return dialog. OK calls dialService() on the detail activity,
 * reached through the click listener and its callback; any other choice does nothing.
 */
package com.obvevik.market.order;

import com.obvevik.market.view.MyDialog;

class ReturnDialogListener implements MyDialog.OnChoiceListener {
    final ReturnClickListener parent;

    ReturnDialogListener(ReturnClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(MyDialog.Choice choice) {
        if (choice == MyDialog.Choice.OK) {
            parent.parent.orderDetailActivity.dialService();
        }

    }
}

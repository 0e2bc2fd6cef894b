/*
 * Handles a dialog answer for ReturnDialogOpenListener. OK calls callPhone() on that listener's
 * holder, and any other choice is ignored.
 */
package com.obvevik.market.order.actions;

import com.obvevik.market.view.MyDialog;

class CallDialogListener implements MyDialog.OnChoiceListener {
    final ReturnDialogOpenListener parent;

    CallDialogListener(ReturnDialogOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(MyDialog.Choice choice) {
        if (choice == MyDialog.Choice.OK) {
            parent.holder.callPhone();
        }

    }
}

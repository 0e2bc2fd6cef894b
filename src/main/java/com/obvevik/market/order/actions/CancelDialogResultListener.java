/*
 * Receives the choice from the dialog opened by CancelDialogOpenListener. Only an OK choice
 * reaches holder.callPhone() through the parent's holder; any other choice is ignored.
 */
package com.obvevik.market.order.actions;

import com.obvevik.market.view.MyDialog;

class CancelDialogResultListener implements MyDialog.OnChoiceListener {
    final CancelDialogOpenListener parent;

    CancelDialogResultListener(CancelDialogOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(MyDialog.Choice choice) {
        if (choice == MyDialog.Choice.OK) {
            parent.holder.callPhone();
        }
    }
}

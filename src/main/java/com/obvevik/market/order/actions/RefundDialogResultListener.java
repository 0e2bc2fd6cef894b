/*
 * Receives the choice from the dialog opened by RefundDialogOpenListener. Only an OK choice
 * reaches holder.callPhone() through the parent's holder; any other choice is ignored.
 */
package com.obvevik.market.order.actions;

import com.obvevik.market.view.MyDialog;

class RefundDialogResultListener implements MyDialog.OnChoiceListener {
    final RefundDialogOpenListener parent;

    RefundDialogResultListener(RefundDialogOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(MyDialog.Choice choice) {
        if (choice == MyDialog.Choice.OK) {
            parent.holder.callPhone();
        }
    }
}

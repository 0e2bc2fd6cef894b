/*
 * Reports Choice.OK to the dialog's listener when one is set, then dismisses the dialog either
 * way. The listener therefore runs while the dialog is still showing.
 */
package com.obvevik.market.view;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final MyDialog dialog;

    OkClickListener(MyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (dialog.listener != null) {
            dialog.listener.onChoice(MyDialog.Choice.OK);
        }
        dialog.dismiss();
    }
}

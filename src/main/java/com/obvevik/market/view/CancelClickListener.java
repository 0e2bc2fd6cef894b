/*
 * Closes the dialog on the cancel button without notifying its choice listener.
 */
package com.obvevik.market.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final MyDialog dialog;

    CancelClickListener(MyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}

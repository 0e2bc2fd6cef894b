/*
 * Click handler that does nothing except dismiss the dialog it was given.
 */
package com.dorsarix.ydb.batch.view;

import android.view.View;

class GoBuyClickListener implements View.OnClickListener {

    final MyDialog dialog;

    GoBuyClickListener(MyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

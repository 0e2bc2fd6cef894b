/*
 * Cancel button handler: it closes the shared static dialog if it is showing, without calling any
 * listener.
 */
package com.dorsarix.ydb.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

        if (ConfirmDialog.dialog != null && ConfirmDialog.dialog.isShowing()) {
            ConfirmDialog.dialog.dismiss();
        }
    }
}

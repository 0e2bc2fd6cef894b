/*
 * Click handler for the confirm button: it closes the shared static dialog if it is showing, then
 * reports OK to the listener, which may be null.
 */
package com.dorsarix.ydb.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog.ConfirmListener listener;

    ConfirmClickListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        if (ConfirmDialog.dialog != null && ConfirmDialog.dialog.isShowing()) {
            ConfirmDialog.dialog.dismiss();
        }
        if (listener != null) {
            listener.onResult(ConfirmDialog.ConfirmChoice.OK);
        }
    }
}

/*
 * Receives the answer from the logout dialog and logs the user out only when OK is chosen; any
 * other choice leaves the session as it is.
 */
package com.obvevik.market.index.view;

import com.dorsarix.ydb.view.ConfirmDialog;

class LogoutConfirmListener implements ConfirmDialog.ConfirmListener {

    final MMyView owner;

    LogoutConfirmListener(MMyView view) {
        this.owner = view;
    }

    @Override
    public void onResult(ConfirmDialog.ConfirmChoice choice) {
        if (choice == ConfirmDialog.ConfirmChoice.OK) {
            owner.logout();
        }
    }
}

/*
 * Title bar handler for the address create screen when an address is passed in. It finishes the
 * activity on the first left button and does nothing for any other button.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.DTTitleBar;

class CreateTitleListener implements DTTitleBar.OnTitleBarClickListener {

    final DBAddressCreateActivity activity;

    CreateTitleListener(DBAddressCreateActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition action) {
        switch (action) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
        }
    }

}

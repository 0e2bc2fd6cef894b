/*
 * Handles title bar clicks for the address create screen when no address is passed in. A press on
 * the first left button finishes the activity, and every other position is ignored.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.DTTitleBar;

class BackTitleListener implements DTTitleBar.OnTitleBarClickListener {

    final DBAddressCreateActivity activity;

    BackTitleListener(DBAddressCreateActivity owner) {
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

package com.dorsarix.ydb.address;

import com.brarario.android.core.DTTitleBar;

/**
 * Behaves like CreateTitleListener: the first left action finishes the activity and every other
 * action does nothing.
 */
class BackTitleListener implements DTTitleBar.OnTitleBarActionListener {

    final DBAddressCreateActivity activity;

    BackTitleListener(DBAddressCreateActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onTitleAction(DTTitleBar.TitleBarAction action) {
        switch (action) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
        }
    }

}

package com.dorsarix.ydb.address;

import com.brarario.android.core.DTTitleBar;

class TitleBarListener implements DTTitleBar.TitleListener {

    final DBAddressManagerActivity activity;

    TitleBarListener(DBAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleAction(DTTitleBar.TitleButton action) {
        // Only LEFT_FIRST is handled, by closing the activity. Other buttons do nothing.
        switch (action) {
            case LEFT_FIRST:
                activity.finish();
                break;
        }
    }
}

/*
 * Title bar handler for DBAddressManagerActivity: a LEFT_FIRST press finishes that activity, and
 * any other button position is ignored.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.DTTitleBar;

class TitleBarListener implements DTTitleBar.OnTitleBarClickListener {

    final DBAddressManagerActivity activity;

    TitleBarListener(DBAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition action) {
        switch (action) {
            case LEFT_FIRST:
                activity.finish();
                break;
        }
    }
}

/*
 * Handles title-bar clicks by finishing the given DBPersonalIncomeTaxActivity when LEFT_FIRST is
 * clicked, and ignores every other button position.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.DTTitleBar;

class TitleBarListener implements DTTitleBar.OnTitleBarClickListener {

    final DBPersonalIncomeTaxActivity activity;

    TitleBarListener(DBPersonalIncomeTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition where) {
        switch (where) {
            case LEFT_FIRST:
                activity.finish();
                break;
        }
    }
}

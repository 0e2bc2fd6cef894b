/*
 * Handles title-bar taps on the share screen. Only the first left button does anything: it closes
 * the activity, and every other button is ignored.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.DTTitleBar;

class TitleBarListener implements DTTitleBar.OnTitleBarClickListener {
    final MyShareActivity activity;

    TitleBarListener(MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition position) {
        switch (position) {
            case LEFT_FIRST:
                activity.finish();
                break;

            default:
                break;
        }
    }
}

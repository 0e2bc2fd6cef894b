/*
 * Title bar handler for the order detail screen: the left-first button finishes
 * DBMyOrderDetailActivity, and taps on any other position are ignored.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.DTTitleBar;

class OrderDetailTitleBarListener implements DTTitleBar.OnTitleBarClickListener {

    final DBMyOrderDetailActivity activity;

    OrderDetailTitleBarListener(DBMyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(
            DTTitleBar.ButtonPosition button) {
        switch (button) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Handles title-bar taps for the join-list activity. The first left button closes the activity,
 * the first right button opens the order activity, and any other position is ignored.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.order.DBMyOrderActivity;

class TitleBarListener implements DTTitleBar.OnTitleBarClickListener {
    final DBUserJoinListActivity activity;

    TitleBarListener(DBUserJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition reason) {
        switch (reason) {
            case LEFT_FIRST: {
                activity.finish();
            }
            break;
            case RIGHT_FIRST: {
                activity.openActivity(DBMyOrderActivity.class);
            }
            break;
        }

    }
}

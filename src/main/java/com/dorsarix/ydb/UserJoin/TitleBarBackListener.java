/*
 * Handles title bar clicks for the join detail page. Only the first left button does anything, and
 * it finishes the activity.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.DTTitleBar;

//参与详情页
//标题栏返回按钮
class TitleBarBackListener implements DTTitleBar.OnTitleBarClickListener {

    final DBUserProductJoinListActivity activity;

    TitleBarBackListener(DBUserProductJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition element) {
        switch (element) {
            case LEFT_FIRST:
                activity.finish();
                break;
            // Every other button position is ignored.
            default:
                break;
        }
    }
}

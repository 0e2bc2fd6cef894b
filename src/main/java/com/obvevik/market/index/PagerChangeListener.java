/*
 * When the pager lands on page 3 and UserManager has no user, tab 0 is checked again, adding a
 * second login gate beside the tab delegate.
 */
package com.obvevik.market.index;

import com.brarario.android.core.DTPagerView;
import com.dorsarix.ydb.user.UserManager;

class PagerChangeListener implements DTPagerView.OnPageSelectedListener {

    final MIndexActivity activity;

    PagerChangeListener(MIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 3) {
            //判断有没有登录
            if (activity.getComponent(UserManager.class).getUser() == null) {
                activity.buttonBar.setChecked(0);
            }
        }
    }
}

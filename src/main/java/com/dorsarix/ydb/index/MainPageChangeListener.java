/*
 * Puts the main tab bar back on tab 0 whenever page 3 is selected while UserManager has no user,
 * the same login check that onButtonChecked makes.
 */
package com.dorsarix.ydb.index;

import com.brarario.android.core.DTPagerView;
import com.dorsarix.ydb.user.UserManager;

class MainPageChangeListener implements DTPagerView.OnPageSelectedListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 3) {
            if (this.activity.getComponent(UserManager.class).getUser() == null) {
                this.activity.buttonBar.setChecked(0);
            }
        }
    }
}

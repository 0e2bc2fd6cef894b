/*
 * Checks the tab button whose index matches the page the pager has just selected, which is the
 * reverse of ButtonBarDelegate.onButtonChecked.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.DTPagerView;

class PagerPageListener implements DTPagerView.OnPageSelectedListener {
    final UserJoinTabLayout owner;

    PagerPageListener(UserJoinTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int page_index) {
        owner.buttonBar.setChecked(page_index);
    }
}

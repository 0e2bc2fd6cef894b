/*
 * Keeps the tab bar in step with the pager when the user swipes to another page.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.DTPagerView;

class PagerPageListener implements DTPagerView.OnPageSelectedListener {
    final MyShareActivity activity;

    PagerPageListener(MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // setChecked is called only when the page differs from the tab bar's current offset.
        if (activity.tabBar.getOffset() != position) {
            activity.tabBar.setChecked(position);
        }
    }
}

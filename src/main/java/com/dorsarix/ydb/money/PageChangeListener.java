/*
 * Keeps the tab bar in step with swipes: the selected page index becomes the checked tab index.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.DTPagerView;

class PageChangeListener implements DTPagerView.OnPageSelectedListener {

    final DBAccountDetailsActivity activity;

    PageChangeListener(DBAccountDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageSelected(int position) {
        activity.buttonBar.setChecked(position);
    }
}

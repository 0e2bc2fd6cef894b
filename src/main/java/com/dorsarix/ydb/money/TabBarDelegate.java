/*
 * Builds the two tabs on the account detail screen and moves the pager when a tab is checked. Tabs
 * are added in the same order as the pages in initPager, charge records first and transaction
 * details second, so tab index equals page index.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTStatedButtonBar.DTStatedButton;

class TabBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

    final DBAccountDetailsActivity activity;

    TabBarDelegate(DBAccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateButtons(DTStatedButtonBar btnbar) {
        // Each tab gets its own TabButtonDelegate; that type is an inner class of the activity,
        // hence activity.new.
        DTStatedButton btn = null;
        btn = new DTStatedButton(activity);
        btn.setStatedButtonDelegate(activity.new TabButtonDelegate("充值记录"));
        btnbar.addButton(btn);
        btn = new DTStatedButton(activity);
        btn.setStatedButtonDelegate(activity.new TabButtonDelegate("交易明细"));
        btnbar.addButton(btn);
    }

    @Override
    public void onReselected(int checked) {

    }

    /**
     * index is 0 or 1, matching the two tabs added in onCreateButtons.
     */
    @Override
    public void onButtonChecked(DTStatedButtonBar bar, int index) {
        // Clicks move the pager. onReselected above does nothing.
        activity.pager.setCurrentItem(index);
    }
}

/*
 * Builds the three tabs of the detail screen and turns a checked tab into a pager page change.
 * Together with TaDetailsPagerListener this keeps the tab bar and pager in step: a tab tap moves
 * the pager, and a page change checks the tab.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.DTStatedButtonBar;

class TaDetailsTabBarListener implements DTStatedButtonBar.StatedButtonBarDelegate {

    final DBTaDetailsActivity activity;

    TaDetailsTabBarListener(DBTaDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonChecked(DTStatedButtonBar buttonbar, int state) {
        // The tab state is used directly as the page index, so tab order must match page order.
        activity.pagerView.setCurrentItem(state);
    }

    /**
     * Tapping the current tab again does nothing.
     */
    @Override
    public void onReselected(int state) {
    }

    /**
     * Buttons are added as join record, luck record, then share order. This order lines up with
     * pager cases 0, 1 and 2 in TaDetailsPagerListener, so reordering here needs the same change
     * there.
     */
    @Override
    public void onCreateButtons(DTStatedButtonBar buttonbar) {
        DTStatedButtonBar.DTStatedButton buttonJoinRecord = new DTStatedButtonBar.DTStatedButton(activity);
        // TabButtonDelegate is an inner class of the activity, so it is created through the
        // activity instance and gets only the tab's title.
        DBTaDetailsActivity.TabButtonDelegate buttonDelegateJoinRecord = activity.new TabButtonDelegate("参与记录");
        buttonJoinRecord.setStatedButtonDelegate(buttonDelegateJoinRecord);
        buttonbar.addButton(buttonJoinRecord);

        DTStatedButtonBar.DTStatedButton buttonLuckRecord = new DTStatedButtonBar.DTStatedButton(activity);
        DBTaDetailsActivity.TabButtonDelegate buttonDelegateLuckRecord = activity.new TabButtonDelegate("幸运记录");
        buttonLuckRecord.setStatedButtonDelegate(buttonDelegateLuckRecord);
        buttonbar.addButton(buttonLuckRecord);

        DTStatedButtonBar.DTStatedButton buttonShareOrder = new DTStatedButtonBar.DTStatedButton(activity);
        DBTaDetailsActivity.TabButtonDelegate buttonDelegateShareOrder = activity.new TabButtonDelegate("晒单记录");
        buttonShareOrder.setStatedButtonDelegate(buttonDelegateShareOrder);
        buttonbar.addButton(buttonShareOrder);
    }

}

/*
 * Keeps the detail screen's tab bar and pull-to-refresh target in step with the pager. When a page
 * is selected, the matching tab is checked and the outer refresh view is pointed at that page's
 * list.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.DTPagerView;

class TaDetailsPagerListener implements DTPagerView.OnPageSelectedListener {

    final DBTaDetailsActivity activity;

    TaDetailsPagerListener(DBTaDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Tab index and page index are the same number, so the tab can be checked directly.
        activity.tabBar.setChecked(position);
        // Pages 0, 1 and 2 are the join-record, luck-record and share-order lists, matching the
        // order of buttons in TaDetailsTabBarListener. Any other position leaves the refresh
        // target unchanged.
        switch (position) {
            case 0:
                activity.parentView.setPullToRefresh(activity.joinRecordView.getListView());
                break;
            case 1:
                activity.parentView.setPullToRefresh(activity.luckRecordView.getListView());
                break;
            case 2:
                activity.parentView.setPullToRefresh(activity.shareOrderView.getListView());
                break;
        }
    }
}

/*
 * ChosenRefreshListener's pull-down chains this into ChosenActivity.loadProductGroups;
 * ChosenLoadCallback updates the adapter first and then invokes this.
 */
package com.dorsarix.ydb.index;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

/**
 * Calls onRefreshComplete() on the view whether or not the reload succeeded.
 */
class ProductGroupRefreshCallback extends AsyncResult<DBProductGroupList> {

    final ChosenRefreshListener listener;
    final PullToRefreshBase refreshView;


    ProductGroupRefreshCallback(ChosenRefreshListener listener, Object host, int option, PullToRefreshBase refreshView) {
        super(host, option);
        this.listener = listener;
        this.refreshView = refreshView;

    }
    @Override
    protected void onComplete(boolean success) {
        // Puts the pull-to-refresh header back in its idle state so another pull-down can start.
        refreshView.onRefreshComplete();
    }
}

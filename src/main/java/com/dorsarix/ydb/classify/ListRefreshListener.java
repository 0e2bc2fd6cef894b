/*
 * Routes the list's pull gestures to ClassifyListActivity.loadProducts, giving each load a
 * callback that ends the pull animation when it completes.
 */
package com.dorsarix.ydb.classify;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ClassifyListActivity activity;

    ListRefreshListener(ClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.adapter != null) {
            // Emptying the adapter first makes loadProducts send cursor 0, so the reload starts
            // from the first page.
            activity.adapter.setProducts(null);
        }
        activity.loadProducts(true, new RefreshCallback(this,null,0,refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadProducts(false, new LoadMoreCallback(this,null,0,refreshView));
    }
}

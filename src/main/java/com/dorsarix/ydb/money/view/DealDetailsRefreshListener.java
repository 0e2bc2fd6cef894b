/*
 * Maps pull gestures on the transaction-detail list to DealDetailsView loads. Pulling down reloads
 * from rank 0 and finishes with DealDetailsRefreshCallback. Pulling up requests the next page and
 * finishes with DealDetailsLoadMoreCallback, which ends the refresh through the view's own list.
 */
package com.dorsarix.ydb.money.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DealDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DealDetailsView owner;

    DealDetailsRefreshListener(DealDetailsView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(true, new DealDetailsRefreshCallback(this, owner.getContext(), 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(false, new DealDetailsLoadMoreCallback(this, owner.getContext(), 0));
    }
}

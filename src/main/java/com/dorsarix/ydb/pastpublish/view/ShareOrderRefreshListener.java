/*
 * Maps the two pull gestures on the share-order list to TaShareOrderRecordView.loadData, with
 * pull-down as a refresh and pull-up as a load-more. Each callback holds the refreshView so its
 * indicator can be closed. Unlike the other two listeners, the owner here is the refreshView's own
 * context.
 */
package com.dorsarix.ydb.pastpublish.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShareOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaShareOrderRecordView view;

    ShareOrderRefreshListener(TaShareOrderRecordView view) {
        super();
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        view.loadData(true, new ShareOrderRefreshCallback(this, refreshView.getContext(), 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        view.loadData(false, new ShareOrderLoadMoreCallback(this, refreshView.getContext(), 0, refreshView));
    }
}

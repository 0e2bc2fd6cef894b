/*
 * Maps the two pull gestures on the record list to TaJoinRecordView.loadData: pull-down asks for a
 * fresh start and pull-up for more records. Each call gets a new callback that holds the
 * refreshView, so that gesture's indicator can be closed when loading ends.
 */
package com.dorsarix.ydb.pastpublish.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.DTApplication;

class JoinRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaJoinRecordView view;
    JoinRecordRefreshListener(TaJoinRecordView view) {
        super();
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        view.loadData(true, new JoinRecordRefreshCallback(this, DTApplication.getInstance(), 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        view.loadData(false, new JoinRecordLoadMoreCallback(this, DTApplication.getInstance(), 0, refreshView));
    }
}

/*
 * Turns pull gestures on the transaction list into JiaoyiMingxiView loads. Pulling down reloads
 * from rank 0 and finishes with JiaoyiMingxiRefreshCallback. Pulling up asks for the next page and
 * finishes with JiaoyiMingxiLoadMoreCallback, which also receives the refresh view.
 */
package com.dorsarix.ydb.money.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JiaoyiMingxiRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final JiaoyiMingxiView owner;

    JiaoyiMingxiRefreshListener(JiaoyiMingxiView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(true, new JiaoyiMingxiRefreshCallback(this, owner.getContext(), 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(false, new JiaoyiMingxiLoadMoreCallback(this, owner.getContext(), 0, refreshView));
    }
}

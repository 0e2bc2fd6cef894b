/*
 * Turns pull gestures on the charge-record list into loads. Pulling down reloads from the start
 * and ends with ChargeRecorderRefreshCallback. Pulling up fetches the next page and ends with
 * ChargeRecorderLoadMoreCallback, which passes a text when the model reports the last page.
 */
package com.dorsarix.ydb.money.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChargeRecorderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChargeRecorderView owner;

    ChargeRecorderRefreshListener(ChargeRecorderView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(true, new ChargeRecorderRefreshCallback(this, owner.getContext(), 0, refreshView));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRecords(false, new ChargeRecorderLoadMoreCallback(this, owner.getContext(), 0, refreshView));

    }
}

package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class DealDetailsLoadMoreCallback extends AsyncResult {

    final DealDetailsRefreshListener owner;

    DealDetailsLoadMoreCallback(DealDetailsRefreshListener owner, Object context, int statusMask) {
        super(context, statusMask);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        // The result is ignored. When isTransactionLastPage is true the text goes to the list's
        // onRefreshComplete(String); otherwise the refresh ends.
        if (owner.owner.service.isTransactionLastPage()) {
            owner.owner.listView.onRefreshComplete("已经全部加载完毕");
        }else {
            owner.owner.listView.onRefreshComplete();
        }
    }
}

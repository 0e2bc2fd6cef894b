package com.dorsarix.ydb.money.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class JiaoyiMingxiLoadMoreCallback extends AsyncResult {

    final JiaoyiMingxiRefreshListener owner;
    final PullToRefreshBase base;

    JiaoyiMingxiLoadMoreCallback(JiaoyiMingxiRefreshListener owner, Object context, int statusMask,PullToRefreshBase base) {
        super(context, statusMask);
        this.owner = owner;
        this.base=base;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        // The result is ignored. When isTransactionLastPage is true the text goes to the list's
        // onRefreshComplete(String); otherwise base ends the refresh.
        if (owner.owner.service.isTransactionLastPage()) {
            owner.owner.listView.onRefreshComplete("已经全部加载完毕");
        }else {
            base.onRefreshComplete();
        }
    }
}

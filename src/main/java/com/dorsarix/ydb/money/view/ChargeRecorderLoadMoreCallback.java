package com.dorsarix.ydb.money.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;

class ChargeRecorderLoadMoreCallback extends AsyncResult {

    final ChargeRecorderRefreshListener owner;
    final PullToRefreshBase base;

    ChargeRecorderLoadMoreCallback(ChargeRecorderRefreshListener owner, Object context, int statusMask,PullToRefreshBase base) {
        super(context, statusMask);
        this.owner=owner;
        this.base=base;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        // The result is ignored. When isChargeLastPage is true the text is passed to
        // onRefreshComplete(String); when false the refresh ends normally.
        if (owner.owner.service.isChargeLastPage()) {
            base.onRefreshComplete("已经全部加载完毕");
        }else {
            base.onRefreshComplete();
        }
    }
}

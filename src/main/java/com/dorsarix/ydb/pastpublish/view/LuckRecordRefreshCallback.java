/*
 * Closes the pull-down indicator on the PullToRefreshBase when a product refresh ends, the same
 * way for success and every failure. On success or error code 1, LuckRecordDataCallback has
 * already updated the adapter before this runs.
 */
package com.dorsarix.ydb.pastpublish.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProduct;

import java.util.List;

class LuckRecordRefreshCallback extends AsyncResult<List<DBProduct>> {
    final LuckRecordRefreshListener parent;
    final PullToRefreshBase pullBase;

    LuckRecordRefreshCallback(LuckRecordRefreshListener parent, Object owner, int flags, PullToRefreshBase pullBase) {
        super(owner, flags);
        this.parent = parent;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeed) {
        pullBase.onRefreshComplete();
    }
}

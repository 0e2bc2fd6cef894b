/*
 * Closes the pull-down indicator on the PullToRefreshBase when a refresh load ends, the same way
 * for success and every failure. On success or error code 1, JoinRecordDataCallback has already
 * refilled the adapter before this runs.
 */
package com.dorsarix.ydb.pastpublish.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

import java.util.List;

class JoinRecordRefreshCallback extends AsyncResult<List<DBUserBuyRecordListBean>> {
    final JoinRecordRefreshListener parent;
    final PullToRefreshBase pullBase;

    JoinRecordRefreshCallback(JoinRecordRefreshListener parent, Object owner, int flags, PullToRefreshBase pullBase) {
        super(owner, flags);
        this.parent = parent;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeed) {
        pullBase.onRefreshComplete();
    }
}

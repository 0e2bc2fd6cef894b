/*
 * Closes the pull-up indicator on the PullToRefreshBase when a load-more request ends.
 * JoinRecordDataCallback has already handled the data and then reports here. Error code 1 gets the
 * overload that takes a fixed message, and every other outcome gets the plain call.
 */
package com.dorsarix.ydb.pastpublish.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

import java.util.List;

class JoinRecordLoadMoreCallback extends AsyncResult<List<DBUserBuyRecordListBean>> {
    final JoinRecordRefreshListener parent;
    final PullToRefreshBase pullBase;

    JoinRecordLoadMoreCallback(JoinRecordRefreshListener parent, Object owner, int flags, PullToRefreshBase pullBase) {
        super(owner, flags);
        this.parent = parent;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed){
            pullBase.onRefreshComplete();
        }else {
            // 错误码 1：已无更多数据
            if (getErrorCode() == 1){
                // The plain onRefreshComplete() is not called in this branch; a fixed message is passed
                // to onRefreshComplete(String) instead.
                pullBase.onRefreshComplete("\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5");
            }else{
                // For these errors JoinRecordDataCallback left the adapter untouched, so the rows
                // already shown stay as they were.
                pullBase.onRefreshComplete();
            }
        }
    }
}

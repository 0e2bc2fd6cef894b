package com.dorsarix.ydb.shareorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;
import com.brarario.android.core.AsyncResult;

class NextPageLoadCallback extends AsyncResult<DBShareOrderBeanList> {

    final ListRefreshListener listener;
    final PullToRefreshBase refreshView;

    NextPageLoadCallback(ListRefreshListener listener, Object owner, int flag,  PullToRefreshBase refreshView) {
        super(owner, flag);
        this.listener = listener;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            refreshView.onRefreshComplete();
        } else {
            // Code 1 means the last page is loaded or was already reached. The view gets the
            // all-loaded text through onRefreshComplete(String) instead of a plain close.
            if (getErrorCode() == 1) {
                refreshView.onRefreshComplete("已经全部加载完毕");
            } else {
                refreshView.onRefreshComplete();
            }
        }
    }
}

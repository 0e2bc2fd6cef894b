/*
 * Stops the pull-up indicator of the participation list once a next-page request has finished.
 */
package com.dorsarix.ydb.pastpublish;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.util.List;

/**
 * 加载更多获取数据后
 */
class LookDetailsLoadMoreCallback extends AsyncResult<List<DBUserBuyListBean>> {

    final LookDetailsRefreshListener   listener;
    final PullToRefreshBase pullBase;

    LookDetailsLoadMoreCallback(LookDetailsRefreshListener listener, Object scope, int priority, PullToRefreshBase pullBase) {
        super(scope, priority);
        this.listener = listener;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {

            // A null or empty page means there is nothing more to load, so the indicator stops
            // with the "已经全部加载完毕" message; a non-empty page or a failure just stops it.
            if (getResult() == null || getResult().size() == 0) {
                pullBase.onRefreshComplete("已经全部加载完毕");
            } else {
                pullBase.onRefreshComplete(); // 停止加载
            }

        } else {
            pullBase.onRefreshComplete(); // 停止加载
        }
    }
}

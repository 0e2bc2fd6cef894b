/*
 * Stops the pull-down indicator of the participation list after a refresh request has finished.
 */
package com.dorsarix.ydb.pastpublish;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.util.List;

/**
 * 下拉刷新获取数据后
 */
class LookDetailsRefreshCallback extends AsyncResult<List<DBUserBuyListBean>> {

    final LookDetailsRefreshListener   listener;
    final PullToRefreshBase pullBase;

    LookDetailsRefreshCallback(LookDetailsRefreshListener listener, Object scope, int priority, PullToRefreshBase pullBase) {
        super(scope, priority);
        this.listener = listener;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        // The indicator stops on success and on failure alike, because LookDetailsFetchCallback
        // has already updated the adapter.
        pullBase.onRefreshComplete(); // 停止加载
    }
}

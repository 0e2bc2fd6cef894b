/*
 * Stops the pull-down indicator of the past result list after a refresh request has finished.
 */
package com.dorsarix.ydb.pastpublish;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.PastPublish;

import java.util.List;

/**
 * 下拉刷新获取数据后
 */
class PastPublishRefreshCallback extends AsyncResult<List<PastPublish>> {

    final PastPublishRefreshListener   listener;
    final PullToRefreshBase pullBase;

    PastPublishRefreshCallback(PastPublishRefreshListener listener, Object scope, int priority, PullToRefreshBase pullBase) {
        super(scope, priority);
        this.listener = listener;
        this.pullBase = pullBase;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        // The indicator stops whether the request succeeded or failed.
        pullBase.onRefreshComplete(); // 停止加载
    }
}

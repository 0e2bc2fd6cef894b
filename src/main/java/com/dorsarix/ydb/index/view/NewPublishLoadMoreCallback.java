package com.dorsarix.ydb.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.NewPublishBean;

import java.util.List;

class NewPublishLoadMoreCallback extends AsyncResult<List<NewPublishBean>> {
    final PullToRefreshBase refreshView;
    final NewLuckView luckView;

    NewPublishLoadMoreCallback(NewLuckView luckView, Object tag, int modelId, PullToRefreshBase refreshView) {
        super(tag, modelId);
        this.luckView = luckView;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean success) {
        // The check ignores success. Any completion whose result is null or empty shows the end
        // text, and onRefreshComplete() runs in every case.
        if (getResult() == null || getResult().size() == 0) {
            refreshView.onRefreshComplete("已经全部加载完毕");
        }
        refreshView.onRefreshComplete();
    }
}

package com.dorsarix.ydb.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.NewPublishBean;

import java.util.List;

class NewPublishRefreshCallback extends AsyncResult<List<NewPublishBean>> {
    final NewLuckView luckView;

    final PullToRefreshBase refreshView;

    NewPublishRefreshCallback(NewLuckView luckView, Object tag, int modelId, PullToRefreshBase refreshView) {
        super(tag, modelId);
        this.luckView = luckView;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean success) {
        // The same onRefreshComplete() call runs for success and failure. It may be reached both from the request
        // and from NewLuckRefreshCallback.
        refreshView.onRefreshComplete();
    }
}

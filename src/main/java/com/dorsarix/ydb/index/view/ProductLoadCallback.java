package com.dorsarix.ydb.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

class ProductLoadCallback extends AsyncResult<DBProductGroupList> {
    final IndexRefreshListener refreshListener;
    final PullToRefreshBase refreshView;

    ProductLoadCallback(IndexRefreshListener refreshListener, Object tag, int modelId, PullToRefreshBase refreshView) {
        super(tag, modelId);
        this.refreshListener = refreshListener;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean success) {

        // A success with a null or empty list means there are no more pages, so the end text is
        // shown. Every other case, failure included, calls onRefreshComplete().
        if (success && (getResult() == null || getResult().list.size() == 0)) {
            refreshView.onRefreshComplete("已经全部加载完毕");
        } else {
            refreshView.onRefreshComplete();
        }
        }
}

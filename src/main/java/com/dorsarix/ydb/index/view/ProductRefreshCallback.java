package com.dorsarix.ydb.index.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

/**
 * Completion for a pull-down product reload. It makes the same onRefreshComplete() call whether the request
 * succeeded or failed, and ReloadCallback may also trigger it.
 */
class ProductRefreshCallback extends AsyncResult<DBProductGroupList> {
    final IndexRefreshListener refreshListener;
    final PullToRefreshBase refreshView;

    ProductRefreshCallback(IndexRefreshListener refreshListener, Object tag, int modelId, PullToRefreshBase refreshView) {
        super(tag, modelId);
        this.refreshListener = refreshListener;
        this.refreshView = refreshView;
    }

    @Override
    protected void onComplete(boolean ok) {
            refreshView.onRefreshComplete();
    }
}

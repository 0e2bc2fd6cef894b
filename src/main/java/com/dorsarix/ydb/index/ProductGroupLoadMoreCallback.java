package com.dorsarix.ydb.index;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

/**
 * When a load succeeds with a null or empty result, onRefreshComplete gets the all-loaded text. Otherwise,
 * failures included, onRefreshComplete() is called.
 */
class ProductGroupLoadMoreCallback extends AsyncResult<DBProductGroupList> {

    final ChosenRefreshListener listener;
    final PullToRefreshBase refreshView;


    ProductGroupLoadMoreCallback(ChosenRefreshListener listener, Object host, int option, PullToRefreshBase refreshView) {
        super(host, option);
        this.listener = listener;
        this.refreshView = refreshView;

    }
    @Override
    protected void onComplete(boolean success) {
        if (success && (this.getResult() == null || this.getResult().list.size() == 0)) {
            refreshView.onRefreshComplete("已经全部加载完毕");
        } else {
            refreshView.onRefreshComplete();
        }
    }
}

/*
 * Handles one page of participation records for DBLookDetailsActivity. It writes the page into the
 * activity's adapter and then passes the outcome to the optional inner callback, so that a pull
 * indicator can stop after the list has changed.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.util.List;

class LookDetailsFetchCallback extends AsyncResult<List<DBUserBuyListBean>> {

    final AsyncResult              callback;
    final DBLookDetailsActivity activity;
    final boolean                  refreshing;

    LookDetailsFetchCallback(DBLookDetailsActivity activity, Object scope, int priority,
                            boolean refreshing, AsyncResult callback) {
        super(scope, priority);
        this.activity = activity;
        this.refreshing = refreshing;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        // A refresh replaces the adapter's rows, and a load-more appends to them.
        if (succeeded) {
            if (refreshing) {
                activity.adapter.setData((List<DBUserBuyListBean>)getResult()); // 给adapter设置值
            } else {
                activity.adapter.appendData((List<DBUserBuyListBean>)getResult());// 给adapter增加值
            }
            // The inner callback runs only after the adapter update, so it sees the new rows.
            if (callback != null) {
                callback.succeed(getResult()); // 回调接口实现
            }
        } else {
            // On failure the adapter is left untouched and only the status, code and message are
            // forwarded.
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }

}

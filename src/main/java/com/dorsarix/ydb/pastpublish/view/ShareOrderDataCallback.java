/*
 * Receives the result of a load started by TaShareOrderRecordView.loadData, puts the loader's
 * share orders into the view's adapter with setData, then reports the outcome to an optional
 * second AsyncResult. Error code 1 still updates the adapter, but it is passed on as a failure
 * with the same status, code and message.
 */
package com.dorsarix.ydb.pastpublish.view;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;

import java.util.List;

class ShareOrderDataCallback extends AsyncResult<List<DBOtherUserShareOrder>> {
    /**
     * Null for the view's own first load, so both branches check it before use.
     */
    final AsyncResult callback;
    final TaShareOrderRecordView view;


    ShareOrderDataCallback(TaShareOrderRecordView view, Object owner, int flags, AsyncResult callback) {
        super(owner, flags);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed || getErrorCode() == 1) {
            view.adapter.setData(view.service.getShareOrders());
            if (callback != null) {
                if (succeed){
                    callback.succeed();
                }else {
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
                }
            }

        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

/*
 * Finishes loadGroupDetail. On success it passes the fetched basic_info to the model's
 * updateGroup, which replaces the matching listed group, and then hands the full detail info to
 * the caller. On failure it forwards status, error code and message. The caller callback may be
 * null.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

class DetailCallback extends AsyncResult<DBProductGroupDetailInfo> {
    final ProductListModel model;
    final AsyncResult callback;

    DetailCallback(ProductListModel model, Object tag, int mode, AsyncResult callback) {
        super(tag, mode);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DBProductGroupDetailInfo groupResult = getResult();
            model.updateGroup(groupResult.basic_info);
            if (callback != null)
                callback.succeed(groupResult);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

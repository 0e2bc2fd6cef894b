package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

/**
 * Puts a loaded page into the model's groups, replacing them on a reload and appending otherwise,
 * then completes the caller's callback.
 */
class GroupsCallback extends AsyncResult<DBProductGroupList> {
    final ProductListModel model;
    final boolean reload;
    final AsyncResult<Object> callback;

    GroupsCallback(ProductListModel model, Object tag, int mode, boolean reload, AsyncResult<Object> callback) {
        super(tag, mode);
        this.model = model;
        this.reload = reload;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            if (reload) {
                model.groups.clear();
            }
            model.groups.addAll(getResult().list);
            if (callback != null)
                callback.succeed(getResult());
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

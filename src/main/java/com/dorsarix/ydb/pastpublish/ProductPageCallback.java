/*
 * Stores one page of a user's lucky products into the loader's products list and reports to the
 * caller's callback. A lastId of 0 marks the first page and clears the list first. An empty page
 * is reported as failure code 1, since there is no last-page flag here; any other page counts as
 * success.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBuserProductList;

class ProductPageCallback extends AsyncResult<DBuserProductList> {

    final PastPublishDataLoader owner;
    final long lastId;
    final AsyncResult callback;

    ProductPageCallback(PastPublishDataLoader owner, Object context, int lifeCycle, long lastId, AsyncResult callback) {
        super(context, lifeCycle);
        this.owner = owner;
        this.lastId = lastId;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            DBuserProductList result = this.getResult();
            // lastId is the where value the load was called with; 0 means start over.
            if (lastId == 0) {
                owner.products.clear();
            }
            owner.products.addAll(result.products);
            // End of data is found only by getting an empty page, so one extra request is made
            // past the final page.
            if (result.products.size() == 0) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
            } else {
                if (callback != null) {
                    callback.succeed();
                }
            }
        } else {
            // The failure passes on the framework's status and message.
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

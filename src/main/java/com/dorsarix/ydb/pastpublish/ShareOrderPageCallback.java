/*
 * Applies one page of finished share orders to the loader: clears the list on a refresh, appends
 * the page, and stores last_page and rank for the next request. The caller's callback then gets
 * success, or failure with error code 1 when the response says this was the last page. Request
 * failures pass on the framework's status, code and message.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.FinishShareOrder;

class ShareOrderPageCallback extends AsyncResult<FinishShareOrder> {

    final PastPublishDataLoader owner;
    final boolean reset;
    final AsyncResult callback;

    ShareOrderPageCallback(PastPublishDataLoader owner, Object context, int lifeCycle, boolean reset, AsyncResult callback) {
        super(context, lifeCycle);
        this.owner = owner;
        this.reset = reset;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            FinishShareOrder result = this.getResult();
            // reset mirrors the refresh flag passed to loadShareOrders.
            if (reset) {
                owner.shareOrders.clear();
            }
            owner.shareOrders.addAll(result.share_orders);
            // Read by loadShareOrders, which fails further non-refresh loads with code 1 without a
            // request.
            owner.shareOrderLastPage = result.last_page;
            // The next non-refresh load sends this rank to continue after this page.
            owner.shareOrderRank = result.rank;
            // The page is added before the last-page failure, so callers should still show the
            // list on code 1.
            if (owner.shareOrderLastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
            } else {
                if (callback != null) {
                    callback.succeed();
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

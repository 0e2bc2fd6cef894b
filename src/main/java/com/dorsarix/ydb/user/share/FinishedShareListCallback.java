/*
 * Handles the response for one page of finished share orders for MyShareModel. On success it
 * merges the page's share_orders into the model's finishedShareList, clearing the list first on a
 * refresh. It then stores rank and last_page, and reports to the optional callback. Reaching the
 * last page is reported as a failure with code 1, but only after the page's data has been stored.
 * A failed request passes its own code and message on.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.FinishShareOrder;

class FinishedShareListCallback extends AsyncResult<FinishShareOrder> {
    final MyShareModel model;
    final boolean refresh;
    final AsyncResult callback;

    FinishedShareListCallback(MyShareModel model, Object holder, int mode, boolean refresh, AsyncResult callback) {
        super(holder, mode);
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }
    @Override
    protected void onComplete(boolean success) {
        if (success) {
            FinishShareOrder rank = getResult();

            if (refresh) {
                // The list is cleared only once a response has succeeded, so a failed refresh
                // leaves the old rows in place.
                model.finishedShareList.clear();
            }
            model.finishedShareList.addAll(rank.share_orders);
            // The stored rank is what loadFinishedShare sends as the cursor for the next
            // non-refresh request.
            model.finishedRank  = rank.rank;
            model.finishedLastPage = rank.last_page;
            if (model.finishedLastPage) {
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
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, getErrorCode(), getErrorMessage());
            }
        }
    }

}

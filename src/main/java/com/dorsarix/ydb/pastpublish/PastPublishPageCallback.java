/*
 * Applies one page of past publishes to the loader: clears the list on a reset, appends the page,
 * and saves the response's rank and last_page for the next request. The caller's callback then
 * gets success, or failure with error code 1 when this was the last page, even though that page's
 * entries were already added.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBPastPublish;

class PastPublishPageCallback  extends AsyncResult<DBPastPublish> {

    final PastPublishDataLoader owner;
    final boolean reset;
    final AsyncResult callback;

    PastPublishPageCallback(PastPublishDataLoader owner, Object context, int lifeCycle, boolean reset, AsyncResult callback) {
        super(context, lifeCycle);
        this.owner = owner;
        this.reset = reset;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if(succeed){
            DBPastPublish result = this.getResult();
            // reset is the refresh flag from loadPastPublishes, so a refresh replaces rather than
            // extends the list.
            if(reset){
                owner.publishes.clear();
            }
            owner.publishes.addAll(result.list);

            // Storing the rank lets the next non-refresh load continue after this page.
            owner.publishRank = result.rank;
            // Saved so that loadPastPublishes can refuse further loads without a request.
            owner.publishLastPage = result.last_page;
            // The last page is reported as failure code 1 after its entries are added;
            // PastPublishLoadCallback relies on this to still refresh the adapter.
            if(owner.publishLastPage){
                if(callback != null){
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
            }else{
                if(callback != null){
                    callback.succeed();
                }
            }
        } else {
            if(callback != null){
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

/*
 * Stores one page of a user's buy records into the loader's shared buyRecords list, then reports
 * the outcome to the caller's callback. An offset of 0 starts a fresh list and any other offset
 * appends. An empty page is reported as a failure with error code 1, so callers can tell the end
 * of the data from a real request error.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;

class BuyRecordPageCallback extends AsyncResult<DBUserBuyRecordList> {

    final PastPublishDataLoader owner;
    final int offset;
    final AsyncResult callback;

    BuyRecordPageCallback(PastPublishDataLoader owner, Object context, int lifeCycle, int offset, AsyncResult callback) {
        super(context, lifeCycle);
        this.owner = owner;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            DBUserBuyRecordList result = this.getResult();
            // The first page replaces whatever earlier loads collected; later offsets keep it and
            // append.
            if (offset == 0) {
                owner.buyRecords.clear();
            }
            owner.buyRecords.addAll(this.getResult().records);
            // The records are appended before this check, so a code 1 failure never drops data; an
            // empty page simply adds nothing.
            if (result.records.size() == 0) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
            } else {
                if (callback != null) {
                    callback.succeed();
                }
            }
        } else {
            // A failed request passes the framework's status, code and message through unchanged.
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

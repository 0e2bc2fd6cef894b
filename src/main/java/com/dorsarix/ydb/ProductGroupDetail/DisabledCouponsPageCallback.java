/*
 * Handles one page of disabled coupons. On success it saves last_id as the presenter's cursor and
 * appends the page to the presenter's shared list. It then reports success, or failure with code 1
 * on the last page so the caller can stop paging.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBDisableCouponList;

class DisabledCouponsPageCallback extends AsyncResult<DBDisableCouponList> {


    final CouponPresenter owner;
    final int pageMode;
    final AsyncResult callback;

    DisabledCouponsPageCallback(CouponPresenter owner, Object oTag, int i, int pageMode, AsyncResult callback) {
        super(oTag, i);
        this.owner = owner;
        this.pageMode = pageMode;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        if (b) {
            // pageMode 0 is a fresh load; any other value appends to what earlier pages left.
            if (pageMode == 0) {
                owner.disabledCoupons.clear();
            }
            int lastid = getResult().last_id;
            owner.setLastId(lastid);
            owner.disabledCoupons.addAll(getResult().coupons);
            // The last page's coupons are already appended before fail is reported: a page of 3
            // with last_id 0 adds all 3, then calls fail.
            if (lastid == 0) {//最后一页
                if(callback != null)
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
            } else {
                if(callback != null)
                    callback.succeed();
            }
        } else {
            if(callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

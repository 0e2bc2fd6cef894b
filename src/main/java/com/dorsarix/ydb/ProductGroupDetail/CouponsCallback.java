/*
 * Completion handler used by CouponPresenter.loadAllCoupons. It unwraps the coupons field of the
 * response for the caller's callback. Unlike ValidCouponsCallback, it stores nothing on the
 * presenter.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBCouponsList;

import java.util.List;

/**
 * Passes the unfiltered coupon list straight through, and a failed fetch's error as it came.
 */
class CouponsCallback extends AsyncResult<DBCouponsList> {

    final CouponPresenter owner;
    final AsyncResult callback;

    CouponsCallback(CouponPresenter owner, Object oTag, int i, AsyncResult callback) {
        super(oTag, i);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        if (b) {
            List<DBCoupon> rawCoupons = getResult().coupons;
            // A null callback is allowed; the result is then dropped.
            if (callback != null)
                callback.succeed(rawCoupons);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}

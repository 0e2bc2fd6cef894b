package com.dorsarix.ydb.coupon;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.List;

/**
 * Applies a loaded history page to DBHistoryCouponActivity and forwards the outcome. On success,
 * or on a failure with error code 1, the adapter is refilled from the presenter's whole disabled
 * coupon list. The inner callback then succeeds, or fails with the same status, code and message.
 * Any other failure is only forwarded.
 */
class HistoryCouponCallback extends AsyncResult<List<DBCoupon>> {

    final DBHistoryCouponActivity activity;
    final AsyncResult callback;

    HistoryCouponCallback(DBHistoryCouponActivity activity, Object tagObject, int flag, AsyncResult callback) {
        super(tagObject, flag);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success || (!success && getErrorCode() == 1)) {

            activity.adapter.replaceCoupons(activity.couponManager.getDisabledCoupons());

            if (callback != null) {
                if (success) {
                    callback.succeed();
                } else {
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

/*
 * Keeps only coupons usable now for productId, then stores them on the presenter and passes them
 * to the caller. Failures are forwarded with their status, code and message.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBCouponsList;

import java.util.ArrayList;
import java.util.List;

class ValidCouponsCallback extends AsyncResult<DBCouponsList> {

    final CouponPresenter owner;
    final int productId;
    final AsyncResult callback;

    ValidCouponsCallback(CouponPresenter owner, Object tag, int concurrencyId, int productId, AsyncResult callback) {
        super(tag, concurrencyId);
        this.owner = owner;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            // Device clock, not server time; both validity bounds are inclusive.
            long nowTimestamp = System.currentTimeMillis();
            List<DBCoupon> rawCoupons = getResult().coupons;
            //过滤掉不满足条件的
            List<DBCoupon> validCoupons = new ArrayList<>();
            for (DBCoupon coupon : rawCoupons) {
                long validStart = coupon.valid_start;
                long validEnd = coupon.valid_end;
                // 0 applies to any product and 1 only to listed products; any other value is
                // dropped.
                if (coupon.apply_to_specified == 0) {//全场通用
                    if (nowTimestamp >= validStart && nowTimestamp <= validEnd) {
                        validCoupons.add(coupon);
                    }
                } else if (coupon.apply_to_specified == 1) {//指定商品
                    // The loop does not stop at a match, so a coupon listing productId twice is
                    // added twice.
                    for (int assignProductId : coupon.apply_to_products) {
                        if (assignProductId == productId) {
                            if (nowTimestamp >= validStart && nowTimestamp <= validEnd) {
                                validCoupons.add(coupon);
                            }
                        }
                    }
                }
            }
            // Replaces the stored list on every success, even with an empty result.
            owner.setValidCoupons(validCoupons);
            if (callback != null)
                callback.succeed(validCoupons);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }

    }
}

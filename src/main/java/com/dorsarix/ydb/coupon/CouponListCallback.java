/*
 * Passes the result of the full coupon load back to DBCouponActivity. On success the loaded list
 * goes to showCoupons; a failed load leaves the screen as it was.
 */
package com.dorsarix.ydb.coupon;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.List;

class CouponListCallback extends AsyncResult<List<DBCoupon>> {

    final DBCouponActivity activity;

    CouponListCallback(DBCouponActivity activity, Object tagObject, int flag) {
        super(tagObject, flag);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            List<DBCoupon> coupons = getResult();
            activity.showCoupons(coupons);
        }
    }
}

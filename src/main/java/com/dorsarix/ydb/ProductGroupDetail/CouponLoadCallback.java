/*
 * Completion of the coupon load for the buy view. It dismisses the loading dialog on both paths.
 * On success it applies the best coupon that survives filtering. If filtering leaves none, or the
 * load failed, it applies null.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.List;

class CouponLoadCallback extends AsyncResult<List<DBCoupon>> {

    final ProductBuyView owner;


    CouponLoadCallback(ProductBuyView owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            owner.loadingDialog.dismiss();
            // The total is in unit_price's unit, and filterCoupons gets it divided by 100 with
            // integer division: 3 × 150 = 450 passes 4.
            int totalAmount = owner.defaultCount * owner.productGroup.unit_price;
            owner.coupons = owner.filterCoupons(totalAmount / 100);
            if (owner.coupons == null || owner.coupons.size() == 0) {
                owner.applyCoupon(null);
            } else {
                DBCoupon bestCoupon = owner.pickBestCoupon(owner.coupons);
                owner.applyCoupon(bestCoupon);
            }
        } else {
            owner.loadingDialog.dismiss();
            owner.applyCoupon(null);
        }
    }
}

/*
 * Click handler that opens DBHistoryCouponActivity from the coupon screen's empty view, starting
 * it from that activity.
 */
package com.dorsarix.ydb.coupon;

import android.content.Intent;
import android.view.View;

class OpenHistoryListener implements View.OnClickListener {

    final DBCouponActivity activity;

    OpenHistoryListener(DBCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DBHistoryCouponActivity.class));
    }
}

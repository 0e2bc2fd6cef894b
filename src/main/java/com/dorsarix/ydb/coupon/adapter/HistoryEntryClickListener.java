/*
 * Opens DBHistoryCouponActivity from the history entry on MyCouponAdapter's last row, using the
 * adapter's package-visible context to start it.
 */
package com.dorsarix.ydb.coupon.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.coupon.DBHistoryCouponActivity;

/**
 * 历史优惠券入口监听
 */

class HistoryEntryClickListener implements View.OnClickListener {

    final MyCouponAdapter adapter;

    HistoryEntryClickListener(MyCouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.context.startActivity(new Intent(adapter.context, DBHistoryCouponActivity.class));

    }
}

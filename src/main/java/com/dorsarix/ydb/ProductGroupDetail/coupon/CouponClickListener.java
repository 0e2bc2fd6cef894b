/*
 * Turns a tap on a coupon row's check image into message 65302 on the application message center.
 * The message carries the coupon at the position captured when the row was bound.
 */
package com.dorsarix.ydb.ProductGroupDetail.coupon;

import android.view.View;

import com.brarario.android.core.DTApplication;

class CouponClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final int position;

    CouponClickListener(CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DTApplication.getInstance().getMessageCenter().sendMessage(65302, adapter.coupons.get(position), null);
    }
}

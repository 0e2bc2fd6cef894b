/*
 * Starts an Alipay payment with the row's pay_data when an unpaid row's pay button is clicked.
 * Unlike PayAndTrackListener it sends no message, and the adapter's context must be a DTActivity
 * for the cast to succeed.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.DTActivity;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.pay.PayManager;

class PayOrderListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    PayOrderListener(OrderAdapter adapter, MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;
    }


    @Override
    public void onClick(View v) {
        PayManager payManager = YApplication.instance.getComponent(PayManager.class);
        payManager.startAlipay((DTActivity)adapter.context, order.pay_info.pay_data);
    }
}

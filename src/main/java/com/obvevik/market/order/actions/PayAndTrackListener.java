/*
 * Starts an Alipay payment for a list row's order and broadcasts message code 65319 as soon as
 * startAlipay returns. adapter.context is cast to DTActivity, so a context of another type throws
 * ClassCastException.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.DTActivity;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.pay.PayManager;

class PayAndTrackListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    PayAndTrackListener(OrderAdapter adapter, MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PayManager payManager = YApplication.instance.getComponent(PayManager.class);
        payManager.startAlipay((DTActivity)adapter.context, order.pay_info.pay_data);
        YApplication.instance.getMessageCenter().sendMessage(65319, null, null);
    }
}

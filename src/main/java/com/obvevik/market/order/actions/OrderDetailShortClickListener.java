/*
 * Opens the order detail screen for this row's order by passing holder.context and order_sn to
 * MOrderDetailActivity.start. It passes no pay-status argument, unlike startWithPayStatus.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.order.MOrderDetailActivity;

class OrderDetailShortClickListener implements View.OnClickListener {
    final OrderAdapter holder;
    final MGeneralOrder order;

    OrderDetailShortClickListener(OrderAdapter holder, MGeneralOrder order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        MOrderDetailActivity.start(holder.context, order.order_sn);
    }
}

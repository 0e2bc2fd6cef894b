package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.order.MOrderDetailActivity;

/**
 * Opens the order detail screen for this row's order, passing 1 as the third argument to startWithPayStatus.
 */
class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter holder;
    final MGeneralOrder order;

    OrderDetailClickListener(OrderAdapter holder, MGeneralOrder order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        MOrderDetailActivity.startWithPayStatus(holder.context, order.order_sn, 1);
    }
}

/*
 * Opens the order detail screen when a list row is clicked, passing the adapter's context and the
 * row's order_sn to MOrderDetailActivity.start.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.order.MOrderDetailActivity;

class OpenOrderDetailListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    OpenOrderDetailListener(OrderAdapter adapter,  MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;

    }

    @Override
    public void onClick(View v) {
        MOrderDetailActivity.start(adapter.context, order.order_sn);
    }
}

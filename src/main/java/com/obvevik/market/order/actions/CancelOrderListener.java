/*
 * Cancels a list row's order through the shop API when its cancel button is clicked. The request
 * is keyed by order_sn, and the adapter's context is the caller of CancelOrderCallback.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

class CancelOrderListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    CancelOrderListener(OrderAdapter adapter, MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ShopApi shopApi = YApplication.instance.getComponent(ShopApi.class);
        shopApi.cancelGeneralOrder(order.order_sn, new CancelOrderCallback(this, adapter.context, 0));
    }
}

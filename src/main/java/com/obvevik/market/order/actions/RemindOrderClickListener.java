/*
 * Sends this row's order_sn to ShopApi.cancelGeneralOrder with a RemindOrderCallback that wraps
 * holder.context with flag 0. That callback posts message 65320 on success. The outcome arrives
 * only through the callback.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

class RemindOrderClickListener implements View.OnClickListener {
    final OrderAdapter holder;
    final MGeneralOrder order;

    RemindOrderClickListener(OrderAdapter holder, MGeneralOrder order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        YApplication.instance.getComponent(ShopApi.class).cancelGeneralOrder(order.order_sn,new RemindOrderCallback(this, holder.context, 0));
    }
}

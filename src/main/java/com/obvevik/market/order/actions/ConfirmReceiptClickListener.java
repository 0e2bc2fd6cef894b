/*
 * Sends this row's order_sn to ShopApi.confirmGeneralReceipt with a ConfirmReceiptCallback that
 * wraps holder.context with flag 0. That callback posts message 65321 on success. The click
 * returns at once, and the outcome arrives only through the callback.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderAdapter holder;
    final MGeneralOrder order;

    ConfirmReceiptClickListener(OrderAdapter holder, MGeneralOrder order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        YApplication.instance.getComponent(ShopApi.class).confirmGeneralReceipt(order.order_sn, new ConfirmReceiptCallback(this, holder.context, 0));
    }
}

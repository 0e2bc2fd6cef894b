/*
 * Sends a confirm-receipt request when the delivery view's button is tapped, using the order's
 * record_id and a ConfirmReceiptCallback that reports success back through the same
 * DeliveryInfoView.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;

/**
 * 确认收货的按钮的点击事件
 */
class ConfirmReceiptClickListener implements View.OnClickListener {
    final DeliveryInfoView deliveryView;

    ConfirmReceiptClickListener(DeliveryInfoView deliveryView) {
        this.deliveryView = deliveryView;
    }

    @Override
    public void onClick(View view) {
        DTApplication.getInstance().getComponent(ShopApi.class).confirmProductReceipt(deliveryView.orderDetail.basic_info.record_id, new ConfirmReceiptCallback(this, deliveryView.getContext(), 0));
    }
}

/*
 * Stacks an order's sections top to bottom on a light gray background: a share section only when
 * record_status is 6, then the delivery info, the product card, the address and the order mark.
 * The callback goes only to DeliveryInfoView, which uses it for its confirm and consult buttons.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorsarix.ydb.bean.DBOrderDetail;

/**
 * 订单详情：配送信息、商品、地址及备注
 */
public class OrderDetailView extends LinearLayout {

    private DBOrderDetail orderDetail;

    public OrderDetailView(Context context, DBOrderDetail orderDetail, OrderConfirmView.OrderConfirmCallback callback) {
        super(context);
        this.orderDetail = orderDetail;

        setBackgroundColor(0xFFE8E8E8);
        setOrientation(VERTICAL);

        if (orderDetail.basic_info.record_status == 6)
            addView(new ShareOrderView(getContext(), orderDetail.basic_info.group_id, orderDetail.basic_info.share_order_status, orderDetail.basic_info.product_info.product_id));
        addView(new DeliveryInfoView(getContext(), this.orderDetail, callback));
        addView(new ProductCardView(getContext(), this.orderDetail.basic_info));
        addView(new DBMyOrderAddressView(getContext()).setAddress(this.orderDetail.addr, false));

        addView(new DBMyOrderExtraView(getContext(), this.orderDetail.mark));
    }
}

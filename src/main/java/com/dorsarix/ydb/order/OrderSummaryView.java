/*
 * Stacks the product card, address and order mark of an order on a light gray background: the same
 * sections as OrderDetailView without the share and delivery parts, so no callback is needed.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorsarix.ydb.bean.DBOrderDetail;

/**
 * 订单详情：商品、地址及备注（无配送信息）
 */
public class OrderSummaryView extends LinearLayout {
    private DBOrderDetail orderDetail;

    public OrderSummaryView(Context context, DBOrderDetail orderDetail) {
        super(context);
        this.orderDetail = orderDetail;

        setBackgroundColor(0xFFE8E8E8);
        setOrientation(VERTICAL);

        addView(new ProductCardView(getContext(), this.orderDetail.basic_info));
        addView(new DBMyOrderAddressView(getContext()).setAddress(this.orderDetail.addr, false));
        addView(new DBMyOrderExtraView(getContext(), this.orderDetail.mark));
    }
}

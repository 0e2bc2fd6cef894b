/*
 * Opens the product detail screen for the first product of a list row's order. An order with no
 * products makes get(0) throw IndexOutOfBoundsException.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.productDetail.MProductDetailActivity;

class ProductImageClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    ProductImageClickListener(OrderAdapter adapter, MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        MProductDetailActivity.start(adapter.context, order.products.get(0).product);
    }
}

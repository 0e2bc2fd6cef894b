/*
 * Opens the first product's detail screen from a list row, the same action as
 * ProductImageClickListener. get(0) throws if the order's products list is empty.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.productDetail.MProductDetailActivity;

class ProductTitleClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final MGeneralOrder order;

    ProductTitleClickListener(OrderAdapter adapter, MGeneralOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        MProductDetailActivity.start(adapter.context, order.products.get(0).product);
    }
}

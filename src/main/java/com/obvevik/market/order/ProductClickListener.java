/*
 * Opens the product detail screen for the order's first product when the top area of the detail
 * screen is clicked. An empty products list makes get(0) throw.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.bean.MOrderDetail;
import com.obvevik.market.productDetail.MProductDetailActivity;

class ProductClickListener implements View.OnClickListener {
    final OrderDetailCallback parent;
    final MOrderDetail detail;

    ProductClickListener(OrderDetailCallback parent, MOrderDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        MProductDetailActivity.start(parent.orderDetailActivity, detail.products.get(0).product);
    }
}

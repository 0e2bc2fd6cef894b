/*
 * Click handler that holds an adapter and a row index, and opens the detail screen for the product
 * at that index, read from the adapter's list when the click happens.
 */
package com.obvevik.market.index.adapter;

import android.view.View;

import com.obvevik.market.productDetail.MProductDetailActivity;

/**
 * 商品点击监听
 */
class ProductClickListener implements View.OnClickListener {

    ProductClickListener(ProductAdapter adpter, int position) {
        this.adapter = adpter;
        this.position = position;
    }

    final ProductAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        //跳转至商品详情页
        MProductDetailActivity.start(adapter.context, adapter.products.get(position));
    }
}

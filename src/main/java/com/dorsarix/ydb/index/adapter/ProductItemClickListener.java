/*
 * Opens the product group detail screen when a product row is tapped, passing the product at the
 * stored position under "detail" as a Serializable. Unlike the buy button, it checks no login and
 * sets no "buy" flag.
 */
package com.dorsarix.ydb.index.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

import java.io.Serializable;

class ProductItemClickListener implements View.OnClickListener {

    final ProductGridAdapter adapter;
    final int position;

    ProductItemClickListener(ProductGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        intent.putExtra("detail", (Serializable) adapter.products.get(position));
        adapter.context.startActivity(intent);
    }
}

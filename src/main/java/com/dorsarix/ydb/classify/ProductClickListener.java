/*
 * Opens the detail screen for the clicked product group, passing the group bean from the adapter's
 * list as a Serializable extra under the key detail; the cast requires DBProductGroup to implement
 * Serializable at run time.
 */
package com.dorsarix.ydb.classify;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

import java.io.Serializable;

class ProductClickListener implements View.OnClickListener {
    final ClassifyItemAdapter adapter;
    final int position;

    ProductClickListener(ClassifyItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        intent.putExtra("detail", (Serializable) adapter.products.get(position));
        adapter.context.startActivity(intent);
    }

}

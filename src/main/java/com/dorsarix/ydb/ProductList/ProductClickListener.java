/*
 * Opens DBProductGroupDetailActivity for one product group, placing it in the intent under
 * "detail" and starting it from the list view's context. ProductListAdapter creates one per bind,
 * so the group is the one shown when the row was bound.
 */
package com.dorsarix.ydb.ProductList;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProductGroup;

class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final DTListView listView;
    final DBProductGroup group;

    ProductClickListener(ProductListAdapter adapter, DTListView listView, DBProductGroup group) {
        this.adapter = adapter;
        this.listView = listView;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        intent.putExtra("detail", group);
        listView.getContext().startActivity(intent);
    }
}

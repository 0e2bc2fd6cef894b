/*
 * Opens the product group detail screen for a join record by identifiers instead of a group
 * object. It passes the product id and group id, and is bound to the whole row of records that
 * await reveal.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

class JoinRecordOpenGroupAltClickListener implements View.OnClickListener {

    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordOpenGroupAltClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        // Both ids come from the record at this position when clicked.
        intent.putExtra("productId", adapter.records.get(position).group_info.product_info.product_id);
        intent.putExtra("groupId", adapter.records.get(position).group_info.group_id);
        adapter.context.startActivity(intent);
    }
}

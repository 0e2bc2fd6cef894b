/*
 * Opens the product group detail screen by product id and group id for a join record awaiting
 * reveal. It is bound to that row's button, and its extras match the row-level listener.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

class JoinRecordOpenGroupClickListener implements View.OnClickListener {

    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordOpenGroupClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only ids are passed, not the group info object used by the in-progress listeners.
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        intent.putExtra("productId", adapter.records.get(position).group_info.product_info.product_id);
        intent.putExtra("groupId", adapter.records.get(position).group_info.group_id);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the product group detail screen for an in-progress join record, passing the record's group
 * info as detail without the buy flag.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

class JoinRecordDetailClickListener implements View.OnClickListener {

    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordDetailClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        // Unlike JoinRecordBuyClickListener, no buy extra is added.
        intent.putExtra("detail", adapter.records.get(position).group_info);
        adapter.context.startActivity(intent);
    }
}

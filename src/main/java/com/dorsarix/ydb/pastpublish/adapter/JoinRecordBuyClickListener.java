/*
 * Opens the product group detail screen for the clicked join record with its group info. The extra
 * flag buy is set to true, so the screen can tell a buy tap apart from a plain detail tap.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;

class JoinRecordBuyClickListener implements View.OnClickListener {

    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordBuyClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        // The record is read at click time, so it reflects the adapter list as it is then.
        intent.putExtra("detail", adapter.records.get(position).group_info);
        intent.putExtra("buy", true);
        adapter.context.startActivity(intent);
    }
}

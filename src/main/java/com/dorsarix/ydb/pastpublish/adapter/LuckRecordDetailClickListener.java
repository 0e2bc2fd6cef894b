/*
 * Opens DBProductGroupDetailActivity when a whole winning-record row is tapped, passing that row's
 * group id. The product is read from adapter.products at click time, using the position stored
 * when the adapter bound the row.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProduct;

class LuckRecordDetailClickListener implements View.OnClickListener {
    final LuckRecordAdapter adapter;
    final int position;

    LuckRecordDetailClickListener(LuckRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        Intent intent = new Intent(
                adapter.context,
                DBProductGroupDetailActivity.class);
        // Only the group id is sent. The product's other fields are left for the detail screen to
        // load.
        intent.putExtra(
                "groupId",
                ((DBProduct) adapter.products
                        .get(position)).group_id);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens DBLookDetailsActivity from the details text of a winning-record row. When clicked, it
 * reads the product name, group id and bought count from adapter.products at the stored index. It
 * also adds the adapter's uid and sets isSelf to false.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.pastpublish.DBLookDetailsActivity;

class LuckRecordLookDetailsListener implements View.OnClickListener {
    final LuckRecordAdapter adapter;
    final int position;

    LuckRecordLookDetailsListener(LuckRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        Intent intentlookdetails = new Intent(
                adapter.context, DBLookDetailsActivity.class);
        intentlookdetails
                .putExtra(
                        "productName",
                        ((DBProduct) adapter.products
                                .get(position)).product_info.product_name);
        intentlookdetails
                .putExtra(
                        "groupId",
                        ((DBProduct) adapter.products
                                .get(position)).group_id);
        intentlookdetails
                .putExtra(
                        "buyNum",
                        ((DBProduct) adapter.products
                                .get(position)).buy_num);
        // The uid is the one adapter-wide value given to LuckRecordAdapter's constructor, not a
        // field of the product.
        intentlookdetails.putExtra("uid", adapter.uid);
        intentlookdetails.putExtra("isSelf", false);
        adapter.context.startActivity(intentlookdetails);
    }
}

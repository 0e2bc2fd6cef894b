/*
 * Opens the look-details screen (DBLookDetailsActivity) for one row of the join-record list. The
 * listener holds its JoinRecordAdapter and a fixed row index, and reads the purchase record from
 * adapter.records only when the click happens. The index must therefore still point at the
 * intended item when the user taps.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.pastpublish.DBLookDetailsActivity;

class JoinRecordDetailsListClickListener implements View.OnClickListener {
    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordDetailsListClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        // The extras are the product name and group id from the record's group_info, the record's
        // bought count, the adapter's user id, and isSelf set to false.
        Intent intentlookdetails = new Intent(
                adapter.context, DBLookDetailsActivity.class);
        intentlookdetails
                .putExtra(
                        "productName",
                        ((DBUserBuyRecordListBean) adapter.records
                                .get(position)).group_info.product_info.product_name);
        intentlookdetails.putExtra(
                "groupId",
                ((DBUserBuyRecordListBean) adapter.records
                        .get(position)).group_info.group_id);
        intentlookdetails.putExtra(
                "buyNum",
                ((DBUserBuyRecordListBean) adapter.records
                        .get(position)).buy_num);
        intentlookdetails.putExtra("uid", adapter.userId);
        intentlookdetails.putExtra("isSelf", false);
        adapter.context.startActivity(intentlookdetails);
    }
}

/*
 * Opens DBProductGroupDetailActivity when the rebuy control of a join-record row is clicked. It
 * passes the row's product id and group id. Both are read from adapter.records at the stored
 * position when the click happens, not when the listener is built.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class JoinRecordRebuyClickListener implements View.OnClickListener {
    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordRebuyClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        Intent intentlookdetails = new Intent(
                adapter.context, DBProductGroupDetailActivity.class);
        // Both ids come from the same record's group_info. This listener also sends productId,
        // which the revealed-row listener leaves out.
        intentlookdetails.putExtra(
                "productId",
                ((DBUserBuyRecordListBean) adapter.records
                        .get(position)).group_info.product_info.product_id);
        intentlookdetails.putExtra(
                "groupId",
                ((DBUserBuyRecordListBean) adapter.records
                        .get(position)).group_info.group_id);
        adapter.context.startActivity(intentlookdetails);
    }
}

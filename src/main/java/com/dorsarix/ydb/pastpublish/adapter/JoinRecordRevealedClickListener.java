/*
 * Opens DBProductGroupDetailActivity for a join-record row and passes only that row's group id.
 * The record is looked up in adapter.records at click time, using the index captured when the
 * listener was created.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class JoinRecordRevealedClickListener implements View.OnClickListener {
    final JoinRecordAdapter adapter;
    final int position;

    JoinRecordRevealedClickListener(JoinRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        Intent intent = new Intent(adapter.context,
                DBProductGroupDetailActivity.class);
        // The group id is read through group_info, so the record and its group_info must both be
        // non-null at click time.
        intent.putExtra(
                "groupId",
                ((DBUserBuyRecordListBean) adapter.records
                        .get(position)).group_info.group_id);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the per-product join list for one row's record, passing the record's group object and the
 * number of times the user bought into it.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class ToJoinListClickListener implements View.OnClickListener {
    final BuyRecordListAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean recordBean;

    ToJoinListClickListener(BuyRecordListAdapter adapter, DTListView listView, DBUserBuyRecordListBean recordBean) {
        this.adapter = adapter;
        this.listView = listView;
        this.recordBean = recordBean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listView.getContext(), DBUserProductJoinListActivity.class);
        intent.putExtra("group", recordBean.group_info);
        // The buy count goes in its own extra, so the next screen gets it without reading it from
        // the group object.
        intent.putExtra("buyNum", recordBean.buy_num);
        listView.getContext().startActivity(intent);
    }
}

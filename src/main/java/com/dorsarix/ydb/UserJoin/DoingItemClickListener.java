/*
 * Opens DBProductGroupDetailActivity for the row's record, passing group_info itself rather than
 * its ids. BuyDoingListAdapter installs a new instance on the row view at each bind, so a recycled
 * row opens the record it last showed.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

/**
 * Click handler for the whole in-progress row. It sends the same "detail" extra as
 * DoingBuyMoreClickListener.
 */
class DoingItemClickListener implements View.OnClickListener {

    final BuyDoingListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingItemClickListener(BuyDoingListAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The list view's context starts the activity, so the listener needs no activity reference
        // of its own.
        Intent productGroupDetailIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        productGroupDetailIntent.putExtra("detail", this.bean.group_info);
        listView.getContext().startActivity(productGroupDetailIntent);
    }
}

/*
 * Opens the product group detail screen for an in-progress record when its buy-more view is
 * clicked. It passes the record's whole group_info object under "detail", where other listeners
 * here pass ids. DoingItemClickListener sends the same extra for row clicks.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class DoingBuyMoreClickListener implements View.OnClickListener {

    final BuyDoingListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingBuyMoreClickListener(BuyDoingListAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent productGroupDetailIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        productGroupDetailIntent.putExtra("detail", this.bean.group_info);
        listView.getContext().startActivity(productGroupDetailIntent);
    }
}

/*
 * Opens the product group detail screen from a published record's buy button, sending both the
 * product id and the group id. PublishedListAdapter creates a new instance on each bind. The click
 * needs group_info and its product_info to be non-null, or it throws NullPointerException.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class PublishedGroupDetailClickListener implements View.OnClickListener {

    final PublishedListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishedGroupDetailClickListener(PublishedListAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent productGroupDetailIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        productGroupDetailIntent.putExtra("productId", this.bean.group_info.product_info.product_id);
        productGroupDetailIntent.putExtra("groupId", this.bean.group_info.group_id);
        listView.getContext().startActivity(productGroupDetailIntent);
    }
}

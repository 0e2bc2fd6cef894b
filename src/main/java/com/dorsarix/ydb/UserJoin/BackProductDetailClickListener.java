/*
 * Opens the product group detail screen for one record when it is clicked, sending both the
 * product id and the group id. BackGroupDetailClickListener sends the group id alone.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class BackProductDetailClickListener implements View.OnClickListener {

    final UserAllJoinRecordAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    BackProductDetailClickListener(UserAllJoinRecordAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The click reads group_info.product_info, so both must be non-null on the bound bean or
        // onClick throws NullPointerException.
        Intent productGroupDetailIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        productGroupDetailIntent.putExtra("productId", this.bean.group_info.product_info.product_id);
        productGroupDetailIntent.putExtra("groupId", this.bean.group_info.group_id);
        listView.getContext().startActivity(productGroupDetailIntent);
    }
}

/*
 * Opens DBProductGroupDetailActivity for a record. It passes the product id and group id as
 * separate extras, while the other listeners pass group_info whole.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class ProductGroupClickListener implements View.OnClickListener{
    final UserAllJoinRecordAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    ProductGroupClickListener(UserAllJoinRecordAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean){
        this.adapter = adapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        // bean.group_info and its product_info must be non-null here, or the click throws a
        // NullPointerException.
        intent.putExtra("productId", bean.group_info.product_info.product_id);
        intent.putExtra("groupId", bean.group_info.group_id);
        listView.getContext().startActivity(intent);
    }
}

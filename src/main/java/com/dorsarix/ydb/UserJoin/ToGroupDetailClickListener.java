/*
 * Opens the product group detail screen for one row's record, passing its product id and group id
 * as two separate extras.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class ToGroupDetailClickListener implements View.OnClickListener {
    final BuyRecordListAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean recordBean;

    ToGroupDetailClickListener(BuyRecordListAdapter adapter, DTListView listView, DBUserBuyRecordListBean recordBean) {
        this.adapter = adapter;
        this.listView = listView;
        this.recordBean = recordBean;
    }

    @Override
    public void onClick(View view) {
        // The list view's context is used both to build the Intent and to start it.
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        intent.putExtra("productId", recordBean.group_info.product_info.product_id);
        intent.putExtra("groupId", recordBean.group_info.group_id);
        // Both ids come from the record captured when the row was bound, not from the clicked
        // view.
        listView.getContext().startActivity(intent);
    }
}

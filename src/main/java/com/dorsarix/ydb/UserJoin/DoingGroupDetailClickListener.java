/*
 * Starts the product group detail screen on click, passing only the record's group id under
 * "groupId". It is typed to take UserAllJoinRecordAdapter as owner and does the same as
 * BackGroupDetailClickListener. The list view is kept solely for its context.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class DoingGroupDetailClickListener implements View.OnClickListener {

    final UserAllJoinRecordAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingGroupDetailClickListener(UserAllJoinRecordAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {

        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent productGroupDetailIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        productGroupDetailIntent.putExtra("groupId", this.bean.group_info.group_id);
        listView.getContext().startActivity(productGroupDetailIntent);
    }
}

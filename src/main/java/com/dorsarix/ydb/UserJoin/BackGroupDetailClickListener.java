/*
 * Opens the product group detail screen for one record when its view is clicked. Only the record's
 * group id is passed, under "groupId". The list view is kept only for its context, which builds
 * the intent and starts the activity.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class BackGroupDetailClickListener implements View.OnClickListener {

    final UserAllJoinRecordAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    BackGroupDetailClickListener(UserAllJoinRecordAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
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

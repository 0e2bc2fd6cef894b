/*
 * Click handler for a whole row that opens DBProductGroupDetailActivity and passes the record's
 * group_info under the "detail" key.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class GroupDetailClickListener implements View.OnClickListener{

    final UserAllJoinRecordAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    GroupDetailClickListener(UserAllJoinRecordAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean){
        this.adapter = adapter;
        this.listView = listView;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        // The listener holds no activity, so it takes the context from the list view to build the
        // intent and start the screen.
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        intent.putExtra("detail", bean.group_info);
        listView.getContext().startActivity(intent);
    }
}

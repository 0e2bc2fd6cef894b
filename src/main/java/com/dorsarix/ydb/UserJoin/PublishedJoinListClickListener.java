/*
 * Opens the join list screen for a published record when its details view is clicked, with the
 * record's group_info under "group" and buy_num under "buyNum". The list view only supplies the
 * context that starts the activity.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class PublishedJoinListClickListener implements View.OnClickListener {

    final PublishedListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishedJoinListClickListener(PublishedListAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {

        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent joinListIntent = new Intent(listView.getContext(), DBUserProductJoinListActivity.class);
        joinListIntent.putExtra("group", this.bean.group_info);
        joinListIntent.putExtra("buyNum", this.bean.buy_num);
        listView.getContext().startActivity(joinListIntent);
    }
}

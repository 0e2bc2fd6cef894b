/*
 * Opens the join list screen for an in-progress record when its details view is clicked, passing
 * the whole group_info as "group" and buy_num as "buyNum". The keys match the buy-back and
 * published variants, so the join list screen receives the same extras from all three lists.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class DoingJoinListClickListener implements View.OnClickListener {

    final BuyDoingListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingJoinListClickListener(BuyDoingListAdapter owner, DTListView listView, DBUserBuyRecordListBean bean) {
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

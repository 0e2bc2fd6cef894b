/*
 * Starts DBLookDetailsActivity for one buy record when it is clicked, packing the product name,
 * group id, buy count and user id into the intent. The uid is kept as text and parsed only at
 * click time, and isSelf is always sent as true.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.pastpublish.DBLookDetailsActivity;

class BackLookDetailsClickListener implements View.OnClickListener {

    final UserAllJoinRecordAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;
    /**
     * User id as decimal text. It must parse as an int, because Integer.parseInt in onClick throws
     * NumberFormatException for null, empty or non-numeric text.
     */
    final String uid;

    BackLookDetailsClickListener(UserAllJoinRecordAdapter owner, DTListView listView, DBUserBuyRecordListBean bean, String uid) {

        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {

        Intent lookDetailIntent = new Intent(listView.getContext(), DBLookDetailsActivity.class);
        lookDetailIntent.putExtra("productName", this.bean.group_info.product_info.product_name);
        lookDetailIntent.putExtra("groupId", this.bean.group_info.group_id);
        lookDetailIntent.putExtra("buyNum", this.bean.buy_num);
        // DBLookDetailsActivity reads "uid" as an int.
        lookDetailIntent.putExtra("uid", Integer.parseInt(this.uid));
        lookDetailIntent.putExtra("isSelf", true);
        listView.getContext().startActivity(lookDetailIntent);
    }
}

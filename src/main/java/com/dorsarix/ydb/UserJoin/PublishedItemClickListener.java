/*
 * Click handler for a revealed-record row: it opens DBProductGroupDetailActivity, passing the
 * bean's group_info under the "detail" extra, and starts it from the list view's context.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class PublishedItemClickListener implements View.OnClickListener {
    final PublishedListAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;


    /**
     * The bean is fixed when the listener is made, so each click opens the record given at that
     * time.
     */
    PublishedItemClickListener(PublishedListAdapter owner,DTListView listView,DBUserBuyRecordListBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        //这里存储group
        intent.putExtra("detail", this.bean.group_info);
        listView.getContext().startActivity(intent);
    }
}

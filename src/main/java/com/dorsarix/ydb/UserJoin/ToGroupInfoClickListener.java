/*
 * Opens the same detail screen that ToGroupDetailClickListener opens, but passes the whole
 * group_info object under the single key "detail" instead of two ids.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

class ToGroupInfoClickListener implements View.OnClickListener {
    final BuyRecordListAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean recordBean;

    ToGroupInfoClickListener(BuyRecordListAdapter adapter, DTListView listView, DBUserBuyRecordListBean recordBean) {
        this.adapter = adapter;
        this.listView = listView;
        this.recordBean = recordBean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        // putExtra only accepts the object because its type is one an Intent extra can carry, such
        // as Serializable or Parcelable.
        intent.putExtra("detail", recordBean.group_info);
        listView.getContext().startActivity(intent);
    }
}

/*
 * Opens the product group detail screen for a tapped published lot, passing only the bean's
 * group_id under "groupId" rather than the whole bean.
 */
package com.dorsarix.ydb.index.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.NewPublishBean;

class LuckyItemClickListener implements View.OnClickListener {

    final LuckyPublishAdapter adapter;
    final NewPublishBean bean;

    LuckyItemClickListener(LuckyPublishAdapter adapter, NewPublishBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
        intent.putExtra("groupId", bean.group_id);
        adapter.context.startActivity(intent);
    }
}

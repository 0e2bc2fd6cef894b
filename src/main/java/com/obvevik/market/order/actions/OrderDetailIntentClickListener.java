/*
 * Opens MOrderDetailActivity for this row's order through an explicit Intent that carries the
 * order's order_sn under the "order_sn" extra.
 */
package com.obvevik.market.order.actions;

import android.content.Intent;
import android.view.View;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.order.MOrderDetailActivity;

class OrderDetailIntentClickListener implements View.OnClickListener {
    final OrderAdapter holder;
    final MGeneralOrder order;

    OrderDetailIntentClickListener(OrderAdapter holder, MGeneralOrder order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, MOrderDetailActivity.class);
        intent.putExtra("order_sn", order.order_sn);
        // No FLAG_ACTIVITY_NEW_TASK is added, so holder.context has to be an Activity context for
        // this start to work.
        holder.context.startActivity(intent);
    }
}

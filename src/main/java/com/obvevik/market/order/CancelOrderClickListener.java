/*
 * Sends a cancel request for the order shown on the detail screen through the shop API when
 * clicked. The CancelOrderTask it passes reports back through this listener to the detail
 * activity.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.bean.MOrderDetail;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailCallback parent;
    final MOrderDetail detail;

    CancelOrderClickListener(OrderDetailCallback parent, MOrderDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ShopApi shopApi = YApplication.instance.getComponent(ShopApi.class);
        // The order is identified by the order_sn of the loaded detail, and the activity is the
        // task's caller.
        shopApi.cancelGeneralOrder(detail.order_sn, new CancelOrderTask(this, parent.orderDetailActivity, 0));
    }
}

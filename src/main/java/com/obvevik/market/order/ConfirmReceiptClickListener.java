/*
 * Sends a confirm-receipt request for the detail screen's order through the shop API when clicked.
 * The ConfirmReceiptTask it passes closes the detail activity on success.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.bean.MOrderDetail;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderDetailCallback parent;
    final MOrderDetail detail;

    ConfirmReceiptClickListener(OrderDetailCallback parent, MOrderDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ShopApi shopApi = YApplication.instance.getComponent(ShopApi.class);
        // The activity serves as the task's caller, with priority 0.
        shopApi.confirmGeneralReceipt(detail.order_sn, new ConfirmReceiptTask(this, parent.orderDetailActivity, 0));
    }
}

/*
 * Starts an Alipay payment with the order's pay_data when the detail screen's pay button is
 * clicked, then closes that screen. Right after startAlipay returns, it broadcasts 65319 if the
 * activity's payStatus is 1 and 65320 otherwise. The message sent therefore depends on payStatus
 * at that moment.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.bean.MOrderDetail;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.pay.PayManager;

class PayOrderClickListener implements View.OnClickListener {
    final OrderDetailCallback parent;
    final MOrderDetail detail;

    PayOrderClickListener(OrderDetailCallback parent, MOrderDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        PayManager payManager = YApplication.instance.getComponent(PayManager.class);
        payManager.startAlipay(parent.orderDetailActivity, detail.pay_info.pay_data);
        if (parent.orderDetailActivity.payStatus == 1) {
            YApplication.instance.getMessageCenter().sendMessage(65319, null, null);
        } else {
            YApplication.instance.getMessageCenter().sendMessage(65320, null, null);
        }
        parent.orderDetailActivity.finish();
    }
}

/*
 * Submit button handler for the order confirmation view. It refuses to submit until an address is
 * chosen. Otherwise it asks ShopApi to bind the product's record to the address's id together with
 * the extra text, and ConfirmSubmitCallback handles the result.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;

class ConfirmSubmitClickListener implements View.OnClickListener {

    final OrderConfirmView view;

    ConfirmSubmitClickListener(OrderConfirmView view) {
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        // 确认提交
        if (view.addressView.getmAddress() == null) {
            // The toast asks the user to choose a delivery address; no request is sent.
            ToastUtil.makeText(view.getContext(),
                    "请选择收货地址",
                    1)
                    .show();
        } else {
            DTApplication
                    .getInstance()
                    .getComponent(ShopApi.class)
                    .bindAddress(view.product.record_id,
                                 view.addressView.getmAddress().addr_id,
                                 view.extraView.getText(),
                            new ConfirmSubmitCallback(this,
                                    null,
                                    0));
        }
    }
}

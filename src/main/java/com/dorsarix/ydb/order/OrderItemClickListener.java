/*
 * Click handler for an order row. Users without has_identity are sent to
 * DBPersonalIncomeTaxActivity with the product. For other users, the product's optional_dispatch
 * bits decide between the order detail screen and, for recharge products, the exchange screen.
 */
package com.dorsarix.ydb.order;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.user.DBPersonalIncomeTaxActivity;
import com.dorsarix.ydb.user.UserManager;

class OrderItemClickListener implements View.OnClickListener {

    final MyOrderListAdapter adapter;
    final DBProduct product;
    final DTListView listView;

    OrderItemClickListener(MyOrderListAdapter adapter, DBProduct product, DTListView listView) {
        this.adapter = adapter;
        this.product = product;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        UserManager userModel = YApplication.instance.getComponent(UserManager.class);
        if (userModel.getUser().has_identity) {
            // A flag counts only when all of its bits are set. The address flag is tested first,
            // so a product with both flags opens the detail screen. Example: if addressFlag is 1,
            // optional_dispatch 3 gives 3 & 1 == 1.
            if ((product.product_info.optional_dispatch & adapter.addressFlag) == adapter.addressFlag) {
                Intent i = new Intent(listView.getContext(), DBMyOrderDetailActivity.class);
                i.putExtra("data", product);
                listView.getContext().startActivity(i);
            } else if ((product.product_info.optional_dispatch & adapter.rechargeFlag) == adapter.rechargeFlag) {
                // A recharge product opens the exchange screen only when record_status is 3; any
                // other status does nothing.
                if (product.record_status == 3) {
                    // 兑换
                    OrderExchangeActivity.start(listView.getContext(), 0, product.product_info.actual_price / 100, product.record_id);
                }
            }
        } else {
            DBPersonalIncomeTaxActivity.start(listView.getContext(), product, 1);
        }
    }
}

/*
 * Fills the order detail screen from a loaded MOrderDetail and wires the two bottom buttons to the
 * actions that fit the order status. Status 0 gives cancel and pay, 5 gives return and confirm
 * receipt, and 1 gives a reminder dialog and a refund dialog. The listeners created here reach the
 * activity again through this callback's orderDetailActivity field. The price, quantity, totals
 * and product click all read only the first product.
 */
package com.obvevik.market.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvevik.market.bean.MOrderDetail;
import com.brarario.android.core.AsyncResult;

import java.math.BigDecimal;

class OrderDetailCallback extends AsyncResult<MOrderDetail> {
    /**
     * The screen being filled; the click listeners created here read it through their parent
     * reference.
     */
    final MOrderDetailActivity orderDetailActivity;

    OrderDetailCallback(MOrderDetailActivity orderDetailActivity, Object caller, int priority) {
        super(caller, priority);
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    protected void onComplete(boolean success) {
        // A failed load leaves every view as the layout or an earlier call set it.
        if (success) {
            MOrderDetail orderDetail = getResult();
            // The order number comes from the activity's own orderSn, not from the loaded detail.
            orderDetailActivity.orderSnView.setText("订单号：" + orderDetailActivity.orderSn);

            // Only an unpaid order hides the payment and shipping sections, and nothing here makes
            // them visible again. Statuses other than 0, 5 and 1 leave the status text unchanged.
            if (orderDetail.order_status == 0) {
                orderDetailActivity.payStatusView.setText("待付款");
                orderDetailActivity.payLayout.setVisibility(View.GONE);
                orderDetailActivity.shipLayout.setVisibility(View.GONE);
            } else if (orderDetail.order_status == 5) {
                orderDetailActivity.payStatusView.setText("待收货");
            } else if (orderDetail.order_status == 1) {
                orderDetailActivity.payStatusView.setText("已付款");
            }

            // shipping_addr and its addr must be non-null, or these calls throw
            // NullPointerException.
            orderDetailActivity.nameView.setText(orderDetail.shipping_addr.name);
            orderDetailActivity.phoneView.setText(orderDetail.shipping_addr.mobile);
            orderDetailActivity.addressView.setText(orderDetail.shipping_addr.addr.detail);

            // products must hold at least one entry. On an empty list get(0) throws
            // IndexOutOfBoundsException before any of the views below are set.
            orderDetailActivity.productImage.setURL(orderDetail.products.get(0).product.product_img);
            orderDetailActivity.productNameView.setText(orderDetail.products.get(0).product.product_name);
            // actual_price is taken as an unscaled value with two decimals: 1999 shows 19.99, and
            // 2500 shows 25 once trailing zeros are stripped.
            orderDetailActivity.moneyView.setText(BigDecimal.valueOf(orderDetail.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString());
            orderDetailActivity.countView.setText("x" + orderDetail.products.get(0).buy_num);
            orderDetailActivity.topLayout.setOnClickListener(new ProductClickListener(this, orderDetail));

            // A pay_type other than 1 or 2 leaves the payment text as it was.
            if (orderDetail.pay_info.pay_type == 1) {
                orderDetailActivity.payInfoView.setText("支付宝");
            } else if (orderDetail.pay_info.pay_type == 2) {
                orderDetailActivity.payInfoView.setText("微信");
            }
            // A null or empty company or tracking number keeps the layout's text, because
            // TextUtils.isEmpty covers both.
            if (!TextUtils.isEmpty(orderDetail.express.company)) {
                orderDetailActivity.shipInfoView.setText(orderDetail.express.company);
            }
            if (!TextUtils.isEmpty(orderDetail.express.express_sn)) {
                orderDetailActivity.expressView.setText("快递单号：" + orderDetail.express.express_sn);
            }

            // Without an invoice title the whole invoice section is hidden, and the content text
            // is not set.
            if (!TextUtils.isEmpty(orderDetail.invoice.title)) {
                orderDetailActivity.invoiceTypeView.setText("发票抬头:" + orderDetail.invoice.title);
                orderDetailActivity.invoiceContentView.setText("发票内容:" + orderDetail.invoice.content);
            } else {
                orderDetailActivity.inLayout.setVisibility(View.GONE);
            }

            // The totals use only the first product and multiply before dividing: buy_num 3 and
            // actual_price 2500 give ￥75. totalMoneyView repeats the same figure, and the coupon
            // is always shown as ￥0.00.
            orderDetailActivity.totalCountView.setText("￥" + BigDecimal.valueOf((long) orderDetail.products.get(0).buy_num * orderDetail.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString());
            orderDetailActivity.couponValueView.setText("￥0.00");
            orderDetailActivity.memoView.setText(orderDetail.memo);
            orderDetailActivity.totalMoneyView.setText("￥" + BigDecimal.valueOf((long) orderDetail.products.get(0).buy_num * orderDetail.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString());

            // Each status gets a fresh pair of listeners. Any other status keeps whatever labels
            // and listeners the buttons already had.
            if (orderDetail.order_status == 5) {
                orderDetailActivity.cancelButton.setText("退货");
                orderDetailActivity.goPayButton.setText("确认收货");

                orderDetailActivity.cancelButton.setOnClickListener(new ReturnClickListener(this));
                orderDetailActivity.goPayButton.setOnClickListener(new ConfirmReceiptClickListener(this, orderDetail));
            } else if (orderDetail.order_status == 0) {
                orderDetailActivity.cancelButton.setText("取消订单");
                orderDetailActivity.goPayButton.setText("付款");

                orderDetailActivity.cancelButton.setOnClickListener(new CancelOrderClickListener(this, orderDetail));
                orderDetailActivity.goPayButton.setOnClickListener(new PayOrderClickListener(this, orderDetail));
            } else if (orderDetail.order_status == 1) {
                orderDetailActivity.cancelButton.setText("提醒发货");
                orderDetailActivity.goPayButton.setText("退款");

                orderDetailActivity.cancelButton.setOnClickListener(new OpenDialogClickListener(this));
                orderDetailActivity.goPayButton.setOnClickListener(new RefundDialogClickListener(this));
            }
        }

    }

}

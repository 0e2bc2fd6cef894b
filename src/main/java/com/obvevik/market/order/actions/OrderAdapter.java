/*
 * Binds the order list rows and picks each row's action buttons. The type, fixed at construction,
 * selects a branch in getView: type 0 picks a button group by each order's status, type 1 shows
 * every row as unpaid, and type 3 shows every row as shipping. Each bind creates new click
 * listeners that capture the row's order, so a recycled view acts on the order it now shows. Those
 * listeners read context back from this adapter, and callPhone opens the dialer for the service
 * number.
 */
package com.obvevik.market.order.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Package-private because the listeners in this package start screens and payments with it.
     * PayOrderListener and PayAndTrackListener cast it to DTActivity, so it must be one when those
     * buttons are used.
     */
    Context context;
    /**
     * Kept by reference: replaceData clears and refills this same list, so the caller's list
     * changes too.
     */
    private List<MGeneralOrder> orders;



    /**
     * status is stored as type, which decides from then on which branch getView takes.
     */
    public OrderAdapter(Context context, int status, List<MGeneralOrder> orders) {
        this.context = context;
        this.type = status;
        this.orders = orders;

    }

    /**
     * Clears before adding, so the new rows replace the old ones instead of being appended, and
     * notifyDataSetChanged makes the list redraw.
     */
    public void replaceData(List<MGeneralOrder> list) {
        orders.clear();
        this.orders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Rows are never looked up through getItem or getItemId; the listeners hold their order
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int type;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A new view gets its holder stored as the tag, and a recycled view reuses those lookups
        // through getTag.
        if (convertView == null) {
            holder = new OrderViewHolder();
            // No parent is passed to inflate, so the view comes back unattached.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_order, null);

            holder.productImage = (DTImageView)convertView.findViewById(R.id.dt_image);
            holder.productName = (TextView)convertView.findViewById(R.id.tv_product_name);
            holder.money = (TextView)convertView.findViewById(R.id.tv_money);
            holder.quantity = (TextView)convertView.findViewById(R.id.tv_x);
            holder.total = (TextView)convertView.findViewById(R.id.tv_total);

            holder.unpaidLayout = (RelativeLayout)convertView.findViewById(R.id.rl_unpaid);
            holder.cancelButton = (TextView)convertView.findViewById(R.id.tv_cancel_order);
            holder.payButton = (TextView)convertView.findViewById(R.id.tv_pay);

            holder.shippingLayout = (RelativeLayout)convertView.findViewById(R.id.rl_shiping);
            holder.findButton = (TextView)convertView.findViewById(R.id.tv_find);
            holder.backOrderButton = (TextView)convertView.findViewById(R.id.tv_back_order);
            holder.confirmButton = (TextView)convertView.findViewById(R.id.tv_confirm);

            holder.backLayout = (RelativeLayout)convertView.findViewById(R.id.rl_back);
            holder.backMoneyText = (TextView)convertView.findViewById(R.id.tv_back_money);
            holder.remindButton = (TextView)convertView.findViewById(R.id.tv_remind_order);

            holder.againLayout = (RelativeLayout)convertView.findViewById(R.id.rl_again);
            holder.againButton = (TextView)convertView.findViewById(R.id.tv_again);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder)convertView.getTag();
        }

        MGeneralOrder pendingGeneralOrder = orders.get(position);
        // An order with no products skips these updates, so a recycled row keeps the previous
        // order's image, name, price and total.
        if (pendingGeneralOrder.products.size() > 0) {
            holder.productImage.setURL(pendingGeneralOrder.products.get(0).product.product_img);
            holder.productName.setText(pendingGeneralOrder.products.get(0).product.product_name);
            // actual_price gets two decimal places: 1999 shows 19.99 and 1000 shows 10.
            holder.money.setText(BigDecimal.valueOf(pendingGeneralOrder.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString());
            holder.quantity.setText("x" + pendingGeneralOrder.products.get(0).buy_num);
            // The total multiplies before dividing by 100: buy_num 2 and actual_price 1999 give
            // ￥39.98. Freight is always shown as ￥0.00.
            holder.total.setText("共" + pendingGeneralOrder.products.get(0).buy_num + "件商品 合计：￥" + BigDecimal.valueOf((long) pendingGeneralOrder.products.get(0).buy_num * pendingGeneralOrder.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString() + "(含运费￥0.00)");
        }
        // Each branch sets all four action layouts because rows are recycled. A row whose type
        // matches no branch keeps the previous row's visibility and listeners.
        if (type == 0) {
            // For an unpaid order, pay uses PayOrderListener, the cancel button gets
            // RemindOrderClickListener, and a row click opens the details.
            if (pendingGeneralOrder.order_status == 0) {
                holder.unpaidLayout.setVisibility(View.VISIBLE);
                holder.shippingLayout.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.GONE);
                holder.againLayout.setVisibility(View.GONE);

                holder.payButton.setOnClickListener(new PayOrderListener(this, pendingGeneralOrder));
                holder.cancelButton.setOnClickListener(new RemindOrderClickListener(this, pendingGeneralOrder));
                convertView.setOnClickListener(new OrderDetailShortClickListener(this, pendingGeneralOrder));
            } else if (pendingGeneralOrder.order_status == 5) {
                holder.unpaidLayout.setVisibility(View.GONE);
                holder.shippingLayout.setVisibility(View.VISIBLE);
                holder.backLayout.setVisibility(View.GONE);
                holder.againLayout.setVisibility(View.GONE);

                holder.findButton.setOnClickListener(new OrderDetailIntentClickListener(this, pendingGeneralOrder));
                holder.backOrderButton.setOnClickListener(new CancelDialogOpenListener(this));
                holder.confirmButton.setOnClickListener(new ConfirmReceiptClickListener(this, pendingGeneralOrder));
                convertView.setOnClickListener(new OrderDetailSimpleClickListener(this, pendingGeneralOrder));
            } else if (pendingGeneralOrder.order_status == 1) {
                holder.unpaidLayout.setVisibility(View.GONE);
                holder.shippingLayout.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.againLayout.setVisibility(View.GONE);

                holder.backMoneyText.setOnClickListener(new RefundDialogOpenListener(this));
                holder.remindButton.setOnClickListener(new ReturnDialogOpenListener(this));
                convertView.setOnClickListener(new OpenOrderDetailListener(this, pendingGeneralOrder));
            } else if (pendingGeneralOrder.order_status == 6 || pendingGeneralOrder.order_status == 2) {
                holder.unpaidLayout.setVisibility(View.GONE);
                holder.shippingLayout.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.GONE);
                holder.againLayout.setVisibility(View.VISIBLE);

                holder.againButton.setOnClickListener(new ProductImageClickListener(this, pendingGeneralOrder));
                convertView.setOnClickListener(new ProductTitleClickListener(this, pendingGeneralOrder));
            } else {
                holder.unpaidLayout.setVisibility(View.GONE);
                holder.shippingLayout.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.GONE);
                holder.againLayout.setVisibility(View.GONE);

                convertView.setOnClickListener(null);
            }
        } else if (type == 1) {
            holder.unpaidLayout.setVisibility(View.VISIBLE);
            holder.shippingLayout.setVisibility(View.GONE);
            holder.backLayout.setVisibility(View.GONE);
            holder.againLayout.setVisibility(View.GONE);

            holder.payButton.setOnClickListener(new PayAndTrackListener(this, pendingGeneralOrder));
            holder.cancelButton.setOnClickListener(new CancelOrderListener(this, pendingGeneralOrder));
            convertView.setOnClickListener(new OrderDetailClickListener(this, pendingGeneralOrder));
        } else if (type == 3) {
            holder.unpaidLayout.setVisibility(View.GONE);
            holder.shippingLayout.setVisibility(View.VISIBLE);
            holder.backLayout.setVisibility(View.GONE);
            holder.againLayout.setVisibility(View.GONE);

            holder.findButton.setOnClickListener(new OrderDetailIntentListener(this, pendingGeneralOrder));
            holder.backOrderButton.setOnClickListener(new ConfirmDialogOpenListener(this));
            holder.confirmButton.setOnClickListener(new PendingReceiptConfirmClickListener(this, pendingGeneralOrder));
        }
        return convertView;
    }

    /**
     * ACTION_DIAL fills in the dialer with the number without placing the call.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
     */
    final void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstants.SERVICE_PHONE));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Caches one row's view lookups so recycled views skip findViewById; the four RelativeLayouts
     * are the action groups that getView toggles.
     */
    class OrderViewHolder {
        DTImageView productImage;
        TextView productName;
        TextView money;
        TextView quantity;
        TextView total;

        RelativeLayout unpaidLayout;
        TextView cancelButton;
        TextView payButton;

        RelativeLayout shippingLayout;
        TextView findButton;
        TextView backOrderButton;
        TextView confirmButton;

        RelativeLayout backLayout;
        TextView backMoneyText;
        TextView remindButton;

        RelativeLayout againLayout;
        TextView againButton;
    }
}

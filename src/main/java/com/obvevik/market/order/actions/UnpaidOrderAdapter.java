/*
 * Binds unpaid order rows, showing only the first product's image, name, price and quantity. The
 * list passed to the constructor is the one shown, and replaceData clears and refills it. Rows are
 * recycled through an UnpaidViewHolder stored as the view tag. Unlike OrderAdapter, getView sets
 * no text on the total view and attaches no click listeners.
 */
package com.obvevik.market.order.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;

import java.math.BigDecimal;
import java.util.List;

public class UnpaidOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; replaceData changes this same list, so the caller sees the change.
     */
    private List<MGeneralOrder> orders;

    public UnpaidOrderAdapter(Context context, List<MGeneralOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replaces rather than appends: it clears first, then adds the new orders and redraws.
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
     * getItem returns null and getItemId returns 0; nothing here reads rows back by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnpaidViewHolder holder;
        // View lookups run only for a fresh view; a recycled one reads them from its tag.
        if (convertView == null) {
            holder = new UnpaidViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_unpaid, null);
            holder.productImage = (DTImageView)convertView.findViewById(R.id.dt_image);
            holder.productName = (TextView)convertView.findViewById(R.id.tv_product_name);
            holder.money = (TextView)convertView.findViewById(R.id.tv_money);
            holder.quantity = (TextView)convertView.findViewById(R.id.tv_x);
            holder.total = (TextView)convertView.findViewById(R.id.tv_total);
            holder.cancelButton = (TextView)convertView.findViewById(R.id.tv_cancel_order);
            holder.payButton = (TextView)convertView.findViewById(R.id.tv_pay);

            convertView.setTag(holder);
        } else {
            holder = (UnpaidViewHolder)convertView.getTag();
        }

        MGeneralOrder pendingGeneralOrder = orders.get(position);
        // An order with no products skips binding, so a recycled row keeps the last order's
        // product.
        if (pendingGeneralOrder.products.size() > 0) {
            holder.productImage.setURL(pendingGeneralOrder.products.get(0).product.product_img);
            holder.productName.setText(pendingGeneralOrder.products.get(0).product.product_name);
            // Two decimal places with trailing zeros dropped: actual_price 2500 shows 25, and 2550
            // shows 25.5.
            holder.money.setText(BigDecimal.valueOf(pendingGeneralOrder.products.get(0).product.actual_price, 2).stripTrailingZeros().toPlainString());
            holder.quantity.setText("x" + pendingGeneralOrder.products.get(0).buy_num);
        }
        return convertView;
    }

    class UnpaidViewHolder {
        DTImageView productImage;
        TextView productName;
        TextView money;
        TextView quantity;
        TextView total;

        TextView cancelButton;
        TextView payButton;
    }
}

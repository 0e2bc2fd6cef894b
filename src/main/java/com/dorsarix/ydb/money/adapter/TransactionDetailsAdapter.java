/*
 * BaseAdapter for consumption records over a list supplied by the caller. getView reuses a
 * recycled row through the holder kept in its tag, or inflates a new one. It then writes the
 * product name, formatted creation time, term number, amount in yuan and a payment label taken
 * from the record's own type field.
 */
package com.dorsarix.ydb.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserTransactionDetailsBean;

import java.util.List;

public class TransactionDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<DBUserTransactionDetailsBean> items;

    public TransactionDetailsAdapter(Context context, List<DBUserTransactionDetailsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Size is read from the backing list on every call, so appended pages show once the
        // adapter is told the data changed.
        return items.size();
    }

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
        TransactionDetailsAdapterHolder viewHolder;
        // Without a recycled row the layout is inflated and its five text views cached in a new
        // holder on the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transaction_details, null);
            viewHolder = new TransactionDetailsAdapterHolder();
            viewHolder.goodsText = (TextView) convertView.findViewById(R.id.tv_goods);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.termText = (TextView) convertView.findViewById(R.id.tv_term);
            viewHolder.payedText = (TextView) convertView.findViewById(R.id.tv_payed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TransactionDetailsAdapterHolder) convertView.getTag();
        }
        viewHolder.goodsText.setText(items.get(position).productName); //商品名
        viewHolder.timeText.setText(DisplayUtil.formatDate(items.get(position).create, "yyyy-MM-dd HH:mm:ss"));//商品时间
        // The term is groupId followed by a suffix, so a groupId of 12 renders as "12期".
        viewHolder.termText.setText(items.get(position).groupId + "期");
        // Integer division by 100 turns fen into whole yuan, so 250 shows as "2".
        viewHolder.countText.setText(items.get(position).coinbalance / 100 + "");
        int type = items.get(position).type;//支付状态1已付款，2已退款
        // Type 0 shows unknown, 1 paid and 2 refunded; any other value leaves payedText unchanged,
        // which on a recycled row is the earlier record's label.
        if (type == 0) {
            viewHolder.payedText.setText("未知");
        } else if (type == 1) {
            viewHolder.payedText.setText("已付款");
        } else if (type == 2) {
            viewHolder.payedText.setText("已退款");
        }
        return convertView;
    }

    /**
     * Holder attached to each inflated row so reuse skips the view lookups.
     */
    class TransactionDetailsAdapterHolder {
        TextView goodsText;//商品名
        TextView timeText;//时间
        TextView termText;//期数
        TextView countText;
        TextView payedText;//消费方式
    }
}

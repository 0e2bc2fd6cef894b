/*
 * BaseAdapter over a caller-supplied list of consumption records, rendered into the
 * transaction-details row layout. getView either recycles convertView with the holder in its tag
 * or inflates a new row. It fills product name, creation time, term, amount and a payment label,
 * where the label comes from each record's type field.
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

public class TransactionListAdapter extends BaseAdapter {

    private Context context;
    private List<DBUserTransactionDetailsBean> items;

    public TransactionListAdapter(Context context, List<DBUserTransactionDetailsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Count comes straight from the list each time, so growth of a shared list shows after a
        // data-changed notification.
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
        TransactionListAdapterHolder viewHolder;
        // A fresh row is inflated only when nothing can be recycled; its text views are then
        // cached in the holder on the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transaction_details, null);
            viewHolder = new TransactionListAdapterHolder();
            viewHolder.goodsText = (TextView) convertView.findViewById(R.id.tv_goods);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.termText = (TextView) convertView.findViewById(R.id.tv_term);
            viewHolder.payedText = (TextView) convertView.findViewById(R.id.tv_payed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TransactionListAdapterHolder) convertView.getTag();
        }
        viewHolder.goodsText.setText(items.get(position).productName);
        viewHolder.timeText.setText(DisplayUtil.formatDate(items.get(position).create, "yyyy-MM-dd HH:mm:ss"));
        // groupId with a suffix appended gives the term label, for example 7 becomes "7期".
        viewHolder.termText.setText(items.get(position).groupId + "期");
        // Fen become whole yuan by integer division: 1999 renders as "19".
        viewHolder.countText.setText(items.get(position).coinbalance / 100 + "");
        int type = items.get(position).type;//支付状态1已付款，2已退款
        // Type 0 maps to unknown, 1 to paid and 2 to refunded; other values keep whatever text
        // payedText already had.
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
     * Holder stored in the row tag, one per inflated view.
     */
    class TransactionListAdapterHolder {
        TextView goodsText;//商品名
        TextView timeText;//时间
        TextView termText;//期数
        TextView countText;
        TextView payedText;//消费方式
    }
}

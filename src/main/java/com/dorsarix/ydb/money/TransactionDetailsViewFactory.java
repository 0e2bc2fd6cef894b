/*
 * Serves consumption records as rows of a DTListView. createView inflates the transaction-details
 * row layout once per view and caches its five text views in a holder stored as the view's tag.
 * bindView pulls the holder back out of that tag.
 */
package com.dorsarix.ydb.money;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserTransactionDetailsBean;

public class TransactionDetailsViewFactory implements DTListView.ItemRenderer<DBUserTransactionDetailsBean> {
    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against the list.
        View itemView = layoutInflater.inflate(R.layout.item_transaction_details, null);
        TransactionDetailsHolder viewHolder = new TransactionDetailsHolder();
        viewHolder.goodsText = (TextView) itemView.findViewById(R.id.tv_goods);
        viewHolder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
        viewHolder.termText = (TextView) itemView.findViewById(R.id.tv_term);
        viewHolder.countText = (TextView) itemView.findViewById(R.id.tv_count);
        viewHolder.payedText = (TextView) itemView.findViewById(R.id.tv_payed);
        // Storing the holder here is what lets bindView cast the tag back without looking up the
        // views again.
        itemView.setTag(viewHolder);
        return itemView;
    }

    @Override
    public void bindView(DTListView dtListView, int i, View itemView, DBUserTransactionDetailsBean transactionDetailsBean, Object o) {
        TransactionDetailsHolder viewHolder = (TransactionDetailsHolder) itemView.getTag();
    }

    /**
     * One holder per inflated row; the field names match the ids looked up in createView.
     */
    class TransactionDetailsHolder {
        TextView goodsText;//商品名
        TextView timeText;//时间
        TextView termText;//期数
        TextView countText;
        TextView payedText;//消费方式

    }
}

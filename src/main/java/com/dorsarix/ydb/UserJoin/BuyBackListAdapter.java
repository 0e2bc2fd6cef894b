/*
 * Renders each buy-back record row. createView inflates the row layout and caches its child views
 * in a BuyBackViewHolder stored as the view's tag. bindView reads that tag back to fill in the
 * product image, name, group id, join count and refund status. The details view gets a fresh
 * BackJoinListClickListener on every bind.
 */
package com.dorsarix.ydb.UserJoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

public class BuyBackListAdapter implements DTListView.ItemRenderer<DBUserBuyRecordListBean> {

    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {

        View convertView = layoutInflater.inflate(R.layout.view_buy_back, null);
        BuyBackViewHolder viewHolder = new BuyBackViewHolder();
        viewHolder.headImage = (DTImageView) convertView.findViewById(R.id.dt_head);
        viewHolder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        viewHolder.term = (TextView) convertView.findViewById(R.id.tv_term);
        viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
        viewHolder.details = (TextView) convertView.findViewById(R.id.tv_details);
        viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_name);

        // bindView casts this tag back, so every row view must come from createView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(DTListView listView, int i, View currentView, DBUserBuyRecordListBean bean, Object o) {
        BuyBackViewHolder viewHolder = (BuyBackViewHolder) currentView.getTag();

        viewHolder.headImage.setURL(bean.group_info.product_info.product_img);
        viewHolder.productName.setText(bean.group_info.product_info.product_name);
        viewHolder.term.setText("期        号：" + bean.group_info.group_id);

        String count = "我已参与：" + bean.buy_num + "人次";
        SpannableString style = new SpannableString(count);
        // The span runs from index 5, just past the five-character prefix, up to the last "人", so
        // only the number is coloured. For buy_num 12 it covers indices 5 to 7.
        style.setSpan(new ForegroundColorSpan(0xfff9204f), 5, count.lastIndexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.count.setText(style);
        viewHolder.details.setOnClickListener(new BackJoinListClickListener(this, listView, bean));

        // Only statuses 7 and 8 set the status text. Any other value leaves whatever text the
        // recycled view last held, or the layout default.
        switch (bean.record_status){
            case 7:
                viewHolder.statusText.setText("退款中");
                break;
            case 8:
                viewHolder.statusText.setText("已退款");
                break;
            default:
                break;
        }
    }

    class BuyBackViewHolder {
        DTImageView headImage;
        TextView productName;
        TextView term;
        TextView count;
        TextView details;
        TextView statusText;
    }
}

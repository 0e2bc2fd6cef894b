/*
 * Renders one buy record as a list row. createView inflates the row layout once and caches its
 * child views in a holder stored as the view tag. bindView reads that holder back and fills in the
 * image, product name, issue number and buy count. bindView also attaches three click listeners
 * that each capture the record being bound, so a reused row opens the record it now shows.
 */
package com.dorsarix.ydb.UserJoin;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;

public class BuyRecordListAdapter implements DTListView.ItemRenderer<DBUserBuyRecordListBean> {
    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied at
        // this point.
        View convertView = layoutInflater.inflate(R.layout.view_buy_publishing, null);
        BuyRecordViewHolder holder = new BuyRecordViewHolder();
        holder.headImage = (DTImageView) convertView.findViewById(R.id.dt_head);
        holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        holder.term = (TextView) convertView.findViewById(R.id.tv_term);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
        holder.detailsButton = (TextView) convertView.findViewById(R.id.tv_details);
        // bindView casts this tag back, so it only works on row views built by createView.
        convertView.setTag(holder);
        return convertView;
    }


    @Override
    public void bindView(DTListView listView, int position, View convertView, DBUserBuyRecordListBean dbUserBuyRecordListBean, Object viewModel) {
        // The holder replaces a findViewById lookup on each bind.
        BuyRecordViewHolder holder = (BuyRecordViewHolder) convertView.getTag();
        holder.headImage.setURL(dbUserBuyRecordListBean.group_info.product_info.product_img);
        holder.productName.setText(dbUserBuyRecordListBean.group_info.product_info.product_name);
        holder.term.setText("期        号：" + dbUserBuyRecordListBean.group_info.group_id);
        String text = "我已参与：" + dbUserBuyRecordListBean.buy_num + "人次";
        // The highlighted text is built but never shown; only the plain count is displayed
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(0xfff9204f), 5, text.lastIndexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The count view gets only the number as text; for example buy_num 3 shows "3".
        holder.count.setText(dbUserBuyRecordListBean.buy_num + "");
        // Listeners are set again on every bind, which replaces those holding the row's previous
        // record.
        convertView.setOnClickListener(new ToGroupInfoClickListener(this, listView, dbUserBuyRecordListBean));
        holder.buyButton.setOnClickListener(new ToGroupDetailClickListener(this, listView, dbUserBuyRecordListBean));
        holder.detailsButton.setOnClickListener(new ToJoinListClickListener(this, listView, dbUserBuyRecordListBean));
    }


    /**
     * Caches the six child views of one row; createView fills it and bindView reads it.
     */
    class BuyRecordViewHolder {
        DTImageView headImage;
        TextView productName, term, count;
        TextView buyButton, detailsButton;
    }
}

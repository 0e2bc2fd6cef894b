/*
 * Renders rows for records still in progress. createView inflates the row and stores a
 * BuyDoingViewHolder as the view's tag. bindView reads it back to show the product, group id, join
 * count, a fill percentage and the remaining count. Each bind attaches three fresh listeners
 * holding the current bean: one for buying more, one for the join list and one for the whole row.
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
import com.dorsarix.ydb.view.DBProgress;

public class BuyDoingListAdapter implements DTListView.ItemRenderer<DBUserBuyRecordListBean> {

    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {

        View convertView = layoutInflater.inflate(R.layout.view_buy_list_doing, null);
        BuyDoingViewHolder viewHolder = new BuyDoingViewHolder();
        viewHolder.headImage = (DTImageView) convertView.findViewById(R.id.dt_head);
        viewHolder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        viewHolder.term = (TextView) convertView.findViewById(R.id.tv_term);
        viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
        viewHolder.progress = (DBProgress) convertView.findViewById(R.id.db_progress);
        viewHolder.totalCount = (TextView) convertView.findViewById(R.id.tv_total_count);
        viewHolder.overCount = (TextView) convertView.findViewById(R.id.tv_over_count);
        viewHolder.buyGen = (TextView) convertView.findViewById(R.id.tv_buy_gen);
        viewHolder.details = (TextView) convertView.findViewById(R.id.tv_details);

        // bindView casts this tag back, so every row view must come from createView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(DTListView listView, int i, View currentView, DBUserBuyRecordListBean bean, Object o) {

        BuyDoingViewHolder viewHolder = (BuyDoingViewHolder) currentView.getTag();

        viewHolder.headImage.setURL(bean.group_info.product_info.product_img);
        viewHolder.productName.setText(bean.group_info.product_info.product_name);
        viewHolder.term.setText("期        号：" + bean.group_info.group_id);

        String count = "我已参与：" + bean.buy_num + "人次";
        SpannableString style = new SpannableString(count);
        style.setSpan(new ForegroundColorSpan(0xfff61d48), 5, count.lastIndexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.count.setText(bean.buy_num + "");
        // Converting current_count to Double makes the division floating-point, so 30 of 120 gives
        // 25.0 rather than a truncated value. Because the division is done in double, a
        // total_count of 0 yields Infinity or NaN instead of throwing.
        viewHolder.progress.setProgress(Double.valueOf(bean.group_info.current_count) * 100 / bean.group_info
                .total_count);
        viewHolder.totalCount.setText("总需：" + bean.group_info.total_count);

        // The remaining count is total_count minus current_count, so 120 - 30 gives 90. The span
        // starts at 3, just past the three-character prefix, so only the number is coloured.
        SpannableString overCount = new SpannableString("剩余：" + (bean.group_info.total_count - bean.group_info
                .current_count));
        overCount.setSpan(new ForegroundColorSpan(0xff217aff), 3, overCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.overCount.setText(overCount);
        // buyGen and the whole row both send group_info as "detail" to the group detail screen,
        // while details opens the join list with the buy count.
        viewHolder.buyGen.setOnClickListener(new DoingBuyMoreClickListener(this, listView, bean));
        viewHolder.details.setOnClickListener(new DoingJoinListClickListener(this, listView, bean));
        currentView.setOnClickListener(new DoingItemClickListener(this, listView, bean));
    }

    class BuyDoingViewHolder {
        DTImageView headImage;
        TextView productName;
        TextView term;
        TextView count;
        DBProgress progress;
        TextView totalCount;
        TextView overCount;
        TextView buyGen;
        TextView details;
    }
}

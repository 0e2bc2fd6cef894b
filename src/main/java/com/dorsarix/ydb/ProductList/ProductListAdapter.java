/*
 * Renders DBProductGroup items for DTListView. createView builds a DBProductListCellView and
 * caches its child views in a ViewHolder set as the view's tag. bindView reads that tag back and
 * fills the row from one group: image, name, total price, fill percentage, join count and
 * remaining count. It also wires the row tap to the group's detail screen.
 */
package com.dorsarix.ydb.ProductList;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.view.DBProgress;

public class ProductListAdapter implements DTListView.ItemRenderer<DBProductGroup> {

    @Override
    public View createView(DTListView list, LayoutInflater layoutInflater, ViewGroup group) {
        DBProductListCellView v = new DBProductListCellView(list.getContext());
        ViewHolder holder = new ViewHolder();
        holder.imageView = v.getImageView();
        holder.nameView = v.getName();
        holder.priceView = v.getPrice();
        holder.progressView = v.getProgress();
        holder.joinView = v.getJoinView();
        holder.overPlusView = v.getOverPlusView();
        holder.dividerView = v.getSplitee();
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(DTListView list, int i, View view, DBProductGroup group, Object obj) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.imageView.setURL(group.product_info.product_img);
        holder.nameView.setText(group.product_info.product_name);
        // The total in cents is computed before dividing by 100, so unit_price 250 with
        // total_count 10 shows ￥25.
        holder.priceView.setText("￥" + String.valueOf((group.unit_price * group.total_count) / 100));
        // Double.valueOf keeps the division in floating point. For example, current_count 30 of
        // total_count 120 gives 25.0 rather than a truncated integer.
        holder.progressView.setProgress(100 * Double.valueOf(group.current_count) / group.total_count);
        holder.joinView.setText(group.current_count + "人次参与");
        // Only the first row hides the top hairline, so no line shows above the list.
        if (i == 0) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Remaining equals total_count minus current_count, so 120 - 30 shows 90.
        SpannableString spanableInfo = new SpannableString("剩余：\t" + (group.total_count - group.current_count));
        // The color span starts at index 3, just past the three label characters. The tab and the
        // number are colored, while the label is not.
        spanableInfo.setSpan(new ForegroundColorSpan(0xff217aff), 3, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.overPlusView.setText(spanableInfo);
        view.setOnClickListener(new ProductClickListener(this, list, group));
    }

    class ViewHolder {
        DTImageView imageView;
        TextView nameView;
        TextView priceView;
        DBProgress progressView;
        TextView joinView;
        TextView overPlusView;
        TextView dividerView;
    }
}

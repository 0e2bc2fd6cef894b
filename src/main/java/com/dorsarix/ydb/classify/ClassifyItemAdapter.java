/*
 * Backs the product-group list with an ArrayList it owns, which setProducts replaces and
 * appendProducts extends, each then telling the list to redraw. Each row shows the product image
 * and name, a progress bar, the total count and the remaining count. Clicking a row opens that
 * group's detail screen through ProductClickListener. Rows are recycled through a view holder
 * stored in the row's tag.
 */
package com.dorsarix.ydb.classify;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.view.DBProgress;

import java.util.ArrayList;
import java.util.List;

public class ClassifyItemAdapter extends BaseAdapter {
    Context context;
    List<DBProductGroup> products;

    public ClassifyItemAdapter(Context context) {
        this.context = context;
        products = new ArrayList<DBProductGroup>();
    }

    /**
     * The argument's elements are added to the adapter's own list, so later changes to the
     * argument list do not show; null just clears the rows.
     */
    public void setProducts(List<DBProductGroup> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setProducts, this has no null check, so callers must pass a list.
     */
    public void appendProducts(List<DBProductGroup> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ItemViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_classify, null);
            viewHolder = new ItemViewHolder();
            viewHolder.icon = (DTImageView) view.findViewById(R.id.icon);
            viewHolder.buyText = (TextView) view.findViewById(R.id.buy);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.allCount = (TextView) view.findViewById(R.id.all_count);
            viewHolder.remainCount = (TextView) view.findViewById(R.id.shenyu_count);
            viewHolder.progress = (DBProgress) view.findViewById(R.id.progress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        viewHolder.icon.setURL(products.get(i).product_info.product_img);
        viewHolder.name.setText(products.get(i).product_info.product_name);
        // Dividing by total_count / 100 turns the ratio into a percentage: 30 of 200 gives 30 /
        // 2.0 = 15.0. The cast keeps the divisor from being truncated, since 150 / 100 in int math
        // would be 1.
        viewHolder.progress.setProgress(products.get(i).current_count / ((double) (products.get(i).total_count) / 100));
        viewHolder.allCount.setText("总需" + products.get(i).total_count + "人次");
        SpannableString spannableString = new SpannableString("剩余"+ (products.get(i).total_count - products.get(i).current_count));
        // The span starts at index 2, right after the two-character prefix, so only the number is
        // coloured: total 200 and current 30 give 170, coloured from index 2 to 5.
        spannableString.setSpan(new ForegroundColorSpan(0xff499dfb), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.remainCount.setText(spannableString);

        view.setOnClickListener(new ProductClickListener(this,i));

        return view;
    }

    class ItemViewHolder {
        DTImageView icon;
        TextView name;
        TextView allCount;
        TextView remainCount;
        DBProgress progress;
        TextView buyText;
    }
}

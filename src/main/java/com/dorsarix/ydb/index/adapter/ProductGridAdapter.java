/*
 * Backs a grid of product groups. getView reuses a cached row and shows the image, name, tag and a
 * progress bar with its percentage text. It also attaches listeners that open the detail screen or
 * start a purchase. The product list is shared by reference with those listeners and is changed in
 * place by setProducts and addProducts.
 */
package com.dorsarix.ydb.index.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.view.DBProgress;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the caller's list, changed in place. The click listeners index into it by position
     * at click time.
     */
    List<DBProductGroup> products;

    public ProductGridAdapter(Context context, List<DBProductGroup> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Clears before adding, so passing the adapter's own list leaves it empty.
     */
    public void setProducts(List<DBProductGroup> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void addProducts(List<DBProductGroup> products) {

        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater flater = LayoutInflater.from(context);
            convertView = flater.inflate(R.layout.item_grid_main, null);
            ProductGridViewHolder tempViewHolder = new ProductGridViewHolder();
            tempViewHolder.image = (DTImageView) convertView
                    .findViewById(R.id.item_grid_main_dtimg);
            tempViewHolder.name = (TextView) convertView
                    .findViewById(R.id.item_grid_main_name);
            // The row image height is set to half the screen width, once, when the row is
            // inflated.
            tempViewHolder.image.getLayoutParams().height = DisplayUtil
                    .getScreenWidth(context) / 2;

            tempViewHolder.progressText = (TextView)convertView.findViewById(R.id.progress_text);
            tempViewHolder.progress = (DBProgress)convertView.findViewById(R.id.progress);
            tempViewHolder.buyButton = (TextView)convertView.findViewById(R.id.buy_view);
            tempViewHolder.tag = (ImageView)convertView.findViewById(R.id.img_tag);
            convertView.setTag(tempViewHolder);
        }

        ProductGridViewHolder viewHolder = (ProductGridViewHolder) convertView
                .getTag();
        // Tag priority: product_tag 1 first, then a unit_price of exactly 1000; otherwise the tag
        // is hidden but still takes its space.
        if(products.get(position).product_info.product_tag==1){
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.tag.setImageResource(R.mipmap.r_android_biaoqian_jisu1xxhdpi);
        }else{
            if(products.get(position).unit_price==1000){
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setImageResource(R.mipmap.r_android_biaoqian_shiyuan1xxhdpi);
            }else{
                viewHolder.tag.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.image.setURL(products.get(position).product_info.product_img);
        viewHolder.name.setText(products.get(position).product_info.product_name);
        // The percentage is current_count divided by one hundredth of total_count: 30 of 120 gives
        // 30 / 1.2 = 25. With a total_count of 0, double division gives infinity or NaN, not an
        // exception.
        viewHolder.progress.setProgress(((double)products.get(position).current_count) / (((double)products.get(position).total_count) / 100));
        // The text reads the value back from the progress view, so it shows whatever DBProgress
        // stored.
        SpannableString spText = new SpannableString("揭晓进度\t" + viewHolder.progress.getProgress() + "%");
        // The span starts at 4, just after the four characters "揭晓进度", so the tab, the number and
        // the percent sign are blue.
        spText.setSpan(new ForegroundColorSpan(0xff499dfb), 4, spText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.progressText.setText(spText);
        // New listeners on each bind keep a recycled row tied to the position it now shows.
        convertView.setOnClickListener(new ProductItemClickListener(this, position));
        viewHolder.buyButton.setOnClickListener(new BuyButtonClickListener(this, position));
        return convertView;
    }

    class ProductGridViewHolder {

        DTImageView image;
        TextView name;
        TextView progressText;
        DBProgress progress;
        TextView buyButton;
        ImageView tag;
    }

    public List<DBProductGroup> getProducts() {
        return products;
    }

}

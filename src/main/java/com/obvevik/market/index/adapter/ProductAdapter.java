/*
 * Binds product records to list cells, each showing a half-width square image, a name and a yuan
 * price; tapping a cell opens that product's detail screen through ProductClickListener. Cells are
 * recycled with a ViewHolder kept in the view tag, and the image is sized only when a cell is
 * first inflated.
 */
package com.obvevik.market.index.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品列表adapter
 */
public class ProductAdapter extends BaseAdapter {


    public ProductAdapter(Context context, List<MProduct> products) {
        this.context = context;
        this.products = products;
    }

    Context context;

    //数据
    List<MProduct> products;

    /**
     * Empties the adapter's own list, copies the given products into it, then asks the list view
     * to redraw.
     */
    public void setProducts(List<MProduct> products){
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflating the layout and finding the child views happen only for a fresh cell; a
        // recycled cell reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_goods, null);
            holder.image = (DTImageView)convertView.findViewById(R.id.dt_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_money);

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Half of the screen width less 1 dp, by integer division. For example, a 1080 px
            // screen with 1 dp = 3 px gives (1080 - 3) / 2 = 538, and the height copies it to make
            // a square.
            params.width =  (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(1.0F)) / 2;
            params.height = params.width;
            holder.image.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.image.setURL(products.get(position).product_img);
        holder.nameView.setText(products.get(position).product_name);

        // Fen show only when there are some: 1999 shows as "￥19.99", 399900 as "￥3999".
        SpannableString ss = new SpannableString("￥"+BigDecimal.valueOf(products.get(position).actual_price, 2).stripTrailingZeros().toPlainString()); //价格以分为单位,显示的时候以元为单位
// 将货币符号的字号设为12dp
        ss.setSpan(new AbsoluteSizeSpan(12,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(ss);

        // A new listener on each bind captures the current position, so a recycled cell opens the
        // product it now shows.
        convertView.setOnClickListener(new ProductClickListener(this, position));

        return convertView;
    }

    class ViewHolder {

        DTImageView image;
        TextView nameView;
        TextView  priceView;
    }
}

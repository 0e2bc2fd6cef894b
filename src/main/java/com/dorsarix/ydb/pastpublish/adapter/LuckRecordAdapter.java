/*
 * Feeds a list view with winning-record rows, one DBProduct per row. Each row inflates
 * fragment_luck_record and caches its child views in a LuckRecordHolder. The list given to the
 * constructor is kept and refilled in place by setData. The two row click listeners read that list
 * and the uid back through the adapter's package-visible fields, so a stored row index always
 * resolves against the current list contents.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBProduct;

import java.util.List;

public class LuckRecordAdapter extends BaseAdapter {

    Context context;
    /**
     * This user id is passed unchanged to the look-details screen as the "uid" extra.
     */
    int uid;
    /**
     * The list reference is shared with the caller, and getData returns it as is.
     */
    List<DBProduct> products;

    public LuckRecordAdapter(Context context, int uid,
            List<DBProduct> products) {
        this.products = products;
        this.uid = uid;
        this.context = context;
    }

    /**
     * Refills the held list instead of replacing the reference, so a caller that kept the list
     * from getData sees the new items. The argument must not be that same list, because clear()
     * would empty it before addAll copies from it.
     */
    public void setData(List<DBProduct> products) {
        this.products.clear();
        this.products.addAll(products);
        this.notifyDataSetChanged();
    }

    public List<DBProduct> getData() {
        return products;
    }

    /**
     * The row count follows the held list directly, so a change made to it without setData only
     * appears after the next notify.
     */
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int Arg0) {

        return null;
    }

    @Override
    public long getItemId(int Arg0) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup Arg2) {

        LuckRecordHolder holder;

        // A new row inflates the layout and looks up its views once. A recycled row takes the
        // holder stored in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_luck_record, null);
            holder = new LuckRecordHolder();
            holder.image = (DTImageView) convertView
                    .findViewById(R.id.dt_image);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            holder.luckyNumber = (TextView) convertView
                    .findViewById(R.id.tv_luck_number);
            holder.publishTime = (TextView) convertView
                    .findViewById(R.id.tv_publish_time);
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.details = (TextView) convertView
                    .findViewById(R.id.tv_details);
            convertView.setTag(holder);
        } else {
            holder = (LuckRecordHolder) convertView.getTag();
        }

        // Every view is rebound on each call, because a recycled row would otherwise keep showing
        // the previous item's data.
        holder.image.setURL(products.get(position).product_info.product_img);
        holder.productName
                .setText(products.get(position).product_info.product_name);
        holder.luckyNumber.setText("幸运号码："
                + products.get(position).lucky_num);
        // DisplayUtil.formatDate renders the publish time down to milliseconds, after the fixed
        // label prefix.
        holder.publishTime.setText("揭晓时间："
                + DisplayUtil.formatDate(products.get(position).publish_time,
                "yyyy-MM-dd HH:mm:ss:SSS"));
        // The group id is shown as the term, after the label text.
        holder.term.setText("期        号："
                + products.get(position).group_id);

        SpannableString ss = new SpannableString("TA已参与："
                + products.get(position).buy_num + "人次");
        ss.setSpan(new ForegroundColorSpan(-647861), 6, 6
                + ("" + products.get(position).buy_num).length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.count.setText(products.get(position).buy_num + "");
        // Both listeners are created again on every bind, so a recycled row never keeps the click
        // target of the position it showed before.
        holder.details.setOnClickListener(new LuckRecordLookDetailsListener(this, position));//查看详情

        convertView.setOnClickListener(new LuckRecordDetailClickListener(this, position));//商品详情

        return convertView;
    }

    /**
     * Caches the seven child views of one inflated row. It is stored as that row's tag.
     */
    class LuckRecordHolder {
        DTImageView image;
        TextView productName;
        TextView luckyNumber;
        TextView publishTime;
        TextView term;
        TextView count;
        TextView details;

    }
}

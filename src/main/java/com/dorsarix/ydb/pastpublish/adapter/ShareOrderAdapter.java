/*
 * Feeds a list view with share-order rows, one DBOtherUserShareOrder per row. Each row inflates
 * fragment_share_order and caches its children in a ShareOrderHolder. Text fields are bound
 * directly, and the participation count is wrapped in a coloured span. Up to four image slots and
 * a total-count badge are shown or hidden according to the length of img_list. The userInfo passed
 * to the constructor is shared by every row, and ShareOrderClickListener reads it together with
 * orders when a row is tapped.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;

import java.util.List;

public class ShareOrderAdapter extends BaseAdapter {

    Context context;
    /**
     * Every order in this list belongs to this one user. ShareOrderClickListener copies its
     * avatar, nickname and uid into the order it opens.
     */
    DBGroupUserInfo userInfo;
    /**
     * The list reference is shared with the caller and refilled in place by setData.
     */
    List<DBOtherUserShareOrder> orders;

    public ShareOrderAdapter(Context context, DBGroupUserInfo userInfo, List<DBOtherUserShareOrder> orders) {
        this.context = context;
        this.orders = orders;
        this.userInfo = userInfo;
    }

    /**
     * Refills the held list in place. The argument must not be the held list itself, because
     * clear() would empty it before addAll runs.
     */
    public void setData(List<DBOtherUserShareOrder> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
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

        ShareOrderHolder holder;

        // A new row inflates the layout and resolves all child views once. A recycled row reuses
        // the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_share_order, null);

            holder = new ShareOrderHolder();
            holder.theme = (TextView) convertView.findViewById(R.id.tv_theme);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.details = (TextView) convertView
                    .findViewById(R.id.tv_details);

            holder.imageLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_image);

            holder.image1 = (DTImageView) convertView.findViewById(R.id.dt_1);
            holder.image2 = (DTImageView) convertView.findViewById(R.id.dt_2);
            holder.image3 = (DTImageView) convertView.findViewById(R.id.dt_3);
            holder.image4 = (DTImageView) convertView.findViewById(R.id.dt_4);
            holder.imageCountLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_image_count);
            holder.imageCount = (TextView) convertView
                    .findViewById(R.id.tv_image_count);

            convertView.setTag(holder);
        } else {
            holder = (ShareOrderHolder) convertView.getTag();
        }

        holder.theme.setText(orders.get(position).theme);
        // The creation time is shown to the second, unlike the millisecond format used for winning
        // records.
        holder.time.setText(DisplayUtil.formatDate(orders.get(position).created_time, "yyyy-MM-dd HH:mm:ss"));
        holder.productName.setText(orders.get(position).product_name);
        holder.term.setText("期号：" + orders.get(position).group_id);

        // The span starts after the five-character label and covers the digits of current_count.
        // For example, a count of 12 gives indexes 5 to 7, so only "12" is coloured and the
        // trailing unit text is not.
        SpannableString ss = new SpannableString("本期参与："
                + orders.get(position).current_count + "人次");
        ss.setSpan(new ForegroundColorSpan(-647861), 5, 5
                + ("" + orders.get(position).current_count).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.count.setText(ss);

        holder.details.setText(orders.get(position).detail);

        // img_list must not be null, because its length is read directly. Every branch sets the
        // visibility of all four slots and the badge, since a recycled row may have shown a
        // different number of images. With one to four images, that many slots are filled in
        // order.
        if (orders.get(position).img_list.length == 1) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image1.setURL(orders.get(position).img_list[0]);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountLayout.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 2) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image1.setURL(orders.get(position).img_list[0]);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image2.setURL(orders.get(position).img_list[1]);
            holder.image3.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountLayout.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 3) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.VISIBLE);
            holder.image1.setURL(orders.get(position).img_list[0]);
            holder.image2.setURL(orders.get(position).img_list[1]);
            holder.image3.setURL(orders.get(position).img_list[2]);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountLayout.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 4) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.VISIBLE);
            holder.image4.setVisibility(View.VISIBLE);
            holder.image1.setURL(orders.get(position).img_list[0]);
            holder.image2.setURL(orders.get(position).img_list[1]);
            holder.image3.setURL(orders.get(position).img_list[2]);
            holder.image4.setURL(orders.get(position).img_list[3]);
            holder.imageCountLayout.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length > 4) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.VISIBLE);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountLayout.setVisibility(View.VISIBLE);
            holder.image1.setURL(orders.get(position).img_list[0]);
            holder.image2.setURL(orders.get(position).img_list[1]);
            holder.image3.setURL(orders.get(position).img_list[2]);

            holder.imageCount.setText("共" + orders.get(position).img_list.length + "张");
        } else {
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountLayout.setVisibility(View.GONE);
        }

        // A fresh listener is built on each bind, so the tap always uses the position this view
        // was bound to most recently.
        convertView.setOnClickListener(new ShareOrderClickListener(this, position));

        return convertView;
    }

    /**
     * Holds the cached child views of one share-order row.
     */
    class ShareOrderHolder {
        TextView theme, time, productName, term, count, details;

        LinearLayout imageLayout;
        DTImageView image1, image2, image3, image4;
        RelativeLayout imageCountLayout;
        TextView imageCount;
    }
}

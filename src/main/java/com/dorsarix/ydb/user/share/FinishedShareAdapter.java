/*
 * Binds the user's finished share posts to list rows: theme, time, product, group, participant
 * count, detail and up to four image thumbnails. Rows are reused through FinishedShareViewHolder,
 * so every bind resets the views whose visibility changes from post to post. updateShares replaces
 * the contents in place and redraws the list. Each row's tap goes to an
 * OtherShareOrderClickListener made for that row's post.
 */
package com.dorsarix.ydb.user.share;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FinishedShareAdapter extends BaseAdapter {

    Context context;
    private List<DBOtherUserShareOrder> shares;

    public FinishedShareAdapter(Context context, List<DBOtherUserShareOrder> shares) {
        this.context = context;
        this.shares = shares;
    }

    public void updateShares(List<DBOtherUserShareOrder> shares) {
        // Clears and refills the list passed to the constructor instead of replacing the
        // reference, so the adapter keeps working on the same list object.
        this.shares.clear();
        this.shares.addAll(shares);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are never looked up by item or id; taps are handled by the listener attached in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinishedShareViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_finish_share, null);
            holder = new FinishedShareViewHolder();
            holder.themeText = (TextView) convertView.findViewById(R.id.tv_theme);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.productNameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.termText = (TextView) convertView.findViewById(R.id.tv_term);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            holder.detailsText = (TextView) convertView.findViewById(R.id.tv_details);
            holder.image1 = (DTImageView) convertView.findViewById(R.id.dt_1);
            holder.image2 = (DTImageView) convertView.findViewById(R.id.dt_2);
            holder.image3 = (DTImageView) convertView.findViewById(R.id.dt_3);
            holder.image4 = (DTImageView) convertView.findViewById(R.id.dt_4);
            holder.imageCountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image_count);
            holder.imageCountText = (TextView) convertView.findViewById(R.id.tv_image_count);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image);
            // four square thumbnails across the screen width
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            // Subtracts 20dp of margin and three 4dp gaps from the screen width, then divides by
            // four. With a width of 1080, dpToPx(20) = 60 and dpToPx(4) = 12, the height is (1080
            // - 60 - 36) / 4 = 246.
            params.height = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(20) - DisplayUtil.dpToPx(4) * 3) / 4;
            holder.imageLayout.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (FinishedShareViewHolder) convertView.getTag();
        }
        DBOtherUserShareOrder share = shares.get(position);
        // A reused row may still show the previous post's second and third images, so both are
        // hidden first and shown again below only when this post has them.
        holder.image2.setVisibility(View.INVISIBLE);
        holder.image3.setVisibility(View.INVISIBLE);
        holder.themeText.setText(share.theme);
        // created_time is taken as milliseconds since the epoch and formatted in the device's
        // default time zone.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(share.created_time)));
        holder.productNameText.setText(share.product_name);
        holder.termText.setText("期号:" + share.group_id);
        SpannableString ss = new SpannableString("本期参与:" + share.current_count + "人次");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff61d4b);
        // The span starts after the five-character prefix and ends before the two-character
        // suffix, so only the count is coloured. For 12 the text has length 9 and the span covers
        // indices 5 to 7.
        ss.setSpan(colorSpan, 5, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.countText.setText(ss);
        holder.detailsText.setText(share.detail);
        // img_list needs at least one entry, because the first thumbnail is always read.
        holder.image1.setURL(share.img_list[0]);
        if (share.img_list.length > 1) {
            holder.image2.setVisibility(View.VISIBLE);
            holder.image2.setURL(share.img_list[1]);
        }
        if (share.img_list.length > 2) {
            holder.image3.setVisibility(View.VISIBLE);
            holder.image3.setURL(share.img_list[2]);
        }
        // One to three images hide both the fourth slot and the counter. Exactly four show the
        // fourth image. Five or more replace the fourth slot with a total label; for example, 7
        // images show 共7张.
        if (share.img_list.length <= 3) {
            holder.imageCountLayout.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
        } else if (share.img_list.length == 4) {
            holder.imageCountLayout.setVisibility(View.GONE);
            holder.image4.setVisibility(View.VISIBLE);
            holder.image4.setURL(share.img_list[3]);
        } else {
            holder.imageCountLayout.setVisibility(View.VISIBLE);
            holder.image4.setVisibility(View.GONE);
            holder.imageCountText.setText("共" + share.img_list.length + "张");
        }
        // A new listener is attached on every bind, so a reused row opens the post it now shows.
        convertView.setOnClickListener(new OtherShareOrderClickListener(this, share));
        return convertView;
    }

    /**
     * Stored as the row's tag, so a reused row skips the findViewById lookups.
     */
    class FinishedShareViewHolder {
        TextView themeText;
        TextView timeText;
        TextView productNameText;
        TextView termText;
        TextView countText;
        TextView detailsText;
        DTImageView image1;
        DTImageView image2;
        DTImageView image3;
        DTImageView image4;
        RelativeLayout imageCountLayout;
        TextView imageCountText;
        LinearLayout imageLayout;
    }


}

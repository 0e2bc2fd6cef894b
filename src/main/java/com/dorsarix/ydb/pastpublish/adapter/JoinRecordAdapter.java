/*
 * Shows a user's join records as list rows, one layout per record group_status. getView binds each
 * row from the records list through a cached view holder. Status 1 is in progress, 2 is awaiting
 * reveal, 3 is revealed and 4 is refund. It shows one of three sub-layouts and attaches
 * position-bound click listeners that open the product group detail screen with different extras.
 * Rows are reused, so each branch sets the visibility of the parts it touches.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.view.DBProgress;

import java.util.List;

public class JoinRecordAdapter extends BaseAdapter {

    /**
     * Shared with every click listener, which reads entries by position at click time.
     */
    List<DBUserBuyRecordListBean> records;
    /**
     * Compared with the revealed record's lucky user uid to choose between the won badge and the
     * winner's name.
     */
    int userId;
    Context context;

    public JoinRecordAdapter(Context context, List<DBUserBuyRecordListBean> records, int userId) {
        this.records = records;
        this.userId = userId;
        this.context = context;
    }

    /**
     * Empties this adapter's own list, copies the given records into it and redraws the list.
     */
    public void replaceData(List<DBUserBuyRecordListBean> records) {
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    public List<DBUserBuyRecordListBean> getRecords() {
        return records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    /**
     * Listeners read records directly instead of going through getItem.
     */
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
        JoinRecordViewHolder holder;
        // A new row is inflated once and its child views are cached in a holder kept as the view's
        // tag; reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join_record, null);
            holder = new JoinRecordViewHolder();
            holder.headImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head_image);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.head = (DTImageView) convertView.findViewById(R.id.dt_head);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.details = (TextView) convertView.findViewById(R.id.tv_details);

            holder.doingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_doing);
            holder.progress = (DBProgress) convertView.findViewById(R.id.db_progress);
            holder.totalCount = (TextView) convertView.findViewById(R.id.tv_total_count);
            holder.overCount = (TextView) convertView.findViewById(R.id.tv_over_count);
            holder.buyAgain = (TextView) convertView.findViewById(R.id.tv_buy_gen);

            holder.comingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_coming);
            holder.buy = (TextView) convertView.findViewById(R.id.tv_buy);

            holder.prizeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_huojiang);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.buyBuy = (TextView) convertView.findViewById(R.id.tv_buy_buy);
            convertView.setTag(holder);
        } else {
            holder = (JoinRecordViewHolder) convertView.getTag();
        }
        // The product image is set for every status before the status-specific layout is chosen.
        holder.head.setURL(records.get(position).group_info.product_info.product_img);
        // Status 1, in progress: shows the progress layout and hides the others.
        if (records.get(position).group_status == 1) {
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.prizeLayout.setVisibility(View.GONE);
            holder.status.setText("进行中");
            // Double.valueOf makes the division floating point; for example current 30 of total
            // 120 gives 100.0 * 30 / 120 = 25.0.
            holder.progress.setProgress(100.0 * Double.valueOf(records.get(position).group_info.current_count) / records.get(position).group_info.total_count);
            holder.totalCount.setText("总需： " + records.get(position).group_info.total_count);

            // The remaining count is total minus current; with 120 and 30 the text ends in 90.
            SpannableString word1 = new SpannableString("剩余：" + (records.get(position).group_info.total_count - records.get(position).group_info.current_count));
            // The colour span starts after the 3-character prefix and covers the digits of the
            // remaining count; for 90 it runs from 3 to 5.
            word1.setSpan(new ForegroundColorSpan(0xff499dfb), 3, 3 + ((records.get(position).group_info.total_count - records.get(position).group_info.current_count) + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.overCount.setText(word1);
            holder.image.setVisibility(View.GONE);
            // Listeners are created on every bind with the current position, so a reused row never
            // acts on the record it showed before.
            convertView.setClickable(true);
            holder.buyAgain.setOnClickListener(new JoinRecordBuyClickListener(this, position));
            convertView.setOnClickListener(new JoinRecordDetailClickListener(this, position));
        } else if (records.get(position).group_status == 2) {
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.VISIBLE);
            holder.prizeLayout.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("即将揭晓");
            convertView.setClickable(true);
            holder.buy.setOnClickListener(new JoinRecordOpenGroupClickListener(this, position));
            convertView.setOnClickListener(new JoinRecordOpenGroupAltClickListener(this, position));
        } else if (records.get(position).group_status == 3) {
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.prizeLayout.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("已揭晓");
            if (userId == records.get(position).lucky_user_info.uid) {
                holder.name.setText("已中奖");
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setBackgroundResource(R.mipmap.r_android_ta_xingyunzhixing);
            } else {
                // The prefix, including its trailing space, is 5 characters long. It is coloured
                // grey from 0 to 5 and the nickname blue from 5 on; the nickname "Amy" spans 5 to
                // 8.
                SpannableString word1 = new SpannableString("获奖者： " + records.get(position).lucky_user_info.nickname);
                word1.setSpan(new ForegroundColorSpan(0xff898989), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                word1.setSpan(new ForegroundColorSpan(0xff499dfb), 5, 5 + records.get(position).lucky_user_info.nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.name.setText(word1);
                holder.image.setVisibility(View.GONE);
            }
            convertView.setClickable(true);
            holder.buyBuy.setVisibility(View.VISIBLE);
            holder.buyBuy.setOnClickListener(new JoinRecordRebuyClickListener(this, position));
            convertView.setOnClickListener(new JoinRecordRevealedClickListener(this, position));
        } else if (records.get(position).group_status == 4) {
            convertView.setClickable(false);
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.prizeLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            if (records.get(position).record_status == 7) {
                holder.name.setText("退款中");
                holder.buyBuy.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
            } else if (records.get(position).record_status == 8) {
                holder.name.setText("已退款");
                holder.buyBuy.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
            }
        }
        // Name, issue number and buy count are filled for every status, after the status branches.
        holder.productName.setText(records.get(position).group_info.product_info.product_name);
        holder.term.setText("期号：" + records.get(position).group_info.group_id);
        holder.count.setText(records.get(position).buy_num + "");
        // The details link is bound on every row whatever its status.
        holder.details.setOnClickListener(new JoinRecordDetailsListClickListener(this, position));
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag; the field comments name the part
     * each shows.
     */
    class JoinRecordViewHolder {
        RelativeLayout headImageLayout;
        ImageView image;
        DTImageView head; // 商品图片
        TextView status; // 状态
        TextView productName; // 商品名称
        TextView term; // 期号
        TextView count; // 参与次数
        TextView details; // 参与详单

        RelativeLayout doingLayout; // 进行中layout
        DBProgress progress; // 进度条
        TextView totalCount; // 总需
        TextView overCount; // 剩余
        TextView buyAgain; // 购买

        RelativeLayout comingLayout; // 即将揭晓layout
        TextView buy; // 查看商品

        RelativeLayout prizeLayout; // 已经揭晓layout
        TextView name; // 中奖人姓名
        TextView buyBuy;
    }
}

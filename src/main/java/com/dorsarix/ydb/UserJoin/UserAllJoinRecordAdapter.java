/*
 * Renders a user's join records as rows of a DTListView. createView inflates the row layout once
 * and caches its subviews in an AllJoinRecordHolder stored as the view's tag. bindView reads that
 * holder back and picks a panel by group_status: 1 shows progress and counts, 2 shows the pending
 * panel, 3 shows the winner panel, and 4 shows refund text chosen by record_status. Each status
 * sets its own click listeners, built fresh around the current bean on every bind.
 */
package com.dorsarix.ydb.UserJoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.DBProgress;

public class UserAllJoinRecordAdapter implements DTListView.ItemRenderer<DBUserBuyRecordListBean> {

    /**
     * The layout is inflated with a null parent, so the list supplies the layout params. Every
     * subview is looked up once here, so rebinding a recycled row does not repeat findViewById.
     */
    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_user_all_join_record, null);
        AllJoinRecordHolder holder = new AllJoinRecordHolder();
        holder.headImageLayout = (RelativeLayout) view.findViewById(R.id.rl_head_image);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
        holder.headView = (DTImageView) view.findViewById(R.id.dt_head);
        holder.statusView = (TextView) view.findViewById(R.id.tv_status);
        holder.productNameView = (TextView) view.findViewById(R.id.tv_product_name);
        holder.termView = (TextView) view.findViewById(R.id.tv_term);
        holder.countView = (TextView) view.findViewById(R.id.tv_count);
        holder.detailsView = (TextView) view.findViewById(R.id.tv_details);

        holder.doingLayout = (RelativeLayout) view.findViewById(R.id.rl_doing);
        holder.progressView = (DBProgress) view.findViewById(R.id.db_progress);
        holder.totalCountView = (TextView) view.findViewById(R.id.tv_total_count);
        holder.overCountView = (TextView) view.findViewById(R.id.tv_over_count);
        holder.buyGenView = (TextView) view.findViewById(R.id.tv_buy_gen);

        holder.comingLayout = (RelativeLayout) view.findViewById(R.id.rl_coming);
        holder.buyView = (TextView) view.findViewById(R.id.tv_buy);

        holder.huojiangLayout = (RelativeLayout) view.findViewById(R.id.rl_huojiang);
        holder.winnerNameView = (TextView) view.findViewById(R.id.tv_name);
        holder.buyBuyView = (TextView) view.findViewById(R.id.tv_buy_buy);

        holder.lineView = (TextView) view.findViewById(R.id.line);

        // bindView casts the tag back to AllJoinRecordHolder, so only views built by this method
        // can be bound.
        view.setTag(holder);
        return view;
    }

    /**
     * Recycled rows keep whatever the last bind set, so each status branch sets the visibility of
     * the doing, coming and winner panels explicitly. The fields shared by all statuses are
     * written after the branches.
     */
    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyRecordListBean bean, Object context) {
        AllJoinRecordHolder holder = (AllJoinRecordHolder) view.getTag();
        // The uid is turned into a string so that the status 3 branch can compare it as text with
        // the winner's uid.
        String myUid = YApplication.instance.getComponent(UserManager.class).getUser().getUid() + "";

        holder.headView.setURL(bean.group_info.product_info.product_img);

        if (bean.group_status == 1) {
            holder.doingLayout.setVisibility(View.VISIBLE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.huojiangLayout.setVisibility(View.GONE);

            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("进行中");

            // Double.valueOf forces floating-point division. For example, current 30 of total 120
            // gives 100 * 30.0 / 120 = 25.0, where integer division would drop the fraction.
            double progress = 100 * Double.valueOf(bean.group_info.current_count) / bean.group_info.total_count;
            holder.progressView.setProgress(progress);

            holder.totalCountView.setText("总需： " + bean.group_info.total_count);

            String content = "剩余：" + (bean.group_info.total_count - bean.group_info.current_count);
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff499dfb);
            // The span starts at 3, the length of the "剩余：" prefix, and ends after the digits of
            // the remaining count. For example, total 120 and current 30 give "剩余：90", which
            // colors characters 3 to 5, only the number.
            spannableString.setSpan(colorSpan, 3, (bean.group_info.total_count - bean.group_info.current_count + "").length() + 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.overCountView.setText(spannableString);

            holder.imageView.setVisibility(View.GONE);

            view.setClickable(true);

            // The inner button opens the detail screen with the buy flag, while a click anywhere
            // else on the row opens it without the flag.
            holder.buyGenView.setOnClickListener(new BuyDetailClickListener(this, listView, bean));

            view.setOnClickListener(new GroupDetailClickListener(this, listView, bean));

        } else if (bean.group_status == 2) {
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.VISIBLE);
            holder.huojiangLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("即将揭晓");

            view.setClickable(true);
            // The buy button here opens the detail screen by product id and group id, not by
            // passing group_info.
            holder.buyView.setOnClickListener(new ProductGroupClickListener(this, listView, bean));

            view.setOnClickListener(new BackGroupDetailClickListener(this, listView, bean));

        } else if (bean.group_status == 3) {
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.huojiangLayout.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("已揭晓");

            // Both uids are compared as strings, so a numeric uid and its text form match.
            if (TextUtils.equals(myUid, bean.lucky_user_info.uid + "")) {
                holder.winnerNameView.setText("已中奖");
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.r_android_ta_xingyunzhixing);
            } else {
                String content = "获奖者： " + bean.lucky_user_info.nickname;
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xff898989);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xff499dfb);
                // The prefix "获奖者： " is 5 characters and stays gray, and the nickname after it is
                // blue. For example, a 3-character nickname is colored from 5 to 8.
                spannableString.setSpan(colorSpan1, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan2, 5, bean.lucky_user_info.nickname.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.winnerNameView.setText(spannableString);
                holder.imageView.setVisibility(View.GONE);
            }

            view.setClickable(true);
            holder.buyBuyView.setVisibility(View.VISIBLE);
            holder.buyBuyView.setOnClickListener(new BackProductDetailClickListener(this, listView, bean));

            view.setOnClickListener(new DoingGroupDetailClickListener(this, listView, bean));

        } else if (bean.group_status == 4) {
            // Row clicks are turned off in this status, and no row listener is set in this branch.
            view.setClickable(false);
            holder.doingLayout.setVisibility(View.GONE);
            holder.comingLayout.setVisibility(View.GONE);
            holder.huojiangLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            // record_status 7 and 8 choose the refund text, and both hide the buy-again button and
            // the status label.
            if (bean.record_status == 7) {
                holder.winnerNameView.setText("退款中");
                holder.buyBuyView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            } else if (bean.record_status == 8) {
                holder.winnerNameView.setText("已退款");
                holder.buyBuyView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
        }

        // These fields are filled for every status, after the status-specific panels.
        holder.productNameView.setText(bean.group_info.product_info.product_name);

        holder.termView.setText("期        号：" + bean.group_info.group_id);

        // buy_num is turned into a String because TextView.setText(int) would treat an int as a
        // string resource id.
        holder.countView.setText("" + bean.buy_num);

        // The details listener also receives the current uid, along with the row's bean.
        holder.detailsView.setOnClickListener(new BackLookDetailsClickListener(this, listView, bean, myUid));
    }

    /**
     * Holds the row's subviews grouped by panel: common fields, the in-progress panel, the pending
     * panel and the winner panel.
     */
    class AllJoinRecordHolder {
        RelativeLayout headImageLayout;
        ImageView imageView;
        DTImageView headView;
        TextView statusView;
        TextView productNameView;
        TextView termView;
        TextView countView;
        TextView detailsView;

        RelativeLayout doingLayout;
        DBProgress progressView;
        TextView totalCountView;
        TextView overCountView;
        TextView buyGenView;

        RelativeLayout comingLayout;
        TextView buyView;

        RelativeLayout huojiangLayout;
        TextView winnerNameView;
        TextView buyBuyView;

        TextView lineView;
    }
}

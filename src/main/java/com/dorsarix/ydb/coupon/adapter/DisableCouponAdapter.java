/*
 * Binds disabled coupons to rows of the history list. The activity hands in a list that this
 * adapter keeps and refills in place through replaceCoupons, and notifyDataSetChanged tells the
 * list to redraw. Each row shows one of two displays by coupon type: type 1 shows a money amount,
 * while types 2 and 3 show a discount split into two digits with an optional cap. A status icon is
 * chosen from use_time.
 */
package com.dorsarix.ydb.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.List;

/**
 * 历史优惠券页面适配器
 */

public class DisableCouponAdapter extends BaseAdapter {

    private Context context;
    private List<DBCoupon> coupons;

    public DisableCouponAdapter(Context context, List<DBCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Clears and refills the kept list rather than swapping references, so the list given to the
     * constructor must be mutable.
     */
    public void replaceCoupons(List<DBCoupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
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

        DisableCouponViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_disable_coupon, null);
            viewHolder = new DisableCouponViewHolder();

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_my_discunt);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_my_discunt_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_my_discunt_time);
            viewHolder.ruleView = (TextView) convertView.findViewById(R.id.tv_my_discunt_rule);

            viewHolder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_discunt_money);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_my_discunt_money);

            viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_zhe);
            viewHolder.integerView = (TextView) convertView.findViewById(R.id.tv_zhengshu);
            viewHolder.decimalView = (TextView) convertView.findViewById(R.id.tv_xiaoshu);
            viewHolder.maxValueView = (TextView) convertView.findViewById(R.id.tv_max_value);

            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_disable_type);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (DisableCouponViewHolder) convertView.getTag();
        }


        // Each branch sets the visibility of the layouts it uses, because a recycled row may still
        // carry the other type's settings.
        if (coupons.get(position).type == 1) {
            viewHolder.container.setBackgroundResource(R.mipmap.r_android_discunt_shixiaoyuanbao);
            viewHolder.moneyLayout.setVisibility(View.VISIBLE);
            viewHolder.discountLayout.setVisibility(View.GONE);
            viewHolder.maxValueView.setVisibility(View.GONE);
            viewHolder.nameView.setText(coupons.get(position).name);
            // Both ends of the validity range are formatted by DisplayUtil with the pattern
            // yyyy.MM.dd.
            viewHolder.timeView.setText("限" +
                    DisplayUtil.formatDate(coupons.get(position).valid_start, "yyyy.MM.dd")
                    + "~" + DisplayUtil.formatDate(coupons.get(position).valid_end, "yyyy.MM.dd") + "使用");
            // Integer division by 100 truncates, so any threshold below 100 counts as none: 99
            // gives 0 and the any-amount text, while 5000 gives 50.
            if (coupons.get(position).threshold / 100 == 0) {
                viewHolder.ruleView.setText("购物满任意金额可用");
            } else {
                viewHolder.ruleView.setText("购物满" + coupons.get(position).threshold / 100 + "可用");
            }
            // Shown as value / 100, truncated: 1999 displays 19.
            viewHolder.moneyView.setText(coupons.get(position).value / 100 + "");

        } else if (coupons.get(position).type == 2 || coupons.get(position).type == 3) {
            viewHolder.container.setBackgroundResource(R.mipmap.r_android_discunt_shixiaoka);
            viewHolder.moneyLayout.setVisibility(View.GONE);
            viewHolder.discountLayout.setVisibility(View.VISIBLE);

            viewHolder.nameView.setText(coupons.get(position).name);
            viewHolder.timeView.setText("限" +
                    DisplayUtil.formatDate(coupons.get(position).valid_start, "yyyy.MM.dd")
                    + "~" + DisplayUtil.formatDate(coupons.get(position).valid_end, "yyyy.MM.dd") + "使用");

            if (coupons.get(position).threshold / 100 == 0) {
                viewHolder.ruleView.setText("购物满任意金额可用");
            } else {
                viewHolder.ruleView.setText("购物满" + coupons.get(position).threshold / 100 + "可用");
            }
            // The cap line appears only when max_value is at least 100: 250 shows 2, and 80 hides
            // the line.
            if (coupons.get(position).max_value / 100 == 0) {
                viewHolder.maxValueView.setVisibility(View.GONE);
            } else {
                viewHolder.maxValueView.setVisibility(View.VISIBLE);
                viewHolder.maxValueView.setText("最高抵扣" + coupons.get(position).max_value / 100);
            }

            // The discount digits come from 100 minus value. Value 15 gives 85, shown as 8 and 5;
            // value 30 gives 70, shown as 7 and 0.
            int valueZhe = 100 - coupons.get(position).value;

            viewHolder.integerView.setText(valueZhe / 10 + "");
            viewHolder.decimalView.setText(valueZhe % 10 + "");


        }

        // use_time is parsed as a long. A positive value picks one status icon; zero or less picks
        // the other.
        long useTime = Long.parseLong(coupons.get(position).use_time);
        if (useTime > 0) {
            viewHolder.typeIcon.setImageResource(R.mipmap.r_android_discunt_shiyong);
        } else {
            viewHolder.typeIcon.setImageResource(R.mipmap.r_android_discunt_guoqi);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips repeated findViewById calls on recycled rows.
     */
    class DisableCouponViewHolder {

        RelativeLayout container;
        TextView nameView;
        TextView timeView;
        TextView ruleView;

        LinearLayout moneyLayout;
        TextView moneyView;

        LinearLayout discountLayout;
        TextView integerView;
        TextView decimalView;
        TextView maxValueView;

        ImageView typeIcon;
    }
}

/*
 * Binds the coupon list loaded by DBCouponActivity to rows. getView inflates a row only when no
 * recycled view is given, then fills it in two passes by coupon type. The first pass sets the
 * background, name, validity and value display, with money for type 1 and discount digits for
 * types 2 and 3, each with its own text colour. The second pass sets the threshold rule and the
 * cap line. The last row also shows the entry to the history screen.
 */
package com.dorsarix.ydb.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.List;

/**
 * 处理我的优惠 券页面的adapter
 */

public class MyCouponAdapter extends BaseAdapter {

    /**
     * Package-private so HistoryEntryClickListener can start the history screen from it.
     */
    Context context;
    private List<DBCoupon> coupons;

    public MyCouponAdapter(Context context, List<DBCoupon> coupons) {
        this.context = context;
        // The caller's list is kept, not copied; the activity builds a new adapter for each load
        // instead of refilling this one.
        this.coupons = coupons;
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

        MyCouponViewHolder viewHolder;
        // Only new rows are inflated and looked up; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_discunt, null);
            viewHolder = new MyCouponViewHolder();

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

            viewHolder.historyLayout = (LinearLayout) convertView.findViewById(R.id.ll_history);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyCouponViewHolder) convertView.getTag();
        }


        // Colours are set on every bind, because a recycled row may still hold the other type's
        // colours.
        if (coupons.get(position).type == 1) {
            viewHolder.container.setBackgroundResource(R.mipmap.r_android_discunt_yuanbao);
            viewHolder.moneyLayout.setVisibility(View.VISIBLE);
            viewHolder.discountLayout.setVisibility(View.GONE);

            viewHolder.nameView.setText(coupons.get(position).name);
            viewHolder.nameView.setTextColor(0xFFFF3D19);

            viewHolder.timeView.setText("限" +
                    DisplayUtil.formatDate(coupons.get(position).valid_start, "yyyy.MM.dd")
                    + "~" + DisplayUtil.formatDate(coupons.get(position).valid_end, "yyyy.MM.dd") + "使用");
            viewHolder.timeView.setTextColor(0xFFFF3D19);

            // Integer division by 100 truncates: 2550 shows 25.
            viewHolder.moneyView.setText(coupons.get(position).value / 100 + "");
            viewHolder.moneyView.setTextColor(0xFFFF3D19);

        } else if (coupons.get(position).type == 2 || coupons.get(position).type == 3) {
            viewHolder.container.setBackgroundResource(R.mipmap.r_android_discunt_ka);
            viewHolder.moneyLayout.setVisibility(View.GONE);
            viewHolder.discountLayout.setVisibility(View.VISIBLE);

            viewHolder.nameView.setText(coupons.get(position).name);
            viewHolder.nameView.setTextColor(0xFFFFA63C);

            viewHolder.timeView.setText("限" +
                    DisplayUtil.formatDate(coupons.get(position).valid_start, "yyyy.MM.dd")
                    + "~" + DisplayUtil.formatDate(coupons.get(position).valid_end, "yyyy.MM.dd") + "使用");
            viewHolder.timeView.setTextColor(0xFFFFA63C);

            // Discount digits: value 12 gives 88, shown as 8 and 8; value 25 gives 75, shown as 7
            // and 5.
            int valueZhe = 100 - coupons.get(position).value;

            viewHolder.integerView.setText(valueZhe / 10 + "");
            viewHolder.integerView.setTextColor(0xFFFFA63C);
            viewHolder.decimalView.setText(valueZhe % 10 + "");
            viewHolder.decimalView.setTextColor(0xFFFFA63C);
        }

        // A second pass with the same type test; type 1 always hides the cap line, since only the
        // discount display uses it.
        if (coupons.get(position).type == 1) {
            viewHolder.maxValueView.setVisibility(View.GONE);
            // Thresholds under 100 truncate to 0 and show the any-amount text; 9900 shows 99.
            if (coupons.get(position).threshold / 100 == 0) {
                viewHolder.ruleView.setText("购物满任意金额可用");
            } else {
                viewHolder.ruleView.setText("购物满" + coupons.get(position).threshold / 100 + "可用");
            }

        } else if (coupons.get(position).type == 2 || coupons.get(position).type == 3) {
            if (coupons.get(position).threshold / 100 == 0) {
                viewHolder.ruleView.setText("购物满任意金额可用");
            } else {
                viewHolder.ruleView.setText("购物满" + coupons.get(position).threshold / 100 + "可用");
            }

            // The cap appears only when max_value / 100 is not 0; 500 shows 5.
            if (coupons.get(position).max_value / 100 == 0) {
                viewHolder.maxValueView.setVisibility(View.GONE);
            } else {
                viewHolder.maxValueView.setVisibility(View.VISIBLE);
                viewHolder.maxValueView.setText("最高抵扣" + coupons.get(position).max_value / 100);
            }
        }

        // Only the last row shows the entry to the history page
        if (position == coupons.size() - 1) {
            // The listener is attached each time the last row binds. The else branch hides the
            // entry again when a row that was last gets reused at another position.
            viewHolder.historyLayout.setVisibility(View.VISIBLE);
            viewHolder.historyLayout.setOnClickListener(new HistoryEntryClickListener(this));
        } else {
            viewHolder.historyLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    class MyCouponViewHolder {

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

        /**
         * Present in every row but visible only in the last one.
         */
        LinearLayout historyLayout;
    }
}

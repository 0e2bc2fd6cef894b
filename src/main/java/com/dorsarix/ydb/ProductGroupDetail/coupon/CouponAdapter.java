/*
 * Shows the coupons a buyer can pick from, one row per coupon, and marks which one is chosen. Each
 * row is styled by coupon type. Type 1 shows a money layout, while types 2 and 3 show a discount
 * layout with an optional cap. Every row also shows the threshold rule and the valid date range.
 * The selection state comes from the constructor: either every row is unchecked, or the row whose
 * coupon_id equals selectedCoupon's is checked. Tapping a row's check image hands off to
 * CouponClickListener, which reads the coupons field directly.
 */
package com.dorsarix.ydb.ProductGroupDetail.coupon;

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

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so CouponClickListener can fetch the tapped coupon by position.
     */
    List<DBCoupon> coupons;
    private DBCoupon selectedCoupon;
    /**
     * When true, every row shows the unchecked image and selectedCoupon is never read.
     */
    private boolean noneChecked;

    public CouponAdapter(Context context, List<DBCoupon> coupons, DBCoupon selectedCoupon, boolean noneChecked) {
        this.context = context;
        this.coupons = coupons;
        this.selectedCoupon = selectedCoupon;
        this.noneChecked = noneChecked;
    }

    /**
     * Caches each row's child views on the row via setTag, so a recycled convertView skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView moneyView;
        TextView nameView;
        TextView ruleView;
        TextView timeView;
        LinearLayout moneyLayout, discountLayout;
        TextView zhengshuView, xiaoshuView;
        ImageView checkBox;
        TextView maxValueView;
        RelativeLayout couponLayout;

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_use_discunt, null);
            holder = new ViewHolder();
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_discunt_name);
            holder.ruleView = (TextView) convertView.findViewById(R.id.tv_rule);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_discunt_time);
            holder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_money);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_dis_money);
            holder.zhengshuView = (TextView) convertView.findViewById(R.id.tv_zhengshu);
            holder.xiaoshuView = (TextView) convertView.findViewById(R.id.tv_xiaoshu);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_use_discunt);
            holder.maxValueView = (TextView) convertView.findViewById(R.id.tv_max_value);
            holder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.rl_use_discunt);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (coupons.get(position).type == 1) {
            holder.discountLayout.setVisibility(View.GONE);
            holder.moneyLayout.setVisibility(View.VISIBLE);
            // Value is divided by 100 with integer division, so a value of 1250 shows "12".
            holder.moneyView.setText(coupons.get(position).value / 100 + "");
            holder.nameView.setTextColor(0xFFFF3D19);
            holder.couponLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.r_android_discunt_bj));
            holder.maxValueView.setVisibility(View.GONE);

        } else if (coupons.get(position).type == 2 || coupons.get(position).type == 3) {
            holder.couponLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.r_android_shangpinxiangqing_zhekouxxhdpi));
            holder.moneyLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            // The shown number is 100 minus value, split into z = value / 10 and x = value % 10.
            // For example, value 15 gives 85, so zhengshuView shows 8 and xiaoshuView shows 5.
            int value = 100 - coupons.get(position).value;
            int z = value / 10;
            int x = value % 10;
            holder.zhengshuView.setText(z + "");
            holder.xiaoshuView.setText(x + "");
            holder.nameView.setTextColor(0xFFFFA63C);
            // A max_value under 100 divides to 0, so the cap line is hidden. A max_value of 2000
            // shows 20.
            if (coupons.get(position).max_value / 100 == 0) {
                holder.maxValueView.setVisibility(View.GONE);
            } else {
                holder.maxValueView.setVisibility(View.VISIBLE);
                holder.maxValueView.setText("最高抵扣" + coupons.get(position).max_value / 100);
            }
        }
        String name = coupons.get(position).name;
        holder.nameView.setText(name);
        int threshold = coupons.get(position).threshold;
        // A threshold under 100 counts as no minimum and gets the fixed text. For example, 9900
        // shows 99 inside the other text.
        if (threshold / 100 == 0) {
            holder.ruleView.setText("购物满任意金额可用");
        } else {
            holder.ruleView.setText("购物满" + threshold / 100 + "可用");
        }
        // Both ends are formatted as yyyy.MM.dd and joined with "~" inside fixed text.
        holder.timeView.setText("限" + DisplayUtil.formatDate(coupons.get(position).valid_start, "yyyy.MM.dd") + "~" + DisplayUtil.formatDate(coupons.get(position).valid_end, "yyyy.MM.dd") + "使用");

        if (noneChecked) {
            holder.checkBox.setImageResource(R.mipmap.r_android_discunt_weixuanzhong);
        } else {
            // Selection is matched by coupon_id, not by object identity.
            if (coupons.get(position).coupon_id == selectedCoupon.coupon_id) {
                holder.checkBox.setImageResource(R.mipmap.r_android_discunt_xuanzhong);
            } else {
                holder.checkBox.setImageResource(R.mipmap.r_android_discunt_weixuanzhong);
            }
        }


        // A new listener is set on every bind, so a recycled view always reports its current
        // position.
        holder.checkBox.setOnClickListener(new CouponClickListener(this, position));
        return convertView;
    }
}

/*
 * Renders rows for published records. createView inflates the row and caches its views in a
 * PublishedViewHolder set as the tag. bindView fills in the product image, name, group id and join
 * count, then picks the status text by comparing the current user's uid with the lucky user's uid.
 * Each bind attaches three new listeners holding the current bean: the buy button opens the group
 * detail screen, details opens the join list, and the row itself uses PublishedItemClickListener.
 */
package com.dorsarix.ydb.UserJoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.user.UserManager;

public class PublishedListAdapter implements DTListView.ItemRenderer<DBUserBuyRecordListBean> {

    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {

        View convertView = layoutInflater.inflate(R.layout.view_buy_published, null);
        PublishedViewHolder viewHolder = new PublishedViewHolder();
        viewHolder.headImage = (DTImageView) convertView.findViewById(R.id.dt_head);
        viewHolder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        viewHolder.term = (TextView) convertView.findViewById(R.id.tv_term);
        viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
        viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy_buy);
        viewHolder.details = (TextView) convertView.findViewById(R.id.tv_details);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(DTListView listView, int i, View currentView, DBUserBuyRecordListBean bean, Object o) {

        PublishedViewHolder viewHolder = (PublishedViewHolder) currentView.getTag();

        viewHolder.headImage.setURL(bean.group_info.product_info.product_img);
        viewHolder.productName.setText(bean.group_info.product_info.product_name);
        viewHolder.term.setText("期        号：" + bean.group_info.group_id);

        String count = "我已参与：" + bean.buy_num + "人次";
        SpannableString style = new SpannableString(count);
        style.setSpan(new ForegroundColorSpan(0xfff61d4b), 5, count.lastIndexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.count.setText(bean.buy_num + "");

        // Each bind fetches UserManager from the application and reads its current user, which the
        // uid comparison below requires.
        UserManager userManager = DTApplication.getInstance().getComponent(UserManager.class);
        SpannableString statusStyle;
        // When the uids differ, the row shows the winner. The first 4 characters (the label and
        // its colon) are grey, and the rest, from the space through the nickname, is blue. The
        // badge image is hidden with INVISIBLE, so it keeps its space in the layout.
        if (userManager.getUser().getUid() != bean.lucky_user_info.uid) {
            String statusString = "获奖者： " + bean.lucky_user_info.nickname;
            statusStyle = new SpannableString(statusString);
            statusStyle.setSpan(new ForegroundColorSpan(0xff898989), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusStyle.setSpan(new ForegroundColorSpan(0xff499dfb), 4, statusString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.image.setVisibility(View.INVISIBLE);
        } else {
            statusStyle = new SpannableString("已中奖");
            statusStyle.setSpan(new ForegroundColorSpan(0xfff61d4b), 0, statusStyle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.image.setVisibility(View.VISIBLE);
        }

        // Both branches set the image visibility explicitly, so a recycled row never keeps the
        // previous record's badge state.
        viewHolder.statusText.setText(statusStyle);
        viewHolder.buyButton.setOnClickListener(new PublishedGroupDetailClickListener(this, listView, bean));
        viewHolder.details.setOnClickListener(new PublishedJoinListClickListener(this, listView, bean));
        currentView.setOnClickListener(new PublishedItemClickListener(this, listView, bean));
    }

    class PublishedViewHolder {
        DTImageView headImage;
        TextView productName;
        TextView term;
        TextView count;
        TextView statusText;
        TextView buyButton;
        TextView details;
        ImageView image;
    }
}

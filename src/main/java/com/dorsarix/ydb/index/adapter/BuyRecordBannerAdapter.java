/*
 * Feeds purchase records into a vertical banner. createView builds a single-line, end-ellipsized
 * grey 12sp TextView that is 20dp tall. bindView fills it with one sentence naming the user, a
 * relative time and the product, with the nickname in blue and the product name in dark grey.
 */
package com.dorsarix.ydb.index.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.TimeFormatter;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.view.BannerAdapter;
import com.dorsarix.ydb.view.VerticalBannerView;

import java.util.Date;
import java.util.List;

public class BuyRecordBannerAdapter extends BannerAdapter<DBBuyRecordBean> {

    public BuyRecordBannerAdapter(List<DBBuyRecordBean> data) {
        super(data);
    }

    @Override
    public View createView(VerticalBannerView v) {
        TextView textView = new TextView(v.getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(20.0F));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(12);
        textView.setTextColor(0xff898989);
        return textView;
    }

    @Override
    public void bindView(View bannerView, DBBuyRecordBean buyRecord) {
        SpannableString ss;
        // A buy_num of 0 selects the "恭喜…获得了" wording, where the nickname starts after the
        // two-character prefix. Its span therefore runs from 2 to 2 plus its length: nickname
        // "abc" covers 2 to 5. The other wording starts with the nickname, so its span starts at
        // 0.
        if (buyRecord.buy_num == 0) {
            ss = new SpannableString("恭喜" + buyRecord.nickname + TimeFormatter.toRelativeTime(new Date(buyRecord.time)) + "获得了" + buyRecord.product);
            ss.setSpan(new ForegroundColorSpan(0xff499dfb), 2, buyRecord.nickname.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString(buyRecord.nickname + TimeFormatter.toRelativeTime(new Date(buyRecord.time)) + "购买了" + buyRecord.product);
            ss.setSpan(new ForegroundColorSpan(0xff499dfb), 0, buyRecord.nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The product name ends the text in both branches, so its span is the last
        // product.length() characters.
        ss.setSpan(new ForegroundColorSpan(0xff323232), ss.length() - buyRecord.product.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView)bannerView;
        textView.setText(ss);
    }

}

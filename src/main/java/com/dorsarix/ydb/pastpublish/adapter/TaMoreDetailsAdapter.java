/*
 * Feeds a list view with one row per purchase (DBUserBuyListBean). Each row shows the buy time, a
 * coloured bought count, and a panel of the purchase's numbers laid out five per horizontal line.
 * The panel is rebuilt from scratch on every bind. A NumbersToggleListener tied to the row's
 * holder shows or hides it. setData replaces the contents of the held list, appendData extends it,
 * and getData exposes that same list.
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
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaMoreDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<DBUserBuyListBean> buyList;

    public TaMoreDetailsAdapter(Context context,
                                List<DBUserBuyListBean> buyList) {
        this.context = context;
        this.buyList = buyList;
    }

    /**
     * Refills the held list in place. The argument must be a different list, because clear() runs
     * before addAll.
     */
    public void setData(List<DBUserBuyListBean> buyList) {
        this.buyList.clear();
        this.buyList.addAll(buyList);
        this.notifyDataSetChanged();
    }

    /**
     * Adds items after the existing ones without clearing, so rows already on screen keep their
     * positions.
     */
    public void appendData(List<DBUserBuyListBean> buyList) {
        this.buyList.addAll(buyList);
        this.notifyDataSetChanged();
    }

    public List<DBUserBuyListBean> getData() {
        return buyList;
    }

    @Override
    public int getCount() {
        return buyList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        TaMoreDetailsHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ta_more_details, null);
            holder = new TaMoreDetailsHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.operate = (TextView) convertView
                    .findViewById(R.id.tv_operate);
            holder.numbersLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_more);
            convertView.setTag(holder);
        } else {
            holder = (TaMoreDetailsHolder) convertView.getTag();
        }

        // buy_time is read as epoch milliseconds. It is shown as month.day and time down to
        // milliseconds, in the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM.dd HH:mm:ss:SSS");

        holder.time.setText(df.format(new Date(buyList.get(index).buy_time)));
        // The span runs from 0 to the digit count of buy_num. For example, buy_num 3 gives the
        // span 0 to 1, which colours only the "3".
        SpannableString ss = new SpannableString(buyList.get(index).buy_num
                + "人次");
        ss.setSpan(
                new ForegroundColorSpan(-647861),
                0,
                ("" + buyList.get(index).buy_num).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.count.setText(ss);
        List<Integer> list = buyList.get(index).numbers;

        // The old number lines are cleared first. Otherwise a recycled row would keep the numbers
        // of its previous purchase and add the new ones after them.
        holder.numbersLayout.removeAllViews();

        // Five or fewer numbers fit on one line. An empty list still adds one empty line layout.
        if (list.size() <= 5) {

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object with a 10dp left margin is shared by every number view on the
            // line.
            params.leftMargin = DisplayUtil.dpToPx(10);
            for (int i = 0; i < list.size(); i++) {
                TextView num = new TextView(context);
                num.setTextColor(-7763575);
                num.setTextSize(12);
                num.setText(list.get(i) + "");
                num.setLayoutParams(params);
                layout.addView(num);
            }
            holder.numbersLayout.addView(layout);
        } else {// 号码上限超过5个
            // lines counts the full rows of five. For 12 numbers, lines is 2 and the remainder is
            // 2, so the rows hold indexes 0-4 and 5-9 and a last row holds 10-11.
            int lines = list.size() / 5;
            // When the size is an exact multiple of five, for example 10, only the full rows are
            // built and no partial row follows.
            if (list.size() % 5 == 0) {
                for (int waito = 0; waito < lines; waito++) {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DisplayUtil.dpToPx(10);
                    for (int i = waito * 5; i < (waito + 1) * 5; i++) {
                        TextView num = new TextView(context);
                        num.setTextColor(-7763575);
                        num.setTextSize(12);
                        num.setText(list.get(i) + "");
                        num.setLayoutParams(params);
                        layout.addView(num);
                    }
                    holder.numbersLayout.addView(layout);
                }
            } else {
                for (int waito = 0; waito < lines; waito++) {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DisplayUtil.dpToPx(10);
                    for (int i = waito * 5; i < (waito + 1) * 5; i++) {
                        TextView num = new TextView(context);
                        num.setTextColor(-7763575);
                        num.setTextSize(12);
                        num.setText(list.get(i) + "");
                        num.setLayoutParams(params);
                        layout.addView(num);
                    }
                    holder.numbersLayout.addView(layout);
                }
                // This row holds the remainder that did not fill a row of five, from index lines*5
                // to the end of the list.
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtil.dpToPx(10);
                for (int i = lines * 5; i < list.size(); i++) {
                    TextView num = new TextView(context);
                    num.setTextColor(-7763575);
                    num.setTextSize(12);
                    num.setText(list.get(i) + "");
                    num.setLayoutParams(params);
                    layout.addView(num);
                }
                holder.numbersLayout.addView(layout);
            }
        }

        // A new toggle is bound on each call, tied to the current holder, so it controls the panel
        // just rebuilt for this row.
        holder.operate.setOnClickListener(new NumbersToggleListener(this, holder));

        return convertView;
    }

    /**
     * Holds the cached views of one purchase row. NumbersToggleListener also uses it to reach
     * numbersLayout and operate.
     */
    class TaMoreDetailsHolder {
        TextView time;
        TextView count;
        TextView operate;
        LinearLayout numbersLayout;

    }

}

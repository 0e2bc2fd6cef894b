/*
 * Renders a product's buy records in a DTListView. createView builds a
 * DBUserProductJoinListCellView and caches its parts in a ProductJoinCellHolder tag. bindView
 * fills in the time, a colored count and the bought numbers spread over four text columns. It then
 * restores the number panel's open or closed state from the bean, which JoinDetailToggleListener
 * flips on click.
 */
package com.dorsarix.ydb.UserJoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserProductJoinListAdapter implements DTListView.ItemRenderer<DBUserBuyListBean> {

    /**
     * The cell is built in code rather than inflated. Its getters hand over the subviews, which
     * are stored once in the holder.
     */
    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup container) {
        DBUserProductJoinListCellView cellView = new DBUserProductJoinListCellView(listView.getContext());
        ProductJoinCellHolder holder = new ProductJoinCellHolder();

        holder.timeView = cellView.getmTimeView();

        holder.joinView = cellView.getmJoinView();

        holder.detailLabelView = cellView.getmLokeMore();

        holder.numbersLayout = cellView.getmMoreView();

        holder.moreImageView = cellView.getmMoreImage();

        cellView.setTag(holder);
        return cellView;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyListBean bean, Object context) {
        ProductJoinCellHolder holder = (ProductJoinCellHolder) view.getTag();

        // Date treats buy_time as epoch milliseconds, and the pattern shows month.day with the
        // time down to milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm:ss:SSS");
        holder.timeView.setText(format.format(new Date(bean.buy_time)));

        String content = bean.buy_num + "人次";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff61d4a);
        // Everything except the final two characters "人次" is colored. For example, buy_num 12
        // gives "12人次", and the span covers 0 to 2, only the digits.
        spannableString.setSpan(colorSpan, 0, content.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinView.setText(spannableString);

        holder.detailLabelView.setText("查看号码");

        // numbers are spread over four columns
        StringBuilder column0 = new StringBuilder();
        StringBuilder column1 = new StringBuilder();
        StringBuilder column2 = new StringBuilder();
        StringBuilder column3 = new StringBuilder();
        // Numbers are dealt out in turn, index i to column i % 4. With 6 numbers, column 0 gets
        // indices 0 and 4, column 1 gets 1 and 5, and columns 2 and 3 get 2 and 3, so the columns
        // read row by row.
        for (int i = 0; i < bean.numbers.size(); i++) {
            if (i % 4 == 0) {
                column0.append(bean.numbers.get(i) + "\n");
            } else if (i % 4 == 1) {
                column1.append(bean.numbers.get(i) + "\n");
            } else if (i % 4 == 2) {
                column2.append(bean.numbers.get(i) + "\n");
            } else if (i % 4 == 3) {
                column3.append(bean.numbers.get(i) + "\n");
            }
        }

        ((TextView) holder.numbersLayout.getChildAt(0)).setText(column0.toString().trim());
        ((TextView) holder.numbersLayout.getChildAt(1)).setText(column1.toString().trim());
        ((TextView) holder.numbersLayout.getChildAt(2)).setText(column2.toString().trim());
        ((TextView) holder.numbersLayout.getChildAt(3)).setText(column3.toString().trim());

        // The cell may have been open for another row, so visibility is reset from this bean's
        // isOpenDetail. It is changed only when it differs from the stored state, and trim above
        // has already removed each column's trailing newline.
        if (bean.isOpenDetail == 0 && holder.numbersLayout.getVisibility() == View.VISIBLE) {
            holder.numbersLayout.setVisibility(View.GONE);
            holder.moreImageView.setVisibility(View.GONE);
        }

        if (bean.isOpenDetail == 1 && holder.numbersLayout.getVisibility() == View.GONE) {
            holder.numbersLayout.setVisibility(View.VISIBLE);
            holder.moreImageView.setVisibility(View.VISIBLE);
        }

        // A new listener is made on every bind, so the toggle acts on this row's holder and bean
        // and not on an earlier row that used the same view.
        holder.detailLabelView.setOnClickListener(new JoinDetailToggleListener(this,holder,bean));
    }

    /**
     * Keeps the cell's parts. numbersLayout must have four TextView children, one for each number
     * column.
     */
    class ProductJoinCellHolder{
        TextView timeView;
        TextView joinView;
        TextView detailLabelView;
        ImageView moreImageView;
        LinearLayout numbersLayout;
    }
}

/*
 * One product row built in code rather than from XML. A full-width image sits on top, then the
 * name, the price, and a progress bar. Below those is a row with the join count on the left and
 * the remaining count on the right, followed by divider strips. The constructor runs initViews, so
 * every view already exists when ProductListAdapter's createView reads them through the getters
 * and caches them. Views are stacked with RelativeLayout.BELOW rules against the small integer ids
 * held in the fields.
 */
package com.dorsarix.ydb.ProductList;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.DBProgress;

public class DBProductListCellView extends RelativeLayout {

    private DTImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private DBProgress progressView;
    private TextView joinView;
    private TextView overPlusView;
    TextView dividerView;
    /**
     * These ids only need to be unique inside this cell. Each one must be applied with setId
     * before another view's BELOW rule can refer to it.
     */
    private int imageId = 1;
    private int nameId = 2;
    private int priceId = 3;
    private int progressId = 4;
    private int joinId = 5;

    public DBProductListCellView(Context context) {
        super(context);
        initViews();
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Returns the hairline at the top of the cell, which ProductListAdapter hides for the first
     * row.
     */
    public TextView getSplitee() {
        return dividerView;
    }

    public void initViews() {
        createImageView();
        createName();
        createPrice();
        createProgress();
        createJoin();
        createOverPlus();
        createDividers();
    }

    private void createImageView() {
        imageView = new DTImageView(getContext());
        // Height is 6/10 of screen width, multiplied before dividing. A 1080 px wide screen gives
        // a 648 px image.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getContext())) * 6 / 10);
        imageView.setLayoutParams(params);
        imageView.setId(imageId);
        addView(imageView);
    }

    public DTImageView getImageView() {
        return imageView;
    }

    public void createName() {
        nameView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, imageId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.rightMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(10);
        nameView.setLayoutParams(params);
        nameView.setTextColor(0xff333333);
        nameView.setId(nameId);
        // The name is capped at two lines so long names cannot grow the cell without limit.
        nameView.setMaxLines(2);
        nameView.setTextSize(15);
        addView(nameView);
    }

    public TextView getName() {
        return nameView;
    }

    public void createPrice() {
        priceView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, nameId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(10);
        priceView.setLayoutParams(params);
        priceView.setTextColor(0xfff61d48);
        priceView.setTextSize(14);
        priceView.setId(priceId);
        addView(priceView);
    }

    public TextView getPrice() {
        return priceView;
    }

    public void createProgress() {
        progressView = new DBProgress(getContext());
        // The bar is full width less 10dp on each side and a fixed 10dp tall.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        params.addRule(RelativeLayout.BELOW, priceId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.rightMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(5);
        params.bottomMargin = DisplayUtil.dpToPx(5);
        progressView.setLayoutParams(params);
        progressView.setId(progressId);
        addView(progressView);
    }


    public void createJoin() {
        joinView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, progressId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        // The 21dp bottom margin sets the space between this row and the dividers below it.
        params.bottomMargin = DisplayUtil.dpToPx(21);
        joinView.setTextColor(0xff999999);
        joinView.setLayoutParams(params);
        joinView.setTextSize(13);
        joinView.setId(joinId);
        addView(joinView);
    }

    /**
     * Shares the row below the progress bar with joinView but is pinned to the right edge. It gets
     * no id because no other view is positioned against it.
     */
    public void createOverPlus() {
        overPlusView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, progressId);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = DisplayUtil.dpToPx(10);
        params.bottomMargin = DisplayUtil.dpToPx(21);
        overPlusView.setLayoutParams(params);
        overPlusView.setTextColor(0xff999999);
        overPlusView.setTextSize(13);
        addView(overPlusView);
    }

    /**
     * divider2, a 10dp grey strip, and divider3, a 0.5dp line, are both placed directly below the
     * join row. Because they are added in that order, divider3 draws over the top of divider2.
     * dividerView has no position rule, so it sits at the cell's top-left edge.
     */
    public void createDividers() {
        TextView divider2 = new TextView(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        params2.addRule(RelativeLayout.BELOW, joinId);
        addView(divider2, params2);
        divider2.setBackgroundColor(0xfff4f4f4);


        TextView divider3 = new TextView(getContext());
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params3.addRule(RelativeLayout.BELOW, joinId);
        addView(divider3, params3);
        divider3.setBackgroundColor(0xffe5e5e5);

        dividerView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        addView(dividerView, params);
        dividerView.setBackgroundColor(0xffe5e5e5);
    }

    public TextView getOverPlusView() {
        return overPlusView;
    }

    public TextView getJoinView() {
        return joinView;
    }

    public DBProgress getProgress() {
        return progressView;
    }
}

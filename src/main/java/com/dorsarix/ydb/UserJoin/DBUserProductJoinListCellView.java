/*
 * Builds one row of a participation-number list. A 40-dp strip holds the time text, a join text
 * and a right-hand link, closed by a thin line, with a small arrow image and a grey rounded panel
 * of four equal cells below it. The constructor creates the strip before initViews, because the
 * three row texts are added into it, while the arrow and panel go into the cell itself. Both the
 * arrow and the panel start GONE; callers show and fill them through the getters.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

/**
 * Function :用户参与号码列表cell
 */
public class DBUserProductJoinListCellView extends RelativeLayout{

    private TextView mTimeView;
    private LinearLayout mMoreView;
    private TextView mJoinView;
    private TextView mLokeMore;
    private ImageView mMoreImage;
    private RelativeLayout mRowLayout;

    public LinearLayout getmMoreView() {
        return mMoreView;
    }

    public TextView getmTimeView() {
        return mTimeView;
    }

    public TextView getmJoinView() {
        return mJoinView;
    }

    public TextView getmLokeMore() {
        return mLokeMore;
    }

    public ImageView getmMoreImage() {
        return mMoreImage;
    }

    public DBUserProductJoinListCellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mRowLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
        addView(mRowLayout, layoutParams);
        TextView lineView = new TextView(getContext());
        lineView.setBackgroundColor(0xFFe5e5e5);
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        // ALIGN_PARENT_BOTTOM is relative to the 40-dp strip, so the line fills the strip's last
        // 0.5 dp.
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        mRowLayout.addView(lineView, lineParams);
        initViews();
    }

    public void initViews() {
        initTimeView();
        initJoinView();
        initLookMoreView();
        initMoreArea();
    }

    //4个按钮
    public void initMoreArea() {
        mMoreImage = new ImageView(getContext());
        LayoutParams moreParams = new LayoutParams(DisplayUtil.dpToPx(12), DisplayUtil.dpToPx(8));
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        moreParams.rightMargin = DisplayUtil.dpToPx(34);
        // A right margin of 34 and a top margin of 27 put the 12-by-8 arrow at 27 to 35 dp down,
        // ending where the panel begins.
        moreParams.topMargin = DisplayUtil.dpToPx(27);
        addView(mMoreImage, moreParams);
        mMoreImage.setImageResource(R.mipmap.r_android_record_jian);
        mMoreImage.setVisibility(GONE);


        mMoreView = new LinearLayout(getContext());
        mMoreView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = DisplayUtil.dpToPx(10);
        linearParams.rightMargin = DisplayUtil.dpToPx(10);
        // The panel starts 35 dp down, so it overlaps the strip's last 5 dp, line included, and
        // draws over it because it is added later. While the panel and arrow are GONE, the cell's
        // height comes from the strip alone.
        linearParams.topMargin = DisplayUtil.dpToPx(35);
        addView(mMoreView, linearParams);
        GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF4F4F4, 0xFFF4F4F4});
        drawable1.setCornerRadius(DisplayUtil.dpToPx(5));
        mMoreView.setBackgroundDrawable(drawable1);
        mMoreView.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        mMoreView.setVisibility(GONE);
        // Four TextViews with width 0 and weight 1 split the panel's inner width evenly. In a
        // 360-dp-wide cell, 360 − 20 margin − 20 padding = 320 dp, which gives 80 dp each. They
        // get no text here and are reached as the panel's children.
        for (int i = 0; i < 4; i++) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            mMoreView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    //时间
    public void initTimeView() {
        mTimeView = new TextView(getContext());
        LayoutParams timeParams = new LayoutParams(-2, -2);
        timeParams.leftMargin = DisplayUtil.dpToPx(10);
        timeParams.addRule(CENTER_VERTICAL);
        mTimeView.setTextColor(0xFF333333);
        mRowLayout.addView(mTimeView, timeParams);
    }

    //参与视图
    public void initJoinView() {
        mJoinView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(CENTER_VERTICAL);
        // A fixed 200-dp offset from the strip's left edge, independent of the width of the time
        // text.
        layoutParams.leftMargin = DisplayUtil.dpToPx(200);
        mTimeView.setTextColor(0xFF333333);
        mRowLayout.addView(mJoinView, layoutParams);
    }

    //查看号码
    public void initLookMoreView() {
        mLokeMore = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        // Right-aligned 10 dp in and vertically centred in the strip.
        layoutParams.rightMargin = DisplayUtil.dpToPx(10);
        mRowLayout.addView(mLokeMore, layoutParams);
        mLokeMore.setText("查看号码");
        mLokeMore.setTextColor(0xFF217AFF);
    }


}

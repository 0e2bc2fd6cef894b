/*
 * Builds, in code, one list row for a purchase record still waiting for its result. initViews,
 * called from the constructor, adds the same upper block as the revealed-record cell: the image
 * with its label band, the name, group and join-time lines, the details link and the divider.
 * Under the divider it adds a status icon, a fixed waiting message and a buy button, closed by a
 * grey spacer. Only the image, name, group, join-time, details and buy views are exposed through
 * getters.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

/**
 * Function :用户参与记录的cell(即将揭晓)
 */
public class DBUserBuyListPublishingCellView extends RelativeLayout{
    /**
     * Fixed ids set with setId so that sibling RelativeLayout rules can anchor to the image, the
     * group and join-time lines, the divider and the buy button.
     */
    private final int imageViewId = 0x0FF00001;
    private final int nameViewId = 0x0FF00002;
    private final int groupTimeViewId = 0x0FF00003;
    private final int joinTimeViewId = 0x0FF00004;
    private final int dividerViewId = 0x0FF00005;
    private final int buyBtnId = 0x0FF00006;
    private TextView mBuyBtn;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;
    private TextView mLookMoreView;

    public TextView getmBuyBtn() {
        return mBuyBtn;
    }

    public DTImageView getmImageView() {
        return mImageView;
    }

    public TextView getmNameView() {
        return mNameView;
    }

    public TextView getmGroupTimeView() {
        return mGroupTimeView;
    }

    public TextView getmJoinTimeView() {
        return mJoinTimeView;
    }

    public TextView getmLookMoreView() {
        return mLookMoreView;
    }


    public DBUserBuyListPublishingCellView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        initViews();
    }

    /**
     * The label band, status icon and message are created without being kept in fields, so their
     * text and images stay as set here for every record.
     */
    public void initViews() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setBackgroundColor(0xFFF4F4F4);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        initImageView();
        initNameView();
        initGroupTimeView();
        initJoinTimeView();
        initDividerView();
        initStatusIcon();
        initStatusText();
        initBuyButton();
        initLookMoreView();
        initBottomSpacer();
    }

    //查看详情
    public void initLookMoreView() {
        mLookMoreView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, groupTimeViewId);
        // Sits on the join-time row just after its text, because it is BELOW the group line and
        // RIGHT_OF the join-time line.
        params.addRule(RIGHT_OF, joinTimeViewId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        addView(mLookMoreView, params);
        mLookMoreView.setText("查看详情");
        mLookMoreView.setTextSize(11);
        mLookMoreView.setTextColor(0xFF217AFF);
    }

    //商品图片试图
    public void initImageView() {
        mImageView = new DTImageView(getContext());
        LayoutParams imageViewParams = new LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(72));
        // With margins of 10, 16, 10 and 9 dp, the image spans 10 to 82 dp across and 16 to 88 dp
        // down. The text column to its right starts at 92 + 20 = 112 dp.
        imageViewParams.setMargins(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(16), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(9));
        addView(mImageView, imageViewParams);
        mImageView.setId(imageViewId);


        TextView winviews = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(25));
        layoutParams.leftMargin = DisplayUtil.dpToPx(16);
        // Aligned to the image's bottom, 25 dp tall and 72 dp wide, so it covers the image's lower
        // strip. It is added after the image, so it draws above it.
        layoutParams.addRule(ALIGN_BOTTOM, imageViewId);
        winviews.setText("即将揭晓");
        winviews.setTextColor(Color.WHITE);
        winviews.setTextSize(12);
        winviews.setGravity(Gravity.CENTER);
        winviews.setBackgroundColor(0x7F000000);
        addView(winviews, layoutParams);

    }

    //商品名称视图
    public void initNameView() {
        mNameView = new TextView(getContext());
        // -2 is LayoutParams.WRAP_CONTENT, used for width and height.
        LayoutParams nameParams = new LayoutParams(-2, -2);
        nameParams.setMargins(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(25), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15));
        nameParams.addRule(RIGHT_OF, imageViewId);
        addView(mNameView, nameParams);
        mNameView.setTextColor(0xFF323232);
        mNameView.setTextSize(14);
        mNameView.setId(nameViewId);
        // At most two lines of the name are shown; further text is cut off.
        mNameView.setMaxLines(2);

    }

    //所属分组视图
    public void initGroupTimeView() {
        mGroupTimeView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(RIGHT_OF, imageViewId);
        layoutParams.leftMargin = DisplayUtil.dpToPx(20);
        // A fixed 60-dp top offset rather than BELOW the name keeps this line, and the join-time
        // line under it, at one height for both one- and two-line names.
        layoutParams.topMargin = DisplayUtil.dpToPx(60);
        addView(mGroupTimeView, layoutParams);
        mGroupTimeView.setTextColor(0xFF898989);
        mGroupTimeView.setTextSize(12);
        mGroupTimeView.setId(groupTimeViewId);
    }

    //参与时间
    public void initJoinTimeView() {
        mJoinTimeView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(BELOW, groupTimeViewId);
        layoutParams.addRule(RIGHT_OF, imageViewId);
        layoutParams.leftMargin = DisplayUtil.dpToPx(20);
        addView(mJoinTimeView, layoutParams);
        mJoinTimeView.setId(joinTimeViewId);
        mJoinTimeView.setTextColor(0xFF898989);
        mJoinTimeView.setTextSize(12);
    }

    //分割线
    public void initDividerView() {
        TextView dividerTv = new TextView(getContext());
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        // BELOW the image puts the 0.5-dp line after the image's 9-dp bottom margin, at 97 dp from
        // the top. Its own 10-dp bottom margin is added to the top margin of each view placed
        // BELOW it.
        dividerParams.addRule(BELOW, imageViewId);
        dividerParams.leftMargin = DisplayUtil.dpToPx(10);
        dividerParams.rightMargin = DisplayUtil.dpToPx(10);
        dividerParams.bottomMargin = DisplayUtil.dpToPx(10);
        addView(dividerTv, dividerParams);
        dividerTv.setId(dividerViewId);
        dividerTv.setBackgroundColor(0xFFe5e5e5);
    }

    //我要买
    public void initBuyButton() {
        mBuyBtn = new TextView(getContext());
        // The button is 80 by 27 dp and right-aligned 12 dp in. It starts 10 + 6 = 16 dp under the
        // divider, because the divider's bottom margin counts.
        LayoutParams btnParams = new LayoutParams(DisplayUtil.dpToPx(80), DisplayUtil.dpToPx(27));
        btnParams.addRule(ALIGN_PARENT_RIGHT);
        btnParams.addRule(BELOW, dividerViewId);
        btnParams.rightMargin = DisplayUtil.dpToPx(12);
        btnParams.bottomMargin = DisplayUtil.dpToPx(10);
        btnParams.topMargin = DisplayUtil.dpToPx(6);
        addView(mBuyBtn, btnParams);
        GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        drawable1.setCornerRadius(DisplayUtil.dpToPx(5));
        mBuyBtn.setBackgroundResource(R.drawable.bg_buy);
        mBuyBtn.setGravity(Gravity.CENTER);
        mBuyBtn.setTextColor(0xFFF61D4B);
        mBuyBtn.setTextSize(13);
        mBuyBtn.setText("购买");
        // The spacer anchors BELOW this id, so the button's 10-dp bottom margin is the gap before
        // the grey band.
        mBuyBtn.setId(buyBtnId);
    }

    //状态图标
    public void initStatusIcon() {
        ImageView timeImageView = new ImageView(getContext());
        LayoutParams timeImageParams = new LayoutParams(DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(15));
        timeImageParams.addRule(BELOW, dividerViewId);
        // The 11-dp top margin plus the divider's 10-dp bottom margin puts the 15-dp icon 21 dp
        // under the line, level with the message.
        timeImageParams.topMargin = DisplayUtil.dpToPx(11);
        timeImageParams.rightMargin = DisplayUtil.dpToPx(10);
        timeImageParams.leftMargin = DisplayUtil.dpToPx(10);
        // Params are set on the view first, and addView is then called without params, so the
        // view's own params carry the BELOW rule and the margins.
        timeImageView.setLayoutParams(timeImageParams);
        timeImageView.setImageResource(R.mipmap.r_android_ta_shijianxxhdpi);
        addView(timeImageView);
    }

    //揭晓状态
    public void initStatusText() {
        TextView calculateTv = new TextView(getContext());
        LayoutParams calculateParams = new LayoutParams(-2,-2);
        calculateParams.addRule(BELOW, dividerViewId);
        calculateParams.topMargin = DisplayUtil.dpToPx(11);
        calculateParams.rightMargin = DisplayUtil.dpToPx(10);
        // A left margin of 31 = icon margin 10 + icon width 15 + 6, so the message starts 6 dp
        // after the icon on the same line.
        calculateParams.leftMargin = DisplayUtil.dpToPx(31);
        calculateTv.setText("即将揭晓 正在计算,请稍后...");
        addView(calculateTv, calculateParams);
        calculateTv.setTextSize(12);
        calculateTv.setTextColor(0xFF898989);
    }

    public void initBottomSpacer() {
        TextView spaceTv = new TextView(getContext());
        spaceTv.setBackgroundColor(0xFFF4F4F4);
        LayoutParams spaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        // A 10-dp grey band BELOW the buy button that separates cells. As the lowest child, it
        // marks the cell's bottom when the height wraps content.
        spaceParams.addRule(BELOW, buyBtnId);
        addView(spaceTv, spaceParams);
    }
}

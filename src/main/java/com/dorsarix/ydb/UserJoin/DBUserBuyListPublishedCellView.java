/*
 * Builds, in code, one list row for a purchase record whose result is already revealed. The
 * constructor sets a white background and calls initViews, which adds children in a fixed
 * sequence. First comes a 72-dp product image with a translucent label band, with the name, group
 * and join-time lines to its right and a details link on the join-time row. Below a thin divider
 * sit the lucky-user text and a buy button, then a lucky icon and a grey spacer. Children are
 * placed by RelativeLayout rules that name the fixed ids of siblings, and callers fill them
 * through the getters.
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
 * Function :用户参与记录的cell（已经揭晓）
 */
public class DBUserBuyListPublishedCellView extends RelativeLayout{

    /**
     * Fixed ids given to children with setId so that sibling rules such as RIGHT_OF, BELOW and
     * ALIGN_BOTTOM can refer to them. They need to be unique only among this cell's children, so
     * the same values in the other cell do not clash.
     */
    private final int imageViewId = 0x0FF00001;
    private final int nameViewId = 0x0FF00002;
    private final int groupTimeViewId = 0x0FF00003;
    private final int joinTimeViewId = 0x0FF00004;
    private final int dividerViewId = 0x0FF00005;
    private final int buyBtnId = 0x0FF00006;
    private TextView mBuyBtn;
    private TextView mLuckUserview;  //幸运用户
    /**
     * Placed with margins only and no rules, so it sits at the cell's top-left, 13 dp in and 6 dp
     * down. That overlaps the corner of the product image, which starts 10 dp in and 16 dp down.
     */
    private ImageView mMyLuckyView;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mLookMoreView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;

    public ImageView getmMyLuckyView() {
        return mMyLuckyView;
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

    public TextView getmBuyBtn() {
        return mBuyBtn;
    }

    public TextView getmLuckUserview() {
        return mLuckUserview;
    }

    public DBUserBuyListPublishedCellView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initViews();
    }

    /**
     * Children draw in the order they are added, so the label band added right after the image,
     * and the lucky icon added near the end, draw on top of the image. Id rules are resolved at
     * layout time, once every child exists.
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
        initLuckUserView();
        initBuyButton();
        initLookMoreView();
        initLuckyIcon();
        initBottomSpacer();
    }

    //查看详情
    public void initLookMoreView() {
        mLookMoreView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // BELOW the group line plus RIGHT_OF the join-time line puts the link on the join-time
        // row, just after its text. Both views wrap their content, so a longer join time pushes
        // the link further right.
        params.addRule(BELOW, groupTimeViewId);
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
        // Margins are 10 left, 16 top, 10 right and 9 bottom. The image's right edge plus margin
        // lands at 10 + 72 + 10 = 92 dp, and the 20-dp left margin of the text views places their
        // text at 112 dp.
        imageViewParams.setMargins(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(16), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(9));
        addView(mImageView, imageViewParams);
        mImageView.setId(imageViewId);

        //已揭晓
        TextView revealView = new TextView(getContext());
        LayoutParams revealViewParams = new LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(25));
        revealViewParams.leftMargin = DisplayUtil.dpToPx(16);
        // ALIGN_BOTTOM on the image with a 25-dp height makes the band cover the image's lower 25
        // dp. Its 16-dp left margin, against the image's 10 dp, shifts the 72-dp band 6 dp right
        // of the image.
        revealViewParams.addRule(ALIGN_BOTTOM, imageViewId);
        revealView.setText("已揭晓");
        revealView.setTextColor(Color.WHITE);
        revealView.setTextSize(12);
        revealView.setGravity(Gravity.CENTER);
        // Alpha 0x7F on black gives a roughly half-transparent band, so the image shows beneath
        // the label.
        revealView.setBackgroundColor(0x7F000000);
        addView(revealView, revealViewParams);

    }

    //商品名称视图
    public  void  initNameView(){
        mNameView = new TextView(getContext());
        LayoutParams nameViewParams = new LayoutParams(-2, -2);
        nameViewParams.setMargins(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(25), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15));
        nameViewParams.addRule(RIGHT_OF, imageViewId);
        addView(mNameView, nameViewParams);
        mNameView.setTextColor(0xFF323232);
        mNameView.setTextSize(14);
        mNameView.setId(nameViewId);
        mNameView.setMaxLines(2);

    }

    //所属分组视图
    public  void  initGroupTimeView(){
        mGroupTimeView = new TextView(getContext());
        LayoutParams groupParams = new LayoutParams(-2, -2);
        groupParams.addRule(RIGHT_OF, imageViewId);
        groupParams.leftMargin = DisplayUtil.dpToPx(20);
        // Uses a fixed 60-dp top margin instead of a BELOW rule on the name. The group and
        // join-time lines therefore stay at the same height whether the name takes one line or
        // two.
        groupParams.topMargin = DisplayUtil.dpToPx(60);
        addView(mGroupTimeView, groupParams);
        mGroupTimeView.setTextColor(0xFF898989);
        mGroupTimeView.setTextSize(12);
        mGroupTimeView.setId(groupTimeViewId);
    }

    //参与时间
    public void initJoinTimeView(){
        mJoinTimeView = new TextView(getContext());
        LayoutParams  joinTimeParams = new LayoutParams(-2, -2);
        joinTimeParams.addRule(BELOW, groupTimeViewId);
        joinTimeParams.addRule(RIGHT_OF, imageViewId);
        joinTimeParams.leftMargin = DisplayUtil.dpToPx(20);
        addView(mJoinTimeView, joinTimeParams);
        mJoinTimeView.setId(joinTimeViewId);
        mJoinTimeView.setTextColor(0xFF898989);
        mJoinTimeView.setTextSize(12);
    }

    //分割线
    public void initDividerView(){
        TextView textView = new TextView(getContext());
        // A 0.5-dp TextView with only a background colour serves as the line. BELOW the image
        // places it after the image's 9-dp bottom margin, at 16 + 72 + 9 = 97 dp from the top.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params.addRule(BELOW, imageViewId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.rightMargin = DisplayUtil.dpToPx(10);
        // RelativeLayout adds an anchor's bottom margin when placing views BELOW it, so this 10 dp
        // adds to each lower child's own top margin. The buy button starts 10 + 6 = 16 dp under
        // the line, and the lucky-user text 10 + 11 = 21 dp.
        params.bottomMargin = DisplayUtil.dpToPx(10);
        addView(textView, params);
        textView.setId(dividerViewId);
        textView.setBackgroundColor(0xFFe5e5e5);
    }

    //我要购买btn
    public void initBuyButton(){
        mBuyBtn = new TextView(getContext());
        LayoutParams uparams = new LayoutParams(DisplayUtil.dpToPx(77), DisplayUtil.dpToPx(29));
        uparams.addRule(ALIGN_PARENT_RIGHT);
        uparams.addRule(BELOW, dividerViewId);
        uparams.rightMargin = DisplayUtil.dpToPx(12);
        uparams.bottomMargin = DisplayUtil.dpToPx(10);
        uparams.topMargin = DisplayUtil.dpToPx(6);
        addView(mBuyBtn, uparams);
        GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        drawable1.setCornerRadius(DisplayUtil.dpToPx(5));
        mBuyBtn.setBackgroundResource(R.drawable.bg_buy);
        mBuyBtn.setGravity(Gravity.CENTER);
        mBuyBtn.setTextColor(0xFFF61D4B);
        mBuyBtn.setTextSize(13);
        mBuyBtn.setText("购买");
        // The bottom spacer anchors BELOW this id, so the button's 10-dp bottom margin becomes the
        // gap above the spacer.
        mBuyBtn.setId(buyBtnId);
    }

    //幸运用户
    public void initLuckUserView(){
        mLuckUserview = new TextView(getContext());
        LayoutParams layoutParams1 = new LayoutParams(-2, -2);
        layoutParams1.addRule(BELOW, dividerViewId);
        layoutParams1.leftMargin = DisplayUtil.dpToPx(10);
        layoutParams1.topMargin = DisplayUtil.dpToPx(11);
        mLuckUserview.setTextColor(0xFF333333);
        mLuckUserview.setTextSize(12);
        addView(mLuckUserview, layoutParams1);
    }

    //幸运图标
    public void initLuckyIcon() {
        mMyLuckyView = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(DisplayUtil.dpToPx(45), DisplayUtil.dpToPx(45));
        iconParams.topMargin = DisplayUtil.dpToPx(6);
        iconParams.leftMargin = DisplayUtil.dpToPx(13);
        // The image is set here and visibility is left at its default, so each cell shows the icon
        // unless a caller hides it through getmMyLuckyView.
        mMyLuckyView.setImageResource(R.mipmap.r_android_ta_xingyunzhixing);
        addView(mMyLuckyView, iconParams);
    }


    private void initBottomSpacer() {
        TextView spaceTv = new TextView(getContext());
        // A 10-dp band in the list's grey, BELOW the buy button, separating this cell from the
        // next. When the cell's height wraps its content, this lowest child decides where the cell
        // ends.
        LayoutParams spaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        spaceTv.setBackgroundColor(0xFFF4F4F4);
        spaceParams.addRule(BELOW, buyBtnId);
        addView(spaceTv, spaceParams);
    }
}

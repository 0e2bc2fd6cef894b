/*
 * Lays out one list cell for a record still in progress. The upper part is a 100 dp inner
 * RelativeLayout holding the image with a badge over it, the name, the group time, the join time
 * and a look-more link. A thin divider follows, then a 45 dp inner layout holding a progress bar,
 * two count labels and a buy button, then a 10 dp spacer. Views are placed by RelativeLayout rules
 * on fixed ids, and a rule only takes effect when its anchor is a sibling in the same parent.
 * Callers fill the views through the getters after construction.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.view.DBProgress;

//进行中 CellView
public class DBUserBuyListDoingCellView extends RelativeLayout {
    /**
     * These ids only have to differ among the children of one RelativeLayout, because rules look
     * up anchors among that layout's children.
     */
    private final int mImageViewId = 0x0FF00001;
    private final int mNameViewId = 0x0FF00002;
    private final int mGroupTimeViewId = 0x0FF00003;
    private final int mJoinTimeViewId = 0x0FF00004;
    private final int mDividerId = 0x0FF00005;
    private final int mProgressBarId = 0x0FF00006;
    private final int mBuyBtnId = 0x0FF00007;
    private final int mTopLayoutId = 0x0FF00008;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;
    private DBProgress mProgressBar;
    private TextView mTotalView;
    private TextView mOverplusView;
    private TextView mLookMoreView;
    private TextView mBuyBtn;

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

    public DBProgress getmProgressBar() {
        return mProgressBar;
    }

    public TextView getmTotalView() {
        return mTotalView;
    }

    public TextView getmOverplusView() {
        return mOverplusView;
    }

    /**
     * These are the two inner containers. The upper init methods add to mTopLayout and the
     * progress-row methods add to mProgressLayout, so each container must exist before its init
     * methods run.
     */
    private RelativeLayout mProgressLayout;
    private RelativeLayout mTopLayout;
    public DBUserBuyListDoingCellView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        initViews();
    }

    public void initViews() {
        mTopLayout = new RelativeLayout(getContext());
        mTopLayout.setBackgroundColor(0xFFFFFFFF);
        // The upper area is fixed at 100 dp, which fits the 16 dp margin, the 72 dp image and the
        // 9 dp margin (97 dp).
        RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(100));
        paramsTop.topMargin = 0;
        addView(mTopLayout, paramsTop);
        mTopLayout.setId(mTopLayoutId);

        initImageView();
        initNameView();
        initGroupTimeView();
        initJoinTimeView();
        initDivider();
        // This is created after initDivider, and both are direct children of this view, so the
        // BELOW rule can find the divider.
        mProgressLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(45));
        params.addRule(RelativeLayout.BELOW, mDividerId);
        addView(mProgressLayout, params);
        initProgressBar();
        initTotalView();
        initOverplusView();
        initBuyBtn();
        initLookMoreView();
        initBottomSpacer();
    }

    public void initImageView() {
        mImageView = new DTImageView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(72));
        imageParams.setMargins(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(16), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(9));
        mTopLayout.addView(mImageView, imageParams);
        mImageView.setId(mImageViewId);

        // The badge is as wide as the image and 25 dp tall, aligned to the image's bottom so it
        // covers its lower strip. It is added after the image, so it draws on top. It reads "in
        // progress".
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(25));
        tvParams.leftMargin = DisplayUtil.dpToPx(16);
        tvParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImageViewId);
        textView.setText("进行中");
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0x7F000000);
        mTopLayout.addView(textView, tvParams);
    }

    public void initNameView() {
        mNameView = new TextView(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(25), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15));
        nameParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        mTopLayout.addView(mNameView, nameParams);
        mNameView.setTextColor(0xFF323232);
        mNameView.setTextSize(14);
        mNameView.setId(mNameViewId);
        // The name is kept to one line and cut with an ellipsis at the end, where the
        // finished-record cell allows two lines.
        mNameView.setMaxLines(1);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void initGroupTimeView() {
        mGroupTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams groupLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        groupLayoutParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        groupLayoutParams.leftMargin = DisplayUtil.dpToPx(20);
        // The vertical position is fixed by a 50 dp top margin rather than tied to the name.
        groupLayoutParams.topMargin = DisplayUtil.dpToPx(50);
        mTopLayout.addView(mGroupTimeView, groupLayoutParams);
        mGroupTimeView.setTextColor(0xFF898989);
        mGroupTimeView.setTextSize(12);
        mGroupTimeView.setId(mGroupTimeViewId);
    }

    public void initJoinTimeView() {
        mJoinTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams buyTimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buyTimeParams.addRule(RelativeLayout.BELOW, mGroupTimeViewId);
        buyTimeParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        buyTimeParams.leftMargin = DisplayUtil.dpToPx(20);
        buyTimeParams.topMargin = DisplayUtil.dpToPx(7);
        mTopLayout.addView(mJoinTimeView, buyTimeParams);
        mJoinTimeView.setId(mJoinTimeViewId);
        mJoinTimeView.setTextColor(0xFF898989);
        mJoinTimeView.setTextSize(12);
    }

    public TextView getmLookMoreView() {
        return mLookMoreView;
    }

    public void initLookMoreView(){
        mLookMoreView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, mGroupTimeViewId);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, mJoinTimeViewId);
        // Both this link and the join time are below the group time with a 7 dp top margin, so
        // they share a row, with the link 97 dp right of the join time.
        layoutParams.leftMargin = DisplayUtil.dpToPx(97);
        layoutParams.topMargin = DisplayUtil.dpToPx(7);
        mTopLayout.addView(mLookMoreView, layoutParams);
        mLookMoreView.setText("查看详情");
        mLookMoreView.setTextSize(11);
        mLookMoreView.setTextColor(0xFF217AFF);
    }

    public void initDivider(){
        TextView divideView = new TextView(getContext());
        LayoutParams divideParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        // The divider is anchored under the whole upper container, so it stays below the 100 dp
        // block whatever the text heights.
        divideParams.addRule(RelativeLayout.BELOW, mTopLayoutId);
        divideParams.leftMargin = DisplayUtil.dpToPx(10);
        divideParams.rightMargin = DisplayUtil.dpToPx(10);
        addView(divideView, divideParams);
        divideView.setId(mDividerId);
        divideView.setBackgroundColor(0xFFe5e5e5);
    }

    public void initProgressBar(){
        mProgressBar = new DBProgress(getContext());
        // The bar is 192 by 10 dp. The total and remaining labels align to its id, so the setId
        // call below must stay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(192), DisplayUtil.dpToPx(10));
        layoutParams.addRule(RelativeLayout.BELOW, mDividerId);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10);
        layoutParams.topMargin = DisplayUtil.dpToPx(5);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(5);
        mProgressLayout.addView(mProgressBar, layoutParams);
        mProgressBar.setId(mProgressBarId);

    }
    /**
     * The total label sits under the bar at its left edge, while initOverplusView aligns the other
     * label with the bar's right edge, so the two counts appear at opposite ends of the bar.
     */
    public void initTotalView(){
        mTotalView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mProgressBarId);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.bottomMargin = DisplayUtil.dpToPx(11);
        mTotalView.setTextColor(0xFF898989);
        mTotalView.setTextSize(12);
        mProgressLayout.addView(mTotalView, params);
    }

    private void initOverplusView(){
        mOverplusView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, mProgressBarId);
        params.addRule(RelativeLayout.BELOW, mProgressBarId);
        mOverplusView.setTextColor(0xFF898989);
        mOverplusView.setTextSize(12);
        mProgressLayout.addView(mOverplusView, params);
    }

    public void initBuyBtn(){
        mBuyBtn = new TextView(getContext());
        // The button is 80 by 27 dp, pinned to the right of the progress row 12 dp from the edge,
        // and its label reads "follow buy".
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(80), DisplayUtil.dpToPx(27));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, mDividerId);
        params.rightMargin = DisplayUtil.dpToPx(12);
        params.bottomMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(6);
        mProgressLayout.addView(mBuyBtn, params);
        GradientDrawable btnDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        btnDrawable.setCornerRadius(DisplayUtil.dpToPx(5));
        // The visible background comes from the bg_buy drawable resource.
        mBuyBtn.setBackgroundResource(R.drawable.bg_buy);
        mBuyBtn.setGravity(Gravity.CENTER);
        mBuyBtn.setTextColor(0xFFF61D4B);
        mBuyBtn.setTextSize(13);
        mBuyBtn.setText("跟买");
        mBuyBtn.setId(mBuyBtnId);
    }
    /**
     * The 10 dp band uses the hosting lists' background color, so it reads as a gap between cells.
     */
    public void initBottomSpacer(){
        TextView spaceTextView = new TextView(getContext());
        spaceTextView.setBackgroundColor(0xFFF4F4F4);
        LayoutParams spaceViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        spaceViewParams.addRule(RelativeLayout.BELOW, mBuyBtnId);
        addView(spaceTextView, spaceViewParams);
    }
}

/*
 * Lays out one list cell for a finished record. A 72 dp image sits on the left, with name,
 * group-time and join-time text to its right. Below the image come a thin divider, a state line, a
 * look-more link and a 10 dp spacer that ends the cell. All children are direct children of this
 * RelativeLayout and are placed by rules that name the fixed ids in the final fields. The
 * constructor builds everything once, and callers fill the views through the getters.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

public class DBUserBuyListBackedCellView extends RelativeLayout {
    /**
     * Fixed ids that serve as rule anchors. An anchor must get its id through setId and be a child
     * of this same layout, or rules naming it have no effect.
     */
    private final int mImageViewId = 0x0FF00001;
    private final int mNameViewId = 0x0FF00002;
    private final int mGroupTimeViewId = 0x0FF00003;
    private final int mJoinTimeViewId = 0x0FF00004;
    private final int mDividerId = 0x0FF00005;
    private final int mStateViewId = 0x0FF00006;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;
    private TextView mLookMoreView;
    private TextView mStateView;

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

    public DBUserBuyListBackedCellView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        initViews();
    }

    /**
     * RelativeLayout resolves rules when it lays out, not when a view is added, so the call order
     * here only has to make sure each field is assigned before it is read.
     */
    public void initViews() {
        RelativeLayout divider = new RelativeLayout(getContext());
        divider.setBackgroundColor(0xFFF4F4F4);
        RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        initImageView();
        initNameView();
        initGroupTimeView();
        initJoinTimeView();
        initDivider();
        initStateView();
        initLookMoreView();
        initBottomSpacer();
    }

    /**
     * The link is below the group time and right of the join time, so it shares the join time's
     * row with a 10 dp gap. Its label reads "view details" in Chinese.
     */
    public void initLookMoreView(){
        mLookMoreView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, mGroupTimeViewId);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, mJoinTimeViewId);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10);
        addView(mLookMoreView, layoutParams);
        mLookMoreView.setText("查看详情");
        mLookMoreView.setTextSize(11);
        mLookMoreView.setTextColor(0xFF217AFF);
    }

    public void initImageView() {
        mImageView = new DTImageView(getContext());
        // The image is 72 dp square with 16 dp above and 9 dp below, so its column is 97 dp tall,
        // and the divider starts under that.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(72));
        imageParams.setMargins(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(16), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(9));
        addView(mImageView, imageParams);
        mImageView.setId(mImageViewId);
    }

    public void initNameView() {
        mNameView = new TextView(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The name starts 20 dp past the image's 10 dp right margin and 25 dp from the top, and
        // shows at most two lines.
        nameParams.setMargins(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(25), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15));
        nameParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        addView(mNameView, nameParams);
        mNameView.setTextColor(0xFF323232);
        mNameView.setTextSize(14);
        mNameView.setId(mNameViewId);
        mNameView.setMaxLines(2);
    }

    public void initGroupTimeView() {
        mGroupTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams groupLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        groupLayoutParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        groupLayoutParams.leftMargin = DisplayUtil.dpToPx(20);
        // The vertical position comes from a fixed 60 dp top margin, not from the name, so it does
        // not move when the name wraps.
        groupLayoutParams.topMargin = DisplayUtil.dpToPx(60);
        addView(mGroupTimeView, groupLayoutParams);
        mGroupTimeView.setTextColor(0xFF898989);
        mGroupTimeView.setTextSize(12);
        mGroupTimeView.setId(mGroupTimeViewId);
    }
    public void initJoinTimeView() {
        mJoinTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams buyTimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The join time sits under the group time with the same 20 dp left margin, so the two
        // texts line up in one column.
        buyTimeParams.addRule(RelativeLayout.BELOW, mGroupTimeViewId);
        buyTimeParams.addRule(RelativeLayout.RIGHT_OF, mImageViewId);
        buyTimeParams.leftMargin = DisplayUtil.dpToPx(20);
        addView(mJoinTimeView, buyTimeParams);
        mJoinTimeView.setId(mJoinTimeViewId);
        mJoinTimeView.setTextColor(0xFF898989);
        mJoinTimeView.setTextSize(12);
    }

    public void initDivider(){
        TextView divideView = new TextView(getContext());
        // A 0.5 dp rule spans the width less 10 dp on each side, under the image. Its 10 dp bottom
        // margin spaces it from the state line.
        LayoutParams divideParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        divideParams.addRule(RelativeLayout.BELOW, mImageViewId);
        divideParams.leftMargin = DisplayUtil.dpToPx(10);
        divideParams.rightMargin = DisplayUtil.dpToPx(10);
        divideParams.bottomMargin = DisplayUtil.dpToPx(10);
        addView(divideView, divideParams);
        divideView.setId(mDividerId);
        divideView.setBackgroundColor(0xFFe5e5e5);
    }

    public TextView getmStateView() {
        return mStateView;
    }

    public void initStateView() {
        mStateView = new TextView(getContext());
        // The state line has a fixed 39 dp height with its text vertically centered, and sits 6 dp
        // below the divider.
        RelativeLayout.LayoutParams paramsState = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(39));
        paramsState.addRule(RelativeLayout.BELOW, mDividerId);
        paramsState.rightMargin = DisplayUtil.dpToPx(10);
        paramsState.leftMargin = DisplayUtil.dpToPx(10);
        paramsState.topMargin = DisplayUtil.dpToPx(6);
        mStateView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mStateView, paramsState);
        mStateView.setTextSize(12);
        mStateView.setTextColor(0xFFF61D4B);
        mStateView.setId(mStateViewId);
    }

    public void initBottomSpacer(){
        TextView spaceTextView = new TextView(getContext());
        spaceTextView.setBackgroundColor(0xFFF4F4F4);
        LayoutParams spaceViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10));
        // The band uses the same background color as the hosting list views, so it reads as a gap
        // between this cell and the next.
        spaceViewParams.addRule(RelativeLayout.BELOW, mStateViewId);
        addView(spaceTextView, spaceViewParams);
    }
}

/*
 * Builds a vertical tab-style control. It stacks a full-width text label, 30 dp tall, above a 40
 * by 2 dp colored bar that is centered horizontally. Both children are created in the constructor,
 * and the getters hand them to callers, who set the label text and show or hide the bar.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;

public class DBMyStateButtonView extends LinearLayout {

    private ImageView mSelectView;

    public ImageView getmSelectView() {
        return mSelectView;
    }

    public TextView getmText() {
        return mText;
    }

    private TextView mText;

    public DBMyStateButtonView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    /**
     * The label is added before the bar, and in a vertical LinearLayout children stack in the
     * order they are added, so swapping these calls would put the bar above the text.
     */
    public void initView() {
        initTextView();
        initSelectView();
    }

    public void initTextView(){
       mText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(30));
        addView(mText, layoutParams);
        mText.setGravity(Gravity.CENTER);
    }
    public void initSelectView(){
        mSelectView = new ImageView(getContext());
        LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(40), (DisplayUtil.dpToPx(2)));
        selectParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mSelectView, selectParams);
        mSelectView.setBackgroundColor(0xFFF61D4A);
    }
}

/*
 * Draws a four-step order track in code: a white horizontal strip holding four RelativeLayout
 * segments with widths in the ratio 0.5 : 1 : 1 : 1.5. Each segment is a 2dp grey line with a 9dp
 * circular dot at its right end. setProgress greys all four dots and then colours the one picked
 * by a 1-based step number. It reaches each dot as child 1 of its segment, so every add method
 * must add the line before the dot and the constructor must add the segments in this order.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

/**
 * 订单跟踪进度条
 */
public class DBOrderProgressBar extends LinearLayout {

    public DBOrderProgressBar(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(DisplayUtil.dpToPx(10f), 0, DisplayUtil.dpToPx(10f), 0);
        // The strip is 9dp high, the same as each dot, so the dots fill its height.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(9f)));
        this.setBackgroundColor(Color.WHITE);
        // This order fixes the child indices 0 to 3 that setProgress uses.
        addFirstSegment();
        addSecondSegment();
        addThirdSegment();
        addLastSegment();
    }

    public void setProgress(int progress) {
        // All four dots are reset first, so only the chosen dot stays coloured after each call.
        RelativeLayout child0 = (RelativeLayout) getChildAt(0);
        ((DTImageView) child0.getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        RelativeLayout child1 = (RelativeLayout) getChildAt(1);
        ((DTImageView) child1.getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        RelativeLayout child2 = (RelativeLayout) getChildAt(2);
        ((DTImageView) child2.getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        RelativeLayout child3 = (RelativeLayout) getChildAt(3);
        ((DTImageView) child3.getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        // progress is 1-based: 1 picks child 0 and 4 picks child 3; any other value makes
        // getChildAt return null and the next call throw.
        RelativeLayout childProgress = (RelativeLayout) getChildAt(progress - 1);
        ((DTImageView) childProgress.getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(0xfff61d4b));

    }

    public void addFirstSegment() {
        RelativeLayout layout = new RelativeLayout(getContext());
        // Weight 0.5 of 4.0 in total: with 400px of width inside the padding the segments get 50,
        // 100, 100 and 150px.
        layout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView line = new TextView(getContext());
        line.setBackgroundColor(0xffeeeeee);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(2f));
        // The line stops 4dp short of the right edge, so it runs under part of the 9dp dot, which
        // is added later and drawn on top.
        layoutParams.rightMargin = DisplayUtil.dpToPx(4f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(line, layoutParams);
        DTImageView imageView = new DTImageView(getContext());
        imageView.getHierarchy().setFailureImage(null);
        // The dot shows its placeholder colour; setProgress recolours it by replacing this
        // drawable.
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        imageView.setCircle(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f), DisplayUtil.dpToPx(9f));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(imageView, imageParams);
        addView(layout);
    }

    public void addSecondSegment() {
        RelativeLayout layout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView line = new TextView(getContext());
        line.setBackgroundColor(0xffeeeeee);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(2f));
        // A 9dp margin equals the dot width, so the line ends where the dot begins.
        lineLayoutParams.rightMargin = DisplayUtil.dpToPx(9f);
        lineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(line, lineLayoutParams);
        DTImageView imageView = new DTImageView(getContext());
        imageView.getHierarchy().setFailureImage(null);
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        imageView.setCircle(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f), DisplayUtil.dpToPx(9f));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(imageView, imageParams);
        addView(layout);
    }

    public void addThirdSegment() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView line = new TextView(getContext());
        line.setBackgroundColor(0xffeeeeee);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(2f));
        lineLayoutParams.rightMargin = DisplayUtil.dpToPx(9f);
        lineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(line, lineLayoutParams);
        DTImageView imageView = new DTImageView(getContext());
        imageView.getHierarchy().setFailureImage(null);
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        imageView.setCircle(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f), DisplayUtil.dpToPx(9f));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(imageView, imageParams);
        addView(layout);

    }

    public void addLastSegment() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView line = new TextView(getContext());
        line.setBackgroundColor(0xffeeeeee);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(2f));
        // No right margin: this line spans the whole segment, past the dot, which is inset further
        // below.
        lineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(line, lineLayoutParams);
        DTImageView imageView = new DTImageView(getContext());
        imageView.getHierarchy().setFailureImage(null);
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffeeeeee));
        imageView.setCircle(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f), DisplayUtil.dpToPx(9f));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The last dot is pulled in from the right by one-eighth of the screen width, e.g. 135px
        // on a 1080px-wide screen.
        imageParams.rightMargin = DisplayUtil.getScreenWidth(getContext()) / 8;
        layout.addView(imageView, imageParams);
        addView(layout);
    }
}

/*
 * Draws a four-step order progress line. A horizontal row holds four weighted segments, each a 2dp
 * line ending in a 9dp round dot at its right edge. setProgress repaints the dots so at most one
 * has the highlight colour while the rest show the line colour. Two white 10dp boxes laid over the
 * row's ends hide the outer bits of line. setProgress indexes segments by their order in the
 * constructor, with the dot as each segment's second child.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

public class DBOrderProgressBar extends RelativeLayout {

    /**
     * Field initialisers run after the super constructor call, so getContext() already returns the
     * passed context here.
     */
    LinearLayout barContainer = new LinearLayout(this.getContext());

    public DBOrderProgressBar(Context _context) {
        super(_context);
        // barContainer is added first, so the end caps added later draw on top of it.
        addView(barContainer);
        barContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 9dp tall so the 9dp dots fit.
        barContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(9f)));
        this.setBackgroundColor(-1);

        // Weights 0.6, 1.0, 1.1 and 1.5 sum to 4.2. For example, the first segment takes 0.6/4.2,
        // about 14% of the width, and the last about 36%.
        addSegment06();
        addSegment10();
        addSegment11();
        addSegment15();
        addEndCaps();
    }

    public void addEndCaps(){
        // With no rules, the left cap sits at the parent's top-left corner.
        TextView leftCap = new TextView(this.getContext());
        leftCap.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(9f)));
        leftCap.setBackgroundColor(-1);
        this.addView(leftCap);
        TextView rightCap = new TextView(this.getContext());
        RelativeLayout.LayoutParams rightCapLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(9f));
        // The right cap is pinned to the right edge, over the end of the last segment.
        rightCapLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightCap.setBackgroundColor(-1);
        rightCap.setLayoutParams(rightCapLayoutParams);
        this.addView(rightCap);
    }

    /**
     * First resets all four dots to the line colour, so only one stays highlighted. Then it
     * colours dot _progress-1: 0 leaves every dot plain, 1 marks the first dot and 4 the last.
     * Valid values are 0 to 4; for a larger value barContainer has no child at that index. The
     * code expects child 1 of each segment to be the DTImageView.
     */
    public void setProgress(int _progress){
        ((DTImageView)((RelativeLayout)barContainer.getChildAt(0)).getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        ((DTImageView)((RelativeLayout)barContainer.getChildAt(1)).getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        ((DTImageView)((RelativeLayout)barContainer.getChildAt(2)).getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        ((DTImageView)((RelativeLayout)barContainer.getChildAt(3)).getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        if(_progress > 0) {
            ((DTImageView) ((RelativeLayout) barContainer.getChildAt(_progress - 1)).getChildAt(1)).getHierarchy().setPlaceholderImage(new ColorDrawable(-647861));
        }
    }

    public void addSegment06(){
        RelativeLayout container = new RelativeLayout(this.getContext());
        // Width 0 with a weight makes LinearLayout split the row's width by weight.
        container.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.6f));
        container.setGravity(Gravity.CENTER_VERTICAL);

        TextView barView = new TextView(this.getContext());
        barView.setBackgroundColor(-1118482);
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), DisplayUtil.dpToPx(2f));
        // The line stops 4dp short of the right edge, so the 9dp dot still covers its end.
        barLayoutParams.rightMargin = DisplayUtil.dpToPx(4f);
        barLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(barView,barLayoutParams);

        // No image URI is set on the dot, so the placeholder colour is what shows; setProgress
        // changes a dot by swapping its placeholder.
        DTImageView img = new DTImageView(this.getContext());
        img.setCircle(true);
        // No failure image is set, so nothing takes the placeholder's place.
        img.getHierarchy().setFailureImage(null);
        img.getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f),DisplayUtil.dpToPx(9f));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img,imgLayoutParams);

        barContainer.addView(container);
    }

    public void addSegment10(){
        RelativeLayout container = new RelativeLayout(this.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1.0f));
        container.setGravity(Gravity.CENTER_VERTICAL);

        TextView barView = new TextView(this.getContext());
        barView.setBackgroundColor(-1118482);
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), DisplayUtil.dpToPx(2f));
        // The 9dp right margin equals the dot's width, so the line ends at the dot's left edge.
        barLayoutParams.rightMargin = DisplayUtil.dpToPx(9f);
        barLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(barView,barLayoutParams);

        DTImageView img = new DTImageView(this.getContext());
        img.setCircle(true);
        img.getHierarchy().setFailureImage(null);
        img.getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f),DisplayUtil.dpToPx(9f));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img,imgLayoutParams);

        barContainer.addView(container);
    }

    public void addSegment11(){
        RelativeLayout container = new RelativeLayout(this.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1.1f));
        container.setGravity(Gravity.CENTER_VERTICAL);

        TextView barView = new TextView(this.getContext());
        barView.setBackgroundColor(-1118482);
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), DisplayUtil.dpToPx(2f));
        barLayoutParams.rightMargin = DisplayUtil.dpToPx(9f);
        barLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(barView,barLayoutParams);

        DTImageView img = new DTImageView(this.getContext());
        img.setCircle(true);
        img.getHierarchy().setFailureImage(null);
        img.getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f),DisplayUtil.dpToPx(9f));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img,imgLayoutParams);

        barContainer.addView(container);
    }

    public void addSegment15(){
        RelativeLayout container = new RelativeLayout(this.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1.5f));
        container.setGravity(Gravity.CENTER_VERTICAL);

        TextView barView = new TextView(this.getContext());
        barView.setBackgroundColor(-1118482);
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), DisplayUtil.dpToPx(2f));
        // No right margin here; in this segment the dot is moved in from the edge instead of the
        // line being shortened.
        barLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(barView,barLayoutParams);

        DTImageView img = new DTImageView(this.getContext());
        img.setCircle(true);
        img.getHierarchy().setFailureImage(null);
        img.getHierarchy().setPlaceholderImage(new ColorDrawable(-1118482));
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9f),DisplayUtil.dpToPx(9f));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Sets a right margin of a ninth of the screen width; for example, 1080px gives 120px. The
        // last dot sits inward, and the line runs on past it toward the right cap.
        imgLayoutParams.rightMargin = (DisplayUtil.getScreenWidth(getContext())/9);
        container.addView(img,imgLayoutParams);

        barContainer.addView(container);
    }
}

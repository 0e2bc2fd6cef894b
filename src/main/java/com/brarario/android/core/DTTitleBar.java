/*
 * Builds a title bar: a single-line title that ends in an ellipsis, plus, on demand, a back button
 * on the left and a slot on the right for caller views. Both constructors run initTitle, so the
 * title view is always the first child; the code constructor also sets the bar's own size. Taps on
 * the back button and on the right slot go through the one listener field. The handlers read that
 * field when tapped, so it can be replaced at any time. The back arrow is a drawable stroked from
 * a path, sized in dp.
 */
package com.brarario.android.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：居中标题，可选的左侧返回按钮和右侧自定义视图.
 * A tap on the back button reaches the listener as LEFT_FIRST, a tap on the right view as
 * RIGHT_FIRST; without a listener the back button closes the activity it sits in.
 */
public class DTTitleBar extends RelativeLayout
{
    /**
     * Tells the listener which control was tapped.
     */
    public enum ButtonPosition
    {
        LEFT_FIRST,
        RIGHT_FIRST,
    }

    public interface OnTitleBarClickListener
    {
        void onTitleBarClick(ButtonPosition position);
    }

    // Height of a bar built in code; one inflated from a layout takes the layout's height.
    private static final float BAR_HEIGHT_DP = 45.0F;
    /**
     * Width of the back button's slot.
     */
    private static final float BUTTON_WIDTH_DP = 45.0F;
    /**
     * Gap between the right slot and the bar's right edge.
     */
    private static final float SIDE_MARGIN_DP = 12.0F;
    /**
     * Both sides get the same margin, so a centred title stays centred in the bar whether or not
     * the back button shows.
     */
    private static final float TITLE_MARGIN_DP = 60.0F;
    private static final float TITLE_TEXT_SP = 17.0F;
    /**
     * Opaque dark grey, in ARGB.
     */
    private static final int ARROW_COLOR = 0xFF323232;

    private OnTitleBarClickListener listener;
    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout rightContainer;

    public DTTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTitle();
    }

    /**
     * For bars made in code: the listener is taken here, and the bar sets its own match-parent
     * width and 45 dp height.
     */
    public DTTitleBar(Context context, OnTitleBarClickListener inListener)
    {
        super(context);
        listener = inListener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(BAR_HEIGHT_DP)));
        initTitle();
    }

    private void initTitle()
    {
        // The super constructor has already applied any background from XML attributes; white is
        // used only when none was given.
        if (getBackground() == null)
        {
            setBackgroundColor(0xFFFFFFFF);
        }
        titleView = new TextView(getContext());
        // Sized in sp, so the title follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title fills the bar minus the side margins; the gravity given to setTitle places the
        // text inside that area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Room for the side buttons, so a long title never runs under them.
        params.leftMargin = DisplayUtil.dpToPx(TITLE_MARGIN_DP);
        params.rightMargin = DisplayUtil.dpToPx(TITLE_MARGIN_DP);
        addView(titleView, params);
    }

    public void setOnTitleBarClick(OnTitleBarClickListener inListener)
    {
        listener = inListener;
    }

    /**
     * inGravity places the text inside the title area (e.g. Gravity.CENTER).
     */
    public void setTitle(String inText, int inColor, int inGravity)
    {
        titleView.setText(inText);
        titleView.setTextColor(inColor);
        titleView.setGravity(inGravity);
    }

    public void showBackButton()
    {
        // The button is created once; later calls only make it visible again.
        if (backButton == null)
        {
            backButton = new ImageView(getContext());
            // A chevron 10 by 18 dp with a 2 dp stroke. CENTER draws it unscaled, at its intrinsic
            // size, in the middle of the 45 dp slot.
            backButton.setImageDrawable(new BackArrowDrawable(DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(18.0F), DisplayUtil.dpToPx(2.0F)));
            backButton.setScaleType(ImageView.ScaleType.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(BUTTON_WIDTH_DP), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // With a listener set, the bar leaves the activity open and only reports the
                    // tap.
                    if (listener != null)
                    {
                        listener.onTitleBarClick(ButtonPosition.LEFT_FIRST);
                    }
                    else if (getContext() instanceof Activity)
                    {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            addView(backButton, params);
        }
        backButton.setVisibility(VISIBLE);
    }

    /**
     * Puts inView at the right end, in a slot inWidthDp wide (0: as wide as the view) that reports
     * taps as RIGHT_FIRST. The view keeps its own RelativeLayout params inside the slot; later
     * calls add to the same slot.
     */
    public void addRightView(int inWidthDp, View inView)
    {
        // A width of 0 or less means wrap content. Example: 40 at density 3 gives 120 px.
        int width = inWidthDp > 0 ? DisplayUtil.dpToPx(inWidthDp) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (rightContainer == null)
        {
            rightContainer = new RelativeLayout(getContext());
            // The slot wraps its height and is centred vertically at the right end.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DisplayUtil.dpToPx(SIDE_MARGIN_DP);
            rightContainer.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onTitleBarClick(ButtonPosition.RIGHT_FIRST);
                    }
                }
            });
            addView(rightContainer, params);
        }
        else
        {
            // Later calls resize the slot to the latest width before adding the view.
            rightContainer.getLayoutParams().width = width;
            rightContainer.requestLayout();
        }
        // Views stack in the slot's RelativeLayout, at its top-left unless their params place them
        // otherwise.
        rightContainer.addView(inView);
    }

    /**
     * A "<" chevron drawn with a round-capped stroke.
     */
    private static class BackArrowDrawable extends Drawable
    {
        private final int width;
        private final int height;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int inWidth, int inHeight, int inStroke)
        {
            width = inWidth;
            height = inHeight;
            paint.setColor(ARROW_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(inStroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas)
        {
            // Half the stroke width is inset on every side, so the round caps stay within the
            // bounds.
            float inset = paint.getStrokeWidth() / 2;
            float left = getBounds().left + inset;
            float right = getBounds().right - inset;
            float top = getBounds().top + inset;
            float bottom = getBounds().bottom - inset;
            path.reset();
            // The path runs from top-right to mid-left to bottom-right, putting the point on the
            // left.
            path.moveTo(right, top);
            path.lineTo(left, (top + bottom) / 2);
            path.lineTo(right, bottom);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth()
        {
            // The intrinsic size gives the drawable its bounds when the ImageView uses CENTER.
            return width;
        }

        @Override
        public int getIntrinsicHeight()
        {
            return height;
        }

        @Override
        public void setAlpha(int alpha)
        {
            // Replaces the alpha of the stroke colour.
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity()
        {
            // Translucent, because the stroke covers only part of the bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

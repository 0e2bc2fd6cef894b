/*
 * Builds a small pull-to-refresh indicator: a framed arrow image that slides in and out as a
 * whole, and whose arrow turns half a turn to show the release and pull states. The constructor
 * picks the slide animations, background and arrow orientation from the mode. It then prepares two
 * 150 ms rotations that differ only in direction. show and hide start the slide animations on the
 * layout, and this class listens to both. onAnimationStart makes the view visible, and
 * onAnimationEnd sets its final visibility and detaches the animation. releaseToRefresh and
 * pullToRefresh move only the arrow image, apart from the slide state.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.shop.R;

/**
 * The constructor takes a mode as well as a Context, so the lint check for the standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

    // rotates the arrow back from -180 to 0 degrees
    private final Animation resetRotateAnimation;

    // rotates the arrow from 0 to -180 degrees
    private final Animation rotateAnimation;

    // slide-in animation of the whole indicator
    private Animation inAnim;

    // slide-out animation of the whole indicator
    private Animation outAnim;

    // the arrow image
    private ImageView arrowImageView;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {

        super(context);
        arrowImageView = new ImageView(context);
        Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
        arrowImageView.setImageDrawable(arrowD);
        int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        arrowImageView.setPadding(padding, padding, padding, padding);
        addView(arrowImageView);
        int inAnimResId, outAnimResId;
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R.anim.slide_in_from_bottom;
                outAnimResId = R.anim.slide_out_to_bottom;
                setBackgroundResource(R.drawable.indicator_bg_bottom);
                // For the end mode the arrow drawable is rotated 180 degrees about its own centre,
                // so a 40x40 drawable pivots at (20, 20) and points the opposite way from the top
                // variant. The MATRIX scale type is needed for setImageMatrix to take effect.
                arrowImageView.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix m = new Matrix();
                m.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
                arrowImageView.setImageMatrix(m);
                break;
            // Any mode other than PULL_FROM_END uses the top resources and leaves the arrow
            // unrotated.
            default:
                inAnimResId = R.anim.slide_in_from_top;
                outAnimResId = R.anim.slide_out_to_top;
                setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }
        inAnim = AnimationUtils.loadAnimation(context, inAnimResId);
        // Both slide animations report to this class, so the view's visibility follows their start
        // and end.
        inAnim.setAnimationListener(this);
        outAnim = AnimationUtils.loadAnimation(context, outAnimResId);
        outAnim.setAnimationListener(this);
        Interpolator interpolator = new LinearInterpolator();
        // The rotation pivots at half the arrow's own width and height, so the arrow turns in
        // place. Fill-after keeps the arrow at -180 degrees after the 150 ms run, until the reset
        // rotation or clearAnimation moves it.
        rotateAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(true);
        resetRotateAnimation = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        resetRotateAnimation.setInterpolator(interpolator);
        resetRotateAnimation.setDuration(150);
        resetRotateAnimation.setFillAfter(true);
    }

    // true while shown or sliding in
    public final boolean isVisible() {

        // While a slide is attached, the result is whether it is the slide-in. The view therefore
        // counts as hidden from the moment hide() starts, even though it stays visible until the
        // slide-out ends.
        Animation currentAnim = getAnimation();
        if (currentAnim != null) {
            return inAnim == currentAnim;
        }
        return getVisibility() == VISIBLE;
    }

    // slides the indicator out
    public void hide() {

        startAnimation(outAnim);
    }

    // slides the indicator in
    public void show() {

        // Dropping the arrow's retained rotation makes each show start with the arrow at rest.
        arrowImageView.clearAnimation();
        startAnimation(inAnim);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (animation == outAnim) {
            // Clears the arrow rotation too, so a later show does not reveal a turned arrow.
            arrowImageView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == inAnim) {
            setVisibility(View.VISIBLE);
        }
        // With no animation attached, isVisible() goes back to checking visibility.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        // Runs for both slides, so a view that was GONE is made visible before the slide-in is
        // drawn.
        setVisibility(View.VISIBLE);
    }

    // turns the arrow away from its rest position
    public void releaseToRefresh() {

        arrowImageView.startAnimation(rotateAnimation);
    }

    // turns the arrow back to its rest position
    public void pullToRefresh() {

        arrowImageView.startAnimation(resetRotateAnimation);
    }
}

package com.handmark.pulltorefresh.library.a;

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
 * Arrow indicator that slides in and out at the top or bottom edge and turns its arrow by 180
 * degrees.
 */
@SuppressLint("ViewConstructor")
public class d_2 extends FrameLayout implements Animation.AnimationListener {

    // rotates the arrow back from -180 to 0 degrees
    private final Animation e_3;

    // rotates the arrow from 0 to -180 degrees
    private final Animation d;

    // slide-in animation of the whole indicator
    private Animation a;

    // slide-out animation of the whole indicator
    private Animation b;

    // the arrow image
    private ImageView c;

    public d_2(Context context, PullToRefreshBase.Mode mode) {

        super(context);
        c = new ImageView(context);
        Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
        c.setImageDrawable(arrowD);
        int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        c.setPadding(padding, padding, padding, padding);
        addView(c);
        int inAnimResId, outAnimResId;
        // PULL_FROM_END uses the bottom edge. Every other mode falls back to the top-edge
        // animations and background.
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R.anim.slide_in_from_bottom;
                outAnimResId = R.anim.slide_out_to_bottom;
                setBackgroundResource(R.drawable.indicator_bg_bottom);
                // setImageMatrix only takes effect with the MATRIX scale type.
                c.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix m = new Matrix();
                // Rotating about the drawable's centre flips the arrow in place. For example, a
                // 40x40 arrow pivots at (20, 20).
                m.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
                c.setImageMatrix(m);
                break;
            default:
                inAnimResId = R.anim.slide_in_from_top;
                outAnimResId = R.anim.slide_out_to_top;
                setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }
        a = AnimationUtils.loadAnimation(context, inAnimResId);
        // Both slides report to this listener, so onAnimationEnd can set the final visibility.
        a.setAnimationListener(this);
        b = AnimationUtils.loadAnimation(context, outAnimResId);
        b.setAnimationListener(this);
        Interpolator interpolator = new LinearInterpolator();
        // Pivot 0.5/0.5 relative to itself is the arrow's centre. fillAfter keeps the end angle
        // after the 150 ms run.
        d = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        d.setInterpolator(interpolator);
        d.setDuration(150);
        d.setFillAfter(true);
        e_3 = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        e_3.setInterpolator(interpolator);
        e_3.setDuration(150);
        e_3.setFillAfter(true);
    }

    // true while shown or sliding in
    public final boolean a() {

        // While an animation runs, only the slide-in counts as shown, so a running slide-out
        // returns false even though it is still visible.
        Animation currentAnim = getAnimation();
        if (currentAnim != null) {
            return a == currentAnim;
        }
        return getVisibility() == VISIBLE;
    }

    // slides the indicator out
    public void b() {

        startAnimation(b);
    }

    // slides the indicator in
    public void c() {

        // Drops any arrow rotation so the indicator appears with the arrow at rest.
        c.clearAnimation();
        startAnimation(a);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (animation == b) {
            // Resets the arrow so the next slide-in starts from rest.
            c.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == a) {
            setVisibility(View.VISIBLE);
        }
        // With no animation attached, a() goes back to checking visibility.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        // Visible as soon as either slide starts, so the slide-in is drawn from its first frame.
        setVisibility(View.VISIBLE);
    }

    // turns the arrow away from its rest position
    public void d() {

        c.startAnimation(d);
    }

    // turns the arrow back to its rest position
    public void e() {

        c.startAnimation(e_3);
    }
}

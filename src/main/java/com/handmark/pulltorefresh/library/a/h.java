package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.shop.R;

/**
 * Loading image that turns with the pull distance and spins without end while refreshing.
 */
public class h extends f {

    // rotation applied to the loading image while pulling
    private final Matrix    g_4;

    // rotation pivot: half the drawable's width and height
    private float           h, i;

    // endless spin while refreshing
    private final Animation f;

    // whether the image turns along with the pull distance
    private final boolean   j;

    public h(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.h scrollDirection, TypedArray attrs) {

        super(context, mode, scrollDirection, attrs);
        // Defaults to true when the attribute is absent.
        j = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
        // setImageMatrix only takes effect with the MATRIX scale type.
        b.setScaleType(ImageView.ScaleType.MATRIX);
        g_4 = new Matrix();
        b.setImageMatrix(g_4);
        // 720 degrees over 1200 ms gives two full turns per cycle, repeated until d() clears it.
        f = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        f.setInterpolator(a);
        f.setDuration(1200);
        f.setRepeatCount(Animation.INFINITE);
        f.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void a(Drawable imageDrawable) {

        if (null != imageDrawable) {
            // The pivot is rounded to whole pixels; a 45-px width gives 23. A null drawable keeps
            // the previous pivot.
            h = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            i = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void a(float scale) {

        // When turning with the pull, scale 1 gives 90 degrees. Otherwise the angle stays 0 up to
        // scale 0.5 and reaches 180 at scale 1; for example, 0.75 gives 90.
        float angle;
        if (j) {
            angle = scale * 90f;
        } else {
            angle = Math.max(0f, Math.min(180f, scale * 360f - 180f));
        }
        g_4.setRotate(angle, h, i);
        b.setImageMatrix(g_4);
    }

    @Override
    protected void b() {

        b.startAnimation(f);
    }

    @Override
    protected void d() {

        // Stops the spin, then clears the pull rotation so the next pull starts from 0 degrees.
        b.clearAnimation();
        k();
    }

    @Override
    protected void a() {

    }

    @Override
    protected void c() {

    }

    @Override
    protected int getDefaultDrawableResId() {

        return R.drawable.default_ptr_rotate;
    }

    // clears the pull rotation
    private void k() {

        if (null != g_4) {
            g_4.reset();
            b.setImageMatrix(g_4);
        }
    }
}

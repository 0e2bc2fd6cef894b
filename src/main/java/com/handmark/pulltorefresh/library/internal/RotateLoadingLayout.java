/*
 * Turns the pull-to-refresh loading image in step with the gesture. While the user pulls,
 * onPullImpl rotates the image through a matrix about a pivot taken from the drawable's size in
 * onLoadingDrawableSet. While refreshing, an endless spin animation runs. On reset, that animation
 * is cleared and the matrix is emptied, so the next pull starts upright.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.shop.R;

public class RotateLoadingLayout extends LoadingLayout {

    // rotation applied to the loading image while pulling
    private final Matrix    headerImageMatrix;

    // rotation pivot: half the drawable's width and height
    private float           rotationPivotX, rotationPivotY;

    // endless spin while refreshing
    private final Animation rotateAnimation;

    // whether the image turns along with the pull distance
    private final boolean   rotateDrawableWhilePulling;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {

        super(context, mode, scrollDirection, attrs);
        // When the layout attribute is absent, the image turns with the pull.
        rotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
        // Only the MATRIX scale type applies the image matrix; with any other scale type the
        // rotations set in onPullImpl would not show.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        headerImageMatrix = new Matrix();
        headerImage.setImageMatrix(headerImageMatrix);
        // 720 degrees over 1200 ms gives two full turns per cycle, repeated until resetImpl() clears it.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {

        if (null != imageDrawable) {
            // A 48-pixel-wide drawable gives a pivot of 24; a null drawable leaves the earlier
            // pivots in place, which start at 0.
            rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void onPullImpl(float scale) {

        float angle;
        if (rotateDrawableWhilePulling) {
            // A full pull, scale 1, turns the image 90 degrees.
            angle = scale * 90f;
        } else {
            // The image stays still until half the pull, then turns up to 180 degrees: scale 0.5
            // gives 0, 0.75 gives 90, and 1 or more gives 180.
            angle = Math.max(0f, Math.min(180f, scale * 360f - 180f));
        }
        headerImageMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
        headerImage.setImageMatrix(headerImageMatrix);
    }

    @Override
    protected void refreshingImpl() {

        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    protected void resetImpl() {

        // Clearing the spin alone would leave the last pull angle in the matrix.
        headerImage.clearAnimation();
        resetImageRotation();
    }

    @Override
    protected void pullToRefreshImpl() {

    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected int getDefaultDrawableResId() {

        return R.drawable.default_ptr_rotate;
    }

    // clears the pull rotation
    private void resetImageRotation() {

        if (null != headerImageMatrix) {
            headerImageMatrix.reset();
            headerImage.setImageMatrix(headerImageMatrix);
        }
    }
}

/*
 * Stand-in for the loading layout base of the pull-to-refresh library
 * com.handmark.pulltorefresh (no registry serves that library). The app's own RotateLoadingLayout is the
 * concrete layout (the turning loading image) and builds on this class.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The strip shown at the top (pull from start) or bottom (pull from end) edge while the user
 * pulls: the loading image {@link #headerImage} and a label. PullToRefreshBase drives it through the
 * public methods below; subclasses animate the image in the hooks.
 */
public abstract class LoadingLayout extends FrameLayout {

    static final String PULL_FROM_START_LABEL = "下拉刷新";
    static final String PULL_FROM_END_LABEL   = "上拉加载更多";
    static final String RELEASE_LABEL         = "松开立即加载";
    static final String REFRESHING_LABEL      = "正在加载...";

    // interpolator of the subclass's loading animation
    protected final Interpolator interpolator;

    // the loading image
    protected final ImageView    headerImage;

    private final TextView label;

    private final String pullLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {

        super(context);
        interpolator = new LinearInterpolator();
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        headerImage = new ImageView(context);
        inner.addView(headerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextSize(14);
        label.setTextColor(0xff666666);
        int gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(gap, 0, 0, 0);
        inner.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pullLabel = mode == PullToRefreshBase.Mode.PULL_FROM_END ? PULL_FROM_END_LABEL : PULL_FROM_START_LABEL;
        label.setText(pullLabel);
    }

    /** Sets the image from {@link #getDefaultDrawableResId()}; called by PullToRefreshBase once the subclass is built. */
    public final void loadDefaultDrawable() {

        Drawable d = getResources().getDrawable(getDefaultDrawableResId());
        headerImage.setImageDrawable(d);
        onLoadingDrawableSet(d);
    }

    /** The pull covers {@code scale} times the layout's height (1 = the release point). */
    public final void onPull(float scale) {

        onPullImpl(scale);
    }

    public final void pullToRefresh() {

        label.setText(pullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {

        label.setText(RELEASE_LABEL);
        releaseToRefreshImpl();
    }

    public final void refreshing() {

        label.setText(REFRESHING_LABEL);
        headerImage.setVisibility(VISIBLE);
        refreshingImpl();
    }

    /** Stops the loading image and shows {@code text} in place of it, e.g. "nothing more to load". */
    public final void showMessage(String text) {

        resetImpl();
        headerImage.setVisibility(GONE);
        label.setText(text);
    }

    public final void reset() {

        label.setText(pullLabel);
        headerImage.setVisibility(VISIBLE);
        resetImpl();
    }

    // the image drawable has been set
    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    // the pull moved; scale as in onPull
    protected abstract void onPullImpl(float scale);

    // refreshing started
    protected abstract void refreshingImpl();

    // back to rest
    protected abstract void resetImpl();

    // pulling, not yet past the release point
    protected abstract void pullToRefreshImpl();

    // pulled past the release point
    protected abstract void releaseToRefreshImpl();

    protected abstract int getDefaultDrawableResId();
}

/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh library com.handmark.pulltorefresh (no
 * registry serves that library). Written from the app's calls only: modes, the refresh listener,
 * onRefreshComplete with and without a message, and getRefreshableView, with a working pull gesture.
 */
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorsarix.shop.R;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * A vertical layout of header loading layout, the refreshable view and footer loading layout.
 * Negative paddings keep both loading layouts out of sight; pulling the refreshable view past its
 * start (or end) scrolls the header (or footer) in, and releasing it past the layout's height
 * starts a refresh and calls the listener. The owner ends the refresh with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which edges may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {

            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {

            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Scroll direction of the refreshable view. */
    public enum Orientation {
        VERTICAL
    }

    /** Pull from start is "pull down", pull from end is "pull up". */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int STATE_RESET               = 0;
    static final int STATE_PULL_TO_REFRESH     = 1;
    static final int STATE_RELEASE_TO_REFRESH  = 2;
    static final int STATE_REFRESHING          = 3;

    // the pull moves the content by the finger distance divided by this
    static final float FRICTION                = 2.0f;
    static final int   LOADING_LAYOUT_HEIGHT_DP = 60;
    static final int   SMOOTH_SCROLL_MS        = 200;
    // how long onRefreshComplete(String) keeps its text in view before the layout scrolls back
    static final int   MESSAGE_MS              = 800;

    private Mode                   mode = Mode.PULL_FROM_START;
    // the edge of the current pull or refresh
    private Mode                   currentMode = Mode.PULL_FROM_START;
    private int                    state = STATE_RESET;
    private T                      refreshableView;
    private FrameLayout            refreshableViewWrapper;
    private LoadingLayout          headerLayout;
    private LoadingLayout          footerLayout;
    private int                    loadingLayoutHeight;
    private int                    touchSlop;
    private float                  initialX, initialY, lastX, lastY;
    private boolean                beingDragged;
    private OnRefreshListener2<T>  onRefreshListener;
    private ValueAnimator          scrollAnimator;
    private final Runnable         resetRunnable = new Runnable() {
        @Override
        public void run() {

            setState(STATE_RESET);
        }
    };

    public PullToRefreshBase(Context context) {

        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {

        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutHeight = Math.round(LOADING_LAYOUT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();
        headerLayout.loadDefaultDrawable();
        footerLayout.loadDefaultDrawable();

        super.addView(headerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingLayoutHeight));
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingLayoutHeight));
        // Both loading layouts sit just outside the visible area.
        setPadding(0, -loadingLayoutHeight, 0, -loadingLayoutHeight);
        onRefreshableViewCreated(context, refreshableViewWrapper);
    }

    /** Builds the view that scrolls and gets pulled (a ListView, GridView or ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view is at its start, so a downward pull may begin. */
    protected abstract boolean isReadyForPullStart();

    /** The refreshable view is at its end, so an upward pull may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Called once the refreshable view sits in its wrapper. */
    protected void onRefreshableViewCreated(Context context, FrameLayout wrapper) {

    }

    /** Called when the pull, release, refreshing and reset states begin. */
    protected void onStateChanged(int newState, Mode edge) {

    }

    /** Children given in XML belong to the refreshable view (e.g. the content of a ScrollView). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {

        return refreshableView;
    }

    protected final FrameLayout getRefreshableViewWrapper() {

        return refreshableViewWrapper;
    }

    public final void setMode(Mode mode) {

        if (mode != this.mode) {
            this.mode = mode;
            if (state != STATE_REFRESHING) {
                setState(STATE_RESET);
            }
        }
    }

    protected final Mode getMode() {

        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {

        onRefreshListener = listener;
    }

    protected final boolean isRefreshing() {

        return state == STATE_REFRESHING;
    }

    /** Ends the refresh: the loading layout stops and scrolls back out of view. */
    public final void onRefreshComplete() {

        removeCallbacks(resetRunnable);
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    /**
     * Ends the refresh with {@code message} (e.g. "nothing more to load") shown in the loading
     * layout for a moment before it scrolls back.
     */
    public final void onRefreshComplete(String message) {

        if (state != STATE_REFRESHING) {
            onRefreshComplete();
            return;
        }
        loadingLayoutFor(currentMode).showMessage(message);
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, MESSAGE_MS);
    }

    private LoadingLayout loadingLayoutFor(Mode edge) {

        return edge == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = initialX = event.getX();
                lastY = initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            default:
                break;
        }
        return beingDragged;
    }

    private void startDragIfPulled(MotionEvent event) {

        float y = event.getY();
        float dy = y - lastY;
        float dx = event.getX() - lastX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                lastY = y;
                beingDragged = true;
                currentMode = Mode.PULL_FROM_START;
            } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                lastY = y;
                beingDragged = true;
                currentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch (e.g. an empty list): follow it from here.
                lastX = initialX = event.getX();
                lastY = initialY = event.getY();
                return mode.permitsPullFromStart() && isReadyForPullStart()
                        || mode.permitsPullFromEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    lastX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(STATE_REFRESHING);
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    // moves the layout with the finger and switches between "pull" and "release" at the layout's height
    private void pullEvent() {

        int newScroll;
        if (currentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        } else {
            newScroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        }
        cancelScrollAnimation();
        scrollTo(0, newScroll);
        if (newScroll != 0) {
            int distance = Math.abs(newScroll);
            loadingLayoutFor(currentMode).onPull(distance / (float) loadingLayoutHeight);
            if (state != STATE_PULL_TO_REFRESH && distance <= loadingLayoutHeight) {
                setState(STATE_PULL_TO_REFRESH);
            } else if (state == STATE_PULL_TO_REFRESH && distance > loadingLayoutHeight) {
                setState(STATE_RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(int newState) {

        state = newState;
        LoadingLayout layout = loadingLayoutFor(currentMode);
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                layout.pullToRefresh();
                onStateChanged(newState, currentMode);
                break;
            case STATE_RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                onStateChanged(newState, currentMode);
                break;
            case STATE_REFRESHING:
                layout.refreshing();
                onStateChanged(newState, currentMode);
                smoothScrollTo(currentMode == Mode.PULL_FROM_END ? loadingLayoutHeight : -loadingLayoutHeight);
                // Last, as the listener may end the refresh at once.
                if (onRefreshListener != null) {
                    if (currentMode == Mode.PULL_FROM_END) {
                        onRefreshListener.onPullUpToRefresh(this);
                    } else {
                        onRefreshListener.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                removeCallbacks(resetRunnable);
                headerLayout.reset();
                footerLayout.reset();
                onStateChanged(newState, currentMode);
                smoothScrollTo(0);
                break;
        }
    }

    private void cancelScrollAnimation() {

        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void smoothScrollTo(int target) {

        cancelScrollAnimation();
        int start = getScrollY();
        if (start == target) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(SMOOTH_SCROLL_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (scrollAnimator == animator) {
                    scrollAnimator = null;
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {

        removeCallbacks(resetRunnable);
        cancelScrollAnimation();
        super.onDetachedFromWindow();
    }
}

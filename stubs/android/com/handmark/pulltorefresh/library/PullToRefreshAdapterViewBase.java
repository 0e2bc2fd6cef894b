/*
 * Stand-in for the list/grid part of the pull-to-refresh library com.handmark.pulltorefresh (no
 * registry serves that library): setAdapter, setEmptyView and the edge indicators, which are the
 * app's own IndicatorLayout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.IndicatorLayout;

/**
 * Pull-to-refresh over an AbsListView. An arrow indicator slides in at each edge that may be pulled
 * while the list rests at that edge, and turns once a pull passes the release point.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private IndicatorLayout startIndicator;
    private IndicatorLayout endIndicator;
    private View emptyView;
    private int  lastState = STATE_RESET;

    public PullToRefreshAdapterViewBase(Context context) {

        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {

        super(context, mode);
    }

    @Override
    protected void onRefreshableViewCreated(Context context, FrameLayout wrapper) {

        int margin = Math.round(10 * context.getResources().getDisplayMetrics().density);
        startIndicator = new IndicatorLayout(context, Mode.PULL_FROM_START);
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        startParams.rightMargin = margin;
        startIndicator.setVisibility(View.GONE);
        wrapper.addView(startIndicator, startParams);
        endIndicator = new IndicatorLayout(context, Mode.PULL_FROM_END);
        FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        endParams.rightMargin = margin;
        endIndicator.setVisibility(View.GONE);
        wrapper.addView(endIndicator, endParams);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            // Scroll-state changes do nothing in this stub, while the library's class forwards
            // them to a listener set with its setOnScrollListener and fires its last-item-visible
            // listener once scrolling stops at the end; this stub offers neither listener.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                updateIndicators();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {

        getRefreshableView().setAdapter(adapter);
    }

    /** The view shown in the list's place while its adapter is missing or empty. */
    public final void setEmptyView(View newEmptyView) {

        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            // Below the indicators, which were added first at indexes 1 and 2.
            wrapper.addView(newEmptyView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(newEmptyView);
        emptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {

        T list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getListPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {

        T list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        if (list.getLastVisiblePosition() < list.getCount() - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || last.getBottom() <= list.getHeight() - list.getListPaddingBottom();
    }

    @Override
    protected void onStateChanged(int newState, Mode edge) {

        IndicatorLayout indicator = edge == Mode.PULL_FROM_END ? endIndicator : startIndicator;
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                if (lastState == STATE_RELEASE_TO_REFRESH) {
                    indicator.pullToRefresh();
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                indicator.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                hideIndicator(startIndicator);
                hideIndicator(endIndicator);
                break;
            default:
                updateIndicators();
                break;
        }
        lastState = newState;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        if (changed) {
            updateIndicators();
        }
    }

    // shows the indicator of each edge that may be pulled now, hides the others
    private void updateIndicators() {

        if (startIndicator == null || isRefreshing()) {
            return;
        }
        Mode mode = getMode();
        if (mode.permitsPullFromStart() && isReadyForPullStart()) {
            showIndicator(startIndicator);
        } else {
            hideIndicator(startIndicator);
        }
        if (mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            showIndicator(endIndicator);
        } else {
            hideIndicator(endIndicator);
        }
    }

    private static void showIndicator(IndicatorLayout indicator) {

        if (!indicator.isVisible()) {
            indicator.show();
        }
    }

    private static void hideIndicator(IndicatorLayout indicator) {

        if (indicator.isVisible()) {
            indicator.hide();
        }
    }
}

/*
 * Stand-in for PullToRefreshScrollView of the pull-to-refresh library com.handmark.pulltorefresh
 * (no registry serves that library).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh over a ScrollView; children given in XML become the ScrollView's content. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Told of every scroll of the ScrollView: new and old left/top. */
    public interface OnScrollChangedListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public PullToRefreshScrollView(Context context) {

        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {

        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {

        ScrollView scrollView = new ScrollView(context, attrs);
        // The id from XML stays with this layout only.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    public void setonScrollChangedListener(final OnScrollChangedListener listener) {

        getRefreshableView().setOnScrollChangeListener(listener == null ? null : new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    @Override
    protected boolean isReadyForPullStart() {

        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {

        ScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}

/*
 * A ScrollView that decides during a drag whether it or an inner pull-to-refresh list gets the
 * touch stream. ACTION_DOWN stores the start point, and ACTION_MOVE returns false to leave the
 * event to the child in two cases. The first is when this view is at its top and the drag goes
 * down. The second is when it is at its bottom and the drag goes up, or goes down while the list's
 * first visible row is offset. All other events fall through to ScrollView's own interception.
 */
package com.dorsarix.ydb.pastpublish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OtherParentView extends ScrollView {
    /**
     * Set through setPullToRefresh; while it is null, the list-row check on a downward drag is
     * skipped.
     */
    private PullToRefreshListView pullToRefresh;

    public OtherParentView(Context context) {
        super(context);
    }

    public OtherParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullToRefresh(PullToRefreshListView pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * Updated on every ACTION_DOWN. During MOVE a larger current Y than touchDownY means a
     * downward drag, and a smaller one an upward drag.
     */
    private float touchDownX;
    private float touchDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    // 父视图在顶部
                    if (ev.getY() > touchDownY) {
                        return false;
                    }
                }

                // Zero only when scrolled to the end. For example, last child bottom 1800, height
                // 1200 and scrollY 600 give 1800 - 1800 = 0.
                if (getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY()) == 0) {
                    // 子滚动
                    if (ev.getY() < touchDownY) {
                        return false;
                    }

                    // Without a list set, a downward drag at the bottom goes straight to super.
                    if (pullToRefresh != null) {
                        if (((ListView) pullToRefresh.getRefreshableView()).getChildCount() > 0){
                            if (ev.getY() > touchDownY) {
                                // 下拉
                                View topItem = ((ListView) pullToRefresh.getRefreshableView()).getChildAt(0);
                                // A non-zero top means the first visible row is partly scrolled
                                // off, so the list keeps the downward drag.
                                if (topItem != null && topItem.getTop() != 0) {
                                    return false;
                                }
                            }
                        }
                    }
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

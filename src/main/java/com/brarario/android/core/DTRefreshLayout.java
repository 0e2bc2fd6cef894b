/*
 * Turns vertical drags over a scrollable child into pull-to-refresh and pull-to-load gestures.
 * dispatchTouchEvent adds each move, scaled down by PULL_RESISTANCE, to the shared offset while
 * the content reports it is at its top or bottom edge. onPullingDown and onPullingUp turn that
 * offset into state changes and header or footer callbacks, and onLayout shifts header, content
 * and footer by it. On release, onRelease either parks the view at the header or footer height
 * while the owner works, or animates back to 0 through scrollBackTo. finishHeaderRefresh or
 * finishFooterLoad must then be called to end the refresh or load and return to idle.
 */
package com.brarario.android.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新 / 上拉加载容器.
 * The subclass adds three children in this order: the header container, the content (a view that
 * implements Pullable) and the footer container. The header sits above the content and the footer
 * below it; a drag moves all three together. Pulling down past the header's height starts a
 * refresh, pulling up past the footer's height starts a load. setHeader/setFooter only register
 * the callbacks; the subclass puts the views into its containers itself.
 */
public class DTRefreshLayout extends RelativeLayout
{
    public interface RefreshHeader
    {
        View createHeaderView();

        View getHeaderView();

        void onHeaderReset();

        void onHeaderPullDown();

        void onHeaderReleaseToRefresh();

        void onHeaderRefreshing();

        void onHeaderRefreshSuccess();

        void onHeaderRefreshFail();

        void onPullDownOffset(float offset);

        void onPullUpOffset(float offset);

        void onScrollEnd();
    }

    public interface RefreshFooter
    {
        View createFooterView();

        void onFooterReset();

        void onFooterPullUp();

        void onFooterReleaseToLoad();

        void onFooterLoading();

        void onFooterLoadSuccess();

        void onFooterLoadFail();

        View onFooterNoMore();
    }

    public interface Pullable
    {
        boolean isReadyForPullDown();

        boolean isReadyForPullUp();
    }

    /**
     * States of one pull cycle: 1 to 3 belong to the header side and 4 to 6 to the footer side.
     * DONE lasts from a finish call until the scroll back to 0 ends and sets IDLE again.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_PULL_UP = 4;
    private static final int STATE_RELEASE_TO_LOAD = 5;
    private static final int STATE_LOADING = 6;
    private static final int STATE_DONE = 7;

    // A drag moves the content by the finger distance divided by this.
    private static final float PULL_RESISTANCE = 2.0F;
    /**
     * Milliseconds for every scroll animation, both parking at the header or footer height and
     * returning to 0.
     */
    private static final int SCROLL_BACK_DURATION = 250;
    // How long the success / failure text stays before the header or footer hides.
    private static final int RESULT_SHOW_DURATION = 800;

    private RefreshHeader header;
    private RefreshFooter footer;

    private int state = STATE_IDLE;
    // Positive: the header is showing by this many pixels; negative: the footer is.
    private float offset = 0;
    /**
     * Y of the tracked pointer at the previous event; each move adds only the change since then,
     * so the offset builds up across moves.
     */
    private float lastY;
    /**
     * True while the layout owns the current drag, from the cancel sent to the content until a
     * fresh down is sent to it or the finger lifts.
     */
    private boolean pulling = false;
    // Which side the current cycle belongs to, so the right one is reset at its end.
    private boolean headerSide = true;
    /**
     * The running or last scroll animation, kept so that a new scroll or a new touch can cancel
     * it.
     */
    private ValueAnimator scrollAnimator;

    public DTRefreshLayout(Context context)
    {
        super(context);
    }

    public DTRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DTRefreshLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the callbacks; while the header is null, downward pulls are never taken.
     */
    public void setHeader(RefreshHeader inHeader)
    {
        this.header = inHeader;
    }

    /**
     * While the footer is null, upward pulls are never taken.
     */
    public void setFooter(RefreshFooter inFooter)
    {
        this.footer = inFooter;
    }

    /**
     * Ends a refresh started by a pull: 0 reports success, anything else failure. The header
     * hides a moment later.
     */
    public void finishHeaderRefresh(int inResult)
    {
        // Does nothing unless a refresh started by a pull is in progress, so a late or repeated
        // call has no effect.
        if (state != STATE_REFRESHING)
        {
            return;
        }
        // In DONE, moves are ignored and release does nothing until the delayed scroll reaches 0.
        state = STATE_DONE;
        if (header != null)
        {
            if (inResult == 0)
            {
                header.onHeaderRefreshSuccess();
            }
            else
            {
                header.onHeaderRefreshFail();
            }
        }
        // headerSide is still true from the pull, so the end of this scroll resets the header.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollBackTo(0);
            }
        }, RESULT_SHOW_DURATION);
    }

    /**
     * Ends a load started by a pull: 0 success, -1 nothing more to load, anything else failure.
     * The footer hides a moment later.
     */
    public void finishFooterLoad(int inResult)
    {
        // Does nothing unless a load started by a pull is in progress.
        if (state != STATE_LOADING)
        {
            return;
        }
        state = STATE_DONE;
        if (footer != null)
        {
            if (inResult == 0)
            {
                footer.onFooterLoadSuccess();
            }
            else if (inResult == -1)
            {
                footer.onFooterNoMore();
            }
            else
            {
                footer.onFooterLoadFail();
            }
        }
        // headerSide is false from the pull up, so the end of this scroll resets the footer.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollBackTo(0);
            }
        }, RESULT_SHOW_DURATION);
    }

    /**
     * Index of the first child that implements Pullable, or -1. The header and footer are its
     * neighbours, so the order of the children defines them.
     */
    private int findContentIndex()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i) instanceof Pullable)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Height of the child just before the content, or 0 when the content is first or missing. It
     * is both the pull distance that arms a refresh and the height where the header parks.
     * Measured heights are 0 until the first measure pass.
     */
    private int getHeaderHeight()
    {
        int index = findContentIndex();
        return index > 0 ? getChildAt(index - 1).getMeasuredHeight() : 0;
    }

    /**
     * Height of the child just after the content, or 0 when the content is last or missing.
     */
    private int getFooterHeight()
    {
        int index = findContentIndex();
        return (index >= 0 && index + 1 < getChildCount()) ? getChildAt(index + 1).getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // RelativeLayout places the children first; each one is then moved vertically, keeping its
        // left edge and its measured size.
        super.onLayout(changed, l, t, r, b);
        int index = findContentIndex();
        if (index < 0)
        {
            return;
        }
        // The fraction is dropped, so an offset of 37.8 px lays out at 37.
        int move = (int) offset;
        View content = getChildAt(index);
        int contentTop = getPaddingTop() + move;
        content.layout(content.getLeft(), contentTop, content.getLeft() + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        if (index > 0)
        {
            View headerView = getChildAt(index - 1);
            // The header's bottom edge meets the content's top, so at offset 0 it sits just above
            // the padded top.
            headerView.layout(headerView.getLeft(), contentTop - headerView.getMeasuredHeight(), headerView.getLeft() + headerView.getMeasuredWidth(), contentTop);
        }
        if (index + 1 < getChildCount())
        {
            View footerView = getChildAt(index + 1);
            // The footer starts at the content's bottom edge.
            int footerTop = contentTop + content.getMeasuredHeight();
            footerView.layout(footerView.getLeft(), footerTop, footerView.getLeft() + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Without a Pullable child, the layout behaves like a plain RelativeLayout.
        int index = findContentIndex();
        if (index < 0)
        {
            return super.dispatchTouchEvent(ev);
        }
        Pullable content = (Pullable) getChildAt(index);
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A new touch stops a running animation, so the finger catches the content where
                // it is. A cancelled animation skips its end handling, so no reset follows. In
                // DONE, the scroll back to 0 keeps running.
                if (scrollAnimator != null && state != STATE_DONE)
                {
                    scrollAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Moves follow the pointer at index 0 (getY()); a finger coming or going must not
                // make the content jump.
                lastY = ev.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If pointer 0 lifts, the pointer at index 1 becomes index 0 after this event, so
                // its Y is taken now.
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
            {
                float y = ev.getY();
                // Example: the finger moves 30 px down, so dy is 15 and the offset grows by 15.
                float dy = (y - lastY) / PULL_RESISTANCE;
                lastY = y;
                // lastY is updated before this check, so the first move after DONE does not jump.
                if (state == STATE_DONE)
                {
                    break;
                }
                boolean handled = false;
                // The header side takes the move unless a footer cycle is active. It keeps the
                // drag while offset > 0, even on an upward move, and it starts only on a downward
                // move when the content is at its top.
                if (header != null && state != STATE_LOADING && state != STATE_PULL_UP && state != STATE_RELEASE_TO_LOAD
                        && (offset > 0 || (dy > 0 && content.isReadyForPullDown())))
                {
                    // Clamped at 0, so an upward move cannot cross into the footer. Example:
                    // offset 10 and dy -25 give 0, which sets IDLE; the next upward move can then
                    // start the footer side.
                    offset = Math.max(0, offset + dy);
                    handled = true;
                    onPullingDown();
                }
                else if (footer != null && state != STATE_REFRESHING && state != STATE_PULL_DOWN && state != STATE_RELEASE_TO_REFRESH
                        && (offset < 0 || (dy < 0 && content.isReadyForPullUp())))
                {
                    // Mirror of the header side: the offset is negative while the footer shows,
                    // and it is clamped so it never rises above 0.
                    offset = Math.min(0, offset + dy);
                    handled = true;
                    onPullingUp();
                }
                if (handled)
                {
                    requestLayout();
                    if (!pulling)
                    {
                        // The content stops its own scrolling or pressing once the layout takes
                        // the drag.
                        pulling = true;
                        // A copy of this move turned into a cancel goes to the children through
                        // the normal dispatch.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // While the layout drags, the content does not receive the move.
                    return true;
                }
                if (pulling)
                {
                    // Back at 0 within the same drag: the content scrolls again from here.
                    pulling = false;
                    // The content was cancelled earlier, so it needs a new down at the current
                    // position before it takes moves again.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release picks the next state from where the drag stopped. On a plain tap in IDLE
                // with offset 0 it does nothing.
                onRelease();
                if (pulling)
                {
                    pulling = false;
                    // The content already received a cancel, so the up is not passed on.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPullingDown()
    {
        headerSide = true;
        // The offset is reported on every move, even while refreshing; the state is then held, so
        // pulling again does not restart the refresh.
        header.onPullDownOffset(offset);
        if (state == STATE_REFRESHING)
        {
            return;
        }
        // Example with a 120 px header: offset 130 gives RELEASE_TO_REFRESH, 60 gives PULL_DOWN
        // and 0 gives IDLE. The first two callbacks fire only on entering their state, while the
        // reset fires on every move that ends at 0. A header of height 0 never arms a refresh.
        if (offset >= getHeaderHeight() && getHeaderHeight() > 0)
        {
            if (state != STATE_RELEASE_TO_REFRESH)
            {
                state = STATE_RELEASE_TO_REFRESH;
                header.onHeaderReleaseToRefresh();
            }
        }
        else if (offset > 0)
        {
            if (state != STATE_PULL_DOWN)
            {
                state = STATE_PULL_DOWN;
                header.onHeaderPullDown();
            }
        }
        else
        {
            state = STATE_IDLE;
            header.onHeaderReset();
        }
    }

    private void onPullingUp()
    {
        // The end of this cycle resets the footer. The header also hears the pull-up distance, as
        // a positive value.
        headerSide = false;
        if (header != null)
        {
            header.onPullUpOffset(-offset);
        }
        if (state == STATE_LOADING)
        {
            return;
        }
        // Same thresholds as the header side, measured against the footer height with the sign
        // flipped.
        if (-offset >= getFooterHeight() && getFooterHeight() > 0)
        {
            if (state != STATE_RELEASE_TO_LOAD)
            {
                state = STATE_RELEASE_TO_LOAD;
                footer.onFooterReleaseToLoad();
            }
        }
        else if (offset < 0)
        {
            if (state != STATE_PULL_UP)
            {
                state = STATE_PULL_UP;
                footer.onFooterPullUp();
            }
        }
        else
        {
            state = STATE_IDLE;
            footer.onFooterReset();
        }
    }

    private void onRelease()
    {
        switch (state)
        {
            case STATE_RELEASE_TO_REFRESH:
                // The state is set before scrolling, and the target is not 0, so the animation's
                // end keeps REFRESHING. Example: with a 120 px header released at 130, the view
                // eases back to 120.
                state = STATE_REFRESHING;
                scrollBackTo(getHeaderHeight());
                header.onHeaderRefreshing();
                break;
            case STATE_RELEASE_TO_LOAD:
                state = STATE_LOADING;
                // The footer parks fully shown at minus its height while loading.
                scrollBackTo(-getFooterHeight());
                footer.onFooterLoading();
                break;
            case STATE_REFRESHING:
                // Still refreshing: the header stays fully shown.
                scrollBackTo(getHeaderHeight());
                break;
            case STATE_LOADING:
                // Still loading: the footer returns to its full height.
                scrollBackTo(-getFooterHeight());
                break;
            case STATE_DONE:
                // After a finish call, the delayed scroll to 0 is in charge.
                break;
            default:
                // Idle or pulled short of the threshold: the view springs back to 0, which resets
                // the side that was showing.
                if (offset != 0)
                {
                    scrollBackTo(0);
                }
                break;
        }
    }

    /**
     * Moves the content to the target offset. Arriving at 0 ends the cycle: the header or footer
     * that was showing is reset.
     */
    private void scrollBackTo(final float inTarget)
    {
        if (scrollAnimator != null)
        {
            // Only one animation runs at a time. The cancelled one skips its end handling, so it
            // neither sets its target nor resets anything.
            scrollAnimator.cancel();
        }
        // The side is captured now, so a later pull on the other side cannot change which one this
        // animation resets.
        final boolean wasHeader = headerSide;
        scrollAnimator = ValueAnimator.ofFloat(offset, inTarget);
        scrollAnimator.setDuration(SCROLL_BACK_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Each frame moves the shared offset and relays out. The header is told the
                // distance on whichever side the offset currently lies.
                offset = (Float) animation.getAnimatedValue();
                if (header != null)
                {
                    if (offset >= 0)
                    {
                        header.onPullDownOffset(offset);
                    }
                    else
                    {
                        header.onPullUpOffset(-offset);
                    }
                }
                requestLayout();
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter()
        {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation)
            {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (canceled)
                {
                    return;
                }
                // Sets the exact target as the final offset.
                offset = inTarget;
                requestLayout();
                // Only a return to 0 ends the cycle; parking at the header or footer height keeps
                // REFRESHING or LOADING.
                if (inTarget == 0)
                {
                    state = STATE_IDLE;
                    if (wasHeader && header != null)
                    {
                        header.onHeaderReset();
                    }
                    else if (!wasHeader && footer != null)
                    {
                        footer.onFooterReset();
                    }
                }
                // onScrollEnd is sent after every animation that was not cancelled, whether it
                // parked or returned to 0.
                if (header != null)
                {
                    header.onScrollEnd();
                }
            }
        });
        scrollAnimator.start();
    }
}

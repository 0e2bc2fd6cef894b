package com.dorsarix.ydb.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brarario.android.core.TaskExecutor;

/**
 * 竖直滚动的广告条
 * Shows one item at a time and scrolls the next one up from below every few seconds. It holds two
 * views, the visible one and the next one; BannerAnimationListener rebinds and re-queues the view
 * that scrolled out. The items come from a BannerAdapter.
 */
public class VerticalBannerView extends LinearLayout {
    //两次滚动之间的间隔
    private static final int GAP = 3000;
    //滚动动画时长
    private static final int ANIM_DURATION = 1000;

    BannerAdapter adapter;
    View currentView;
    View nextView;
    /**
     * Index of the item bound to nextView. BannerAnimationListener advances it after each scroll.
     */
    int index;
    private boolean scrolling = false;
    private boolean tickPending = false;

    public VerticalBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 设置数据源; the adapter gets this banner's observer, so setItems on it redraws the banner.
     */
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new BannerDataObserver(this));
        setupViews();
    }

    /**
     * Binds the first item to the visible view and the second (or the first again when there is
     * only one) to the view below it. Without items the banner is left empty.
     */
    void setupViews() {
        removeAllViews();
        currentView = null;
        nextView = null;
        index = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentView = adapter.createView(this);
        nextView = adapter.createView(this);
        index = 1;
        adapter.bindView(currentView, adapter.getItem(0));
        adapter.bindView(nextView, adapter.getItem(index % adapter.getCount()));
        addView(currentView);
        addView(nextView);
    }

    /**
     * 开始滚动. A second call while scrolling does nothing.
     */
    public void startScrolling() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        if (!tickPending) {
            scheduleTick();
        }
    }

    /**
     * Called after the adapter's items were replaced: scrolling starts again if it had stopped
     * for an empty list.
     */
    public void refresh() {
        if (adapter != null && adapter.getCount() > 0) {
            startScrolling();
        }
    }

    /**
     * 停止滚动. The tick already scheduled finds the banner stopped and ends there.
     */
    public void stopScroll() {
        scrolling = false;
    }

    /**
     * Runs when the scheduled BannerLoadRequest fires: scrolls the next item in and schedules the
     * next tick. With fewer than two items nothing moves, but the ticks go on.
     */
    void onLoadFailed() {
        tickPending = false;
        if (!scrolling) {
            return;
        }
        if (adapter != null && adapter.getCount() > 1 && getChildCount() > 1) {
            currentView = getChildAt(0);
            nextView = getChildAt(1);
            float distance = currentView.getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(currentView, "translationY", 0, -distance),
                    ObjectAnimator.ofFloat(nextView, "translationY", 0, -distance));
            set.setDuration(ANIM_DURATION);
            set.addListener(new BannerAnimationListener(this));
            set.start();
        }
        scheduleTick();
    }

    private void scheduleTick() {
        tickPending = true;
        TaskExecutor.instance.schedule(GAP, 0, new BannerLoadRequest(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }
}

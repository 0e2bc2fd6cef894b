package com.brarario.android.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scrolls run at a slower, even speed, and which puts the target
 * row at the top of the list.
 */
class SmoothLinearLayoutManager extends LinearLayoutManager
{
    // Milliseconds to travel one inch; LinearSmoothScroller's own value is 25.
    private static final float MILLISECONDS_PER_INCH = 60.0F;

    private final RecyclerView recyclerView;

    SmoothLinearLayoutManager(RecyclerView inRecyclerView, Context inContext)
    {
        super(inContext);
        recyclerView = inRecyclerView;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView inView, RecyclerView.State inState, int inPosition)
    {
        LinearSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(inPosition);
        startSmoothScroll(scroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller
    {
        TopSmoothScroller(Context inContext)
        {
            super(inContext);
        }

        @Override
        protected int getVerticalSnapPreference()
        {
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics inDisplayMetrics)
        {
            return MILLISECONDS_PER_INCH / inDisplayMetrics.densityDpi;
        }
    }
}

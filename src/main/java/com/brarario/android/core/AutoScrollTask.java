package com.brarario.android.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;

/**
 * One tick of DTPagerView's auto-scroll: moves to the next page (from the last back to the first)
 * and schedules the next tick. The chain ends when the pager's activity is finishing.
 */
class AutoScrollTask extends TracedCallback
{
    final DTPagerView owner;

    AutoScrollTask(DTPagerView inOwner)
    {
        owner = inOwner;
    }

    @Override
    protected void onComplete(boolean willError)
    {
        if (willError)
        {
            owner.autoScrolling = false;
            return;
        }
        Context context = owner.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing())
        {
            owner.autoScrolling = false;
            return;
        }
        PagerAdapter adapter = owner.viewPager.getAdapter();
        // Pages not set yet, or a single page: nothing to move, but keep ticking.
        if (adapter != null && adapter.getCount() > 1 && owner.getWindowToken() != null)
        {
            int next = (owner.viewPager.getCurrentItem() + 1) % adapter.getCount();
            owner.viewPager.setCurrentItem(next, true);
        }
        owner.scheduleAutoScroll();
    }
}

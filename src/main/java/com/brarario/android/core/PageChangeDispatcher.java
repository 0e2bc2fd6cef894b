package com.brarario.android.core;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * DTPagerView's one page-change listener: keeps the indicator on the current page, forwards to the
 * pager's listeners, and tells a page that implements OnAutoScrollListener that the pager has
 * brought it into view.
 */
class PageChangeDispatcher implements ViewPager.OnPageChangeListener
{
    final DTPagerView owner;

    PageChangeDispatcher(DTPagerView inOwner)
    {
        owner = inOwner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (owner.scrollListener != null)
        {
            owner.scrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        if (owner.indicator != null)
        {
            owner.indicator.setCurrentItem(position);
        }
        if (owner.pageChangeListener != null)
        {
            owner.pageChangeListener.onPageSelected(position);
        }
        PagerAdapter adapter = owner.viewPager.getAdapter();
        if (adapter instanceof DTPagerView.ViewArrayPagerAdapter)
        {
            View page = ((DTPagerView.ViewArrayPagerAdapter) adapter).views[position];
            if (page instanceof DTPagerView.OnAutoScrollListener)
            {
                ((DTPagerView.OnAutoScrollListener) page).onAutoScroll();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}

/*
 * Wraps a VLScrollableViewPager that fills this layout, with pages taken from a fixed View array
 * or from a PageProvider. Each setPages call installs a new adapter and, when an indicator was set
 * beforehand, resizes it to the new page count. Page events go through a PageChangeDispatcher
 * built with this view; it can reach the selection and scroll listeners and the indicator held
 * here. Auto-scroll is started once through TaskExecutor with an AutoScrollTask. Touch handling
 * can be switched off, and scroll type 16 takes over clearly horizontal drags.
 */
package com.brarario.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DTPagerView extends RelativeLayout
{
    public static interface PageProvider
    {
        public View createPage(final ViewGroup container, final int position);

        public void destroyPage(final ViewGroup container, final int position, final View view);

        public int getCount2();
    }

    public static interface OnPageSelectedListener
    {
        public void onPageSelected(final int position);
    }

    public static interface OnAutoScrollListener
    {
        public void onAutoScroll();
    }

    public static interface OnPageScrolledListener
    {
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels);
    }

    /**
     * Pages are the given views themselves, reused each time; a null array gives zero pages.
     */
    static class ViewArrayPagerAdapter extends PagerAdapter
    {
        View[] views;
        public ViewArrayPagerAdapter(final View[] views)
        {
            super();
            this.views = views;
        }
        @Override
        public int getCount()
        {
            return (this.views == null ? 0 : this.views.length);
        }
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return (view == object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = this.views[position];
            // -1 is the MATCH_PARENT value, so each page fills the pager. The view is also the
            // key, which isViewFromObject matches by identity.
            container.addView(view, DisplayUtil.newLayoutParams(-1, -1));
            return (view);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView(this.views[position]);
        }
    }

    /**
     * The page count is asked from the provider on every getCount call. Pages are built by the
     * provider and handed back to destroyPage before they are removed.
     */
    private static class ProviderPagerAdapter extends PagerAdapter
    {
        private PageProvider provider;
        public ProviderPagerAdapter(final PageProvider provider)
        {
            super();
            this.provider = provider;
        }
        @Override
        public int getCount()
        {
            return (this.provider.getCount2());
        }
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return (view == object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = this.provider.createPage(container, position);
            view.setLayoutParams(DisplayUtil.newLayoutParams(-1, -1));
            container.addView(view);
            return (view);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            View view = (View) object;
            this.provider.destroyPage(container, position, view);
            container.removeView(view);
        }
    }

    private int pageLimit = 100;
    private Context context;

    /**
     * Must be set before setPages; setting it later does not sync its count.
     */
    DTPagerIndicator indicator;

    VLScrollableViewPager viewPager;

    OnPageSelectedListener pageChangeListener;
    OnPageScrolledListener scrollListener;

    int autoScrollInterval;
    boolean autoScrolling;

    public DTPagerView(Context context, int defStyle)
    {
        super(context);
        this.context = context;
        init();
    }

    public DTPagerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public DTPagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DTPagerView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public DTPagerIndicator getPagerIndicator()
    {
        return indicator;
    }

    public void setPagerIndicator(DTPagerIndicator indicator)
    {
        this.indicator = indicator;
    }

    /**
     * Fails the assertion, or throws if no adapter is set, when the position is outside the
     * current page range.
     */
    public void setCurrentItemSmooth(final int position, final boolean smooth)
    {
        Logger.assertTrue(position >= 0 && position < this.viewPager.getAdapter().getCount());
        this.viewPager.setCurrentItem(position, smooth);
    }

    /**
     * Only the first call schedules a task. Later calls just change the interval stored for later
     * scheduling.
     */
    public void setAutoScroll(int interval)
    {
        this.autoScrollInterval = interval;
        if (!this.autoScrolling)
        {
            this.autoScrolling = true;
            scheduleAutoScroll();
        }
    }

    final void scheduleAutoScroll()
    {
        TaskExecutor.instance.schedule(this.autoScrollInterval, 0, new AutoScrollTask(this));
    }

    private void init()
    {
        this.autoScrollInterval = 0;
        this.autoScrolling = false;

        viewPager = new VLScrollableViewPager(context);
        // Each pager gets a distinct id from a static counter that starts at 256, so several
        // DTPagerView instances in one layout do not share an id.
        viewPager.assignId();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(viewPager, layoutParams);

        viewPager.setOnPageChangeListener(new PageChangeDispatcher(this));

    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public int getCurrentItem() {
        return this.viewPager.getCurrentItem();
    }

    public void setOnPageScrolled(OnPageScrolledListener listener) {
        this.scrollListener = listener;
    }

    public void setPageChangeListener(OnPageSelectedListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * A new adapter is built on every call, and the indicator is resized to its count.
     */
    public void setPages(View[] views) {
        this.viewPager.setAdapter(new ViewArrayPagerAdapter(views));
        if (indicator != null) {
            indicator.setCount(viewPager.getAdapter().getCount());
        }

    }

    public void setPages(PageProvider provider) {
        this.viewPager.setAdapter(new ProviderPagerAdapter(provider));
        if (indicator != null) {
            indicator.setCount(viewPager.getAdapter().getCount());
        }
        if (indicator != null) {
            Log.d("DTPagerIndicator", "mCount=" + indicator.getCount());
        }
    }

    public void setScrollable(boolean scrollable) {
        this.viewPager.setScrollable(scrollable);
    }

    public void setType(int type) {
        this.viewPager.setType(type);
    }

    public boolean getScrollable() {
        return this.viewPager.getScrollable();
    }

    public ViewPager getViewPager(){
        return this.viewPager;
    }

    public void setOffscreenPageLimit(int limit){
        viewPager.setOffscreenPageLimit(limit);
    }

    protected static class VLScrollableViewPager extends ViewPager
    {
        private static int nextId = 256;

        private boolean scrollable = true;
        private int scrollType;
        private int touchDownX;
        private int touchDownY;

        public VLScrollableViewPager(final Context context)
        {
            super(context);
        }
        public void setType(final int type)
        {
            this.scrollType = type;
        }
        public void assignId()
        {
            this.setId(nextId++);
        }
        /**
         * When scrollable is false, the pager never intercepts, so children get every touch.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            if (!this.scrollable)
            {
                return (false);
            }
            else
            {
                if (this.scrollType != 16)
                {
                    return (super.onInterceptTouchEvent(ev));
                }
                else
                {
                    // For type 16, the down point is recorded, and a later move or up steals the
                    // gesture when the horizontal distance is greater than the vertical one and
                    // greater than DisplayUtil.dpToPx(8.0F). For example, if that threshold is 16,
                    // a move of 20 px across and 5 px down is intercepted.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        this.touchDownX = (int) ev.getX();
                        this.touchDownY = (int) ev.getY();
                    }
                    else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                    {
                        float xDiff = Math.abs(ev.getX() - this.touchDownX);
                        float yDiff = Math.abs(ev.getY() - this.touchDownY);
                        if (xDiff > yDiff && xDiff > DisplayUtil.dpToPx(8.0F))
                        {
                            return (true);
                        }
                    }
                    return (super.onInterceptTouchEvent(ev));
                }
            }
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev)
        {
            // Returning false while not scrollable keeps the pager from reacting to drags it still
            // receives.
            if (!this.scrollable)
            {
                return (false);
            }
            return (super.onTouchEvent(ev));
        }
        public boolean getScrollable()
        {
            return (this.scrollable);
        }
        public void setScrollable(boolean scrollable)
        {
            this.scrollable = scrollable;
        }
    }
}

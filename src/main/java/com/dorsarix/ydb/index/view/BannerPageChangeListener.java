/*
 * Keeps the page indicator in step with the looping banner pager and moves the pager off the two
 * copy pages at the ends.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;

import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.TaskExecutor;

class BannerPageChangeListener implements DTPagerView.OnPageSelectedListener {
    final BannerCallback bannerCallback;

    BannerPageChangeListener(BannerCallback bannerCallback, View[] views) {
        this.bannerCallback = bannerCallback;
        this.views = views;
    }

    final View[] views;

    @Override
    public void onPageSelected(int page) {
        if (page == 0) {
            bannerCallback.indexView.pagerIndicator.setCurrentItem(bannerCallback.indexView.pagerIndicator.getCount() - 1);
            // With 3 banners there are 5 pages, so landing on page 0 jumps straight to page 3.
            bannerCallback.indexView.pagerView.setCurrentItemSmooth(views.length - 2, false);
        } else if (page == views.length - 1) {
            bannerCallback.indexView.pagerIndicator.setCurrentItem(0);
            TaskExecutor.instance.schedule(500, 0, new BannerLoopCallback(this));

        } else {
            // Real pages sit one above banner indices, so page 2 selects indicator 1. The index
            // comes from the pager, not from the page argument.
            bannerCallback.indexView.pagerIndicator.setCurrentItem(bannerCallback.indexView.pagerView.getCurrentItem() - 1);
        }
    }
}

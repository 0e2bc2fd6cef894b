/*
 * BannerPageChangeListener schedules this 500 ms after the pager reaches its last page, the copy
 * of the first banner. When onComplete gets false and the pager is still on that page, it jumps
 * without animation to page 1, the matching real page.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.TracedCallback;

class BannerLoopCallback extends TracedCallback {
    final BannerPageChangeListener pageListener;

    BannerLoopCallback(BannerPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            if (pageListener.bannerCallback.indexView.pagerView.getCurrentItem() == pageListener.views.length - 1)
                pageListener.bannerCallback.indexView.pagerView.setCurrentItemSmooth(1, false);
        }
    }
}

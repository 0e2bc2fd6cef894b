/*
 * On any touch, if the banner pager still sits on the last copy page because BannerLoopCallback
 * has not fired yet, it moves the pager to page 1 so the swipe starts from a real page.
 */
package com.dorsarix.ydb.index.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final BannerCallback bannerCallback;
    final View[] views;

    BannerTouchListener(BannerCallback bannerCallback, View[] views) {
        this.bannerCallback = bannerCallback;
        this.views = views;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (bannerCallback.indexView.pagerView.getCurrentItem() == views.length - 1) {
            bannerCallback.indexView.pagerView.setCurrentItemSmooth(1, false);
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}

/*
 * Turns a banner list response into a looping image pager on the index view, and retries the
 * banner request a limited number of times on failure. On success with a non-empty list it stores
 * the banners in IndexView and builds one image view per page, with a copy of the last banner in
 * front and a copy of the first at the end. It then wires click, page-change and touch listeners
 * that all share this callback and the same view array. The page-change and touch listeners use
 * the two copy pages to jump back to the matching real page.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTImageView;
import com.dorsarix.ydb.bean.DBBanner;

import java.util.List;

class BannerCallback extends AsyncResult<List<DBBanner>> {
    final IndexView indexView;

    BannerCallback(IndexView indexView, Object tag, int modelId) {
        super(tag, modelId);
        this.indexView = indexView;
    }

    @Override
    protected void onComplete(boolean success) {

        if (success) {

            if (getResult() != null) {
                indexView.banners = getResult();
                if (indexView.banners.size() > 0) {
                    // One extra page at each end so the pager can loop around
                    final View[] views = new View[indexView.banners.size() + 2];

                    for (int i = 0; i < indexView.banners.size() + 2; i++) {
                        final DTImageView view = new DTImageView(indexView.getContext());
                        // For n banners, page 0 shows banner n-1, pages 1..n show banners 0..n-1,
                        // and page n+1 shows banner 0. With 3 banners the pages are b2, b0, b1,
                        // b2, b0. Each view's tag is its banner, which BannerClickListener reads
                        // back.
                        if (i == 0) {
                            view.setURL(indexView.banners.get(indexView.banners.size() - 1).image_url);
                            view.setTag(indexView.banners.get(indexView.banners.size() - 1));
                        } else if (i == indexView.banners.size() + 1) {
                            view.setURL(indexView.banners.get(0).image_url);
                            view.setTag(indexView.banners.get(0));
                        } else {
                            view.setURL(indexView.banners.get(i - 1).image_url);
                            view.setTag(indexView.banners.get(i - 1));
                        }
                        views[i] = view;
                        view.setOnClickListener(new BannerClickListener(this));
                    }
                    indexView.pagerView.setPages(views);
                    indexView.pagerView.setPageChangeListener(new BannerPageChangeListener(this, views));
                    indexView.pagerView.setOnTouchListener(new BannerTouchListener(this, views));
                    indexView.pagerIndicator.setCount(indexView.banners.size());
                    // Start on page 1, the first real banner, without animation, so that a
                    // backward swipe can land on the copy at page 0.
                    indexView.pagerView.setCurrentItemSmooth(1, false);

                    indexView.pendingCount = 0;
                }
            }
        } else {
            // With pendingCount starting at 0, failures one to three each reload and count up to
            // 3, and the fourth failure stops reloading and sets it to 1. A success with a null
            // result or an empty list leaves the pager and the counter as they are.
            if (indexView.pendingCount == 3) {
                indexView.pendingCount = 1;
            } else {
                indexView.loadBanners();
                indexView.pendingCount++;
            }

        }
    }
}

/*
 * Makes the image pager loop by treating the first and last pages as edges that jump inward; the
 * indicator index is the pager index minus 1. With 5 views, landing on 0 jumps to 3 with the
 * indicator at its last item. Landing on 4 jumps to 1 with the indicator at 0.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.View;

import com.brarario.android.core.DTPagerView;

class LoopPagerListener implements DTPagerView.OnPageSelectedListener {

    final ProductGroupDetailView owner;

    final View[] views;


    LoopPagerListener(ProductGroupDetailView owner, View[] views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            //说明滑动到最左面了
            owner.pagerIndicator.setCurrentItem(owner.pagerIndicator.getCount() - 1);
            owner.pagerView.setCurrentItemSmooth(views.length - 2, false);
        } else if (position == views.length - 1) {
            //说明滑动到最右面了
            owner.pagerIndicator.setCurrentItem(0);
            owner.pagerView.setCurrentItemSmooth(1, false);
        } else {
            // Middle pages map directly: pager page 2 lights indicator item 1.
            owner.pagerIndicator.setCurrentItem(owner.pagerView.getCurrentItem() - 1);
        }
    }
}

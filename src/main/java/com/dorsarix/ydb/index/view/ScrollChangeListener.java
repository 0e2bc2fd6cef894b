/*
 * Pins the index page's top bar during scrolling. On each scroll change it shows topBar once
 * scrollBar has scrolled to within 43 dp of topBar's top, and hides it otherwise.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;

class ScrollChangeListener implements PullToRefreshScrollView.OnScrollChangedListener {
    final IndexView indexView;

    ScrollChangeListener(IndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.debug(indexView.scrollBar.getTop() + "---------" + (t - indexView.topBar.getTop()));

        // Show the pinned top bar once the scroll bar has scrolled up to it
        if (indexView.scrollBar.getTop() <= t - indexView.topBar.getTop() + DisplayUtil.dpToPx(43.0f)) {
            // For example, with topBar's top at 0 and 43 dp equal to 129 px, a scrollBar whose top
            // is 800 shows the bar once t reaches 671.
            indexView.topBar.setVisibility(View.VISIBLE);
        } else {
            indexView.topBar.setVisibility(View.INVISIBLE);
        }
    }
}

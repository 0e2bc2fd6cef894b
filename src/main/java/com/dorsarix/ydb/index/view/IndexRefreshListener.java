/*
 * Drives the index page's pull-to-refresh in both directions. Pull-down reloads the banners, the
 * products for the current tab and the home buttons, and pull-up loads another page of products.
 * Each direction also schedules a 5 s guard that calls succeed() on its completion callback, so
 * the refresh indicator can end even if the server never answers.
 */
package com.dorsarix.ydb.index.view;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.YApplication;
import com.dorsarix.shop.ShopApi;

class IndexRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final IndexView indexView;

    IndexRefreshListener(IndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        indexView.loadBanners();
        ProductRefreshCallback refreshCallback = new ProductRefreshCallback(this, indexView.getContext(), 0, refreshView);


        // For tab 3, the user state of that tab's button in the scroll bar is passed in place of
        // the tab index. Every other tab passes the index itself.
        if (indexView.tabIndex == 3) {
            indexView.loadProducts(true, indexView.scrollButtonBar.getButton(indexView.tabIndex).getUserState(), refreshCallback);
        } else {
            indexView.loadProducts(true, indexView.tabIndex, refreshCallback);
        }
        indexView.loadBanners();
        YApplication.instance.getComponent(ShopApi.class).fetchHomeButtons(new HomeButtonsLoadCallback(this, indexView.getContext(), 0));
        // ReloadCallback calls succeed() whatever it receives, so it can also run after the
        // product request has already completed.
        TaskExecutor.instance.schedule(5000, 0, new ReloadCallback(this, refreshCallback));

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        ProductLoadCallback loadCallback = new ProductLoadCallback(this, indexView.getContext(), 0, refreshView);
        // Here the guard is scheduled before the request starts, and RetryCallback only calls
        // succeed() when it gets false.
        TaskExecutor.instance.schedule(5000, 0, new RetryCallback(this, loadCallback));
        if (indexView.tabIndex == 3) {
            indexView.loadProducts(false, indexView.scrollButtonBar.getButton(indexView.tabIndex).getUserState(), loadCallback);
        } else {
            indexView.loadProducts(false, indexView.tabIndex, loadCallback);
        }
    }
}

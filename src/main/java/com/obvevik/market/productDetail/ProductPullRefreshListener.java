package com.obvevik.market.productDetail;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Initial listener: both callbacks only call onRefreshComplete(), so pulls do nothing else until
 * ProductDetailCallback replaces it.
 */
class ProductPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final MProductDetailActivity activity;

    ProductPullRefreshListener(MProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.onRefreshComplete();
    }
}

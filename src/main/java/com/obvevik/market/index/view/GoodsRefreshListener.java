/*
 * Turns the goods grid's two pull gestures into loads. Pulling down calls loadGoods with true,
 * pulling up with false, and each gets its own callback that ends the pull animation.
 */
package com.obvevik.market.index.view;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final MGoodsView owner;

    GoodsRefreshListener(MGoodsView view) {
        this.owner = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> view) {
        owner.loadGoods(true, new RefreshDoneCallback(this, owner.getContext(), 0, view));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> view) {
        owner.loadGoods(false, new LoadMoreCallback(this, owner.getContext(), 0, view));
    }
}

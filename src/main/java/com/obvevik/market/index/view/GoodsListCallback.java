/*
 * Receives the home page goods list from an asynchronous request. Only on success does it put the
 * goods into the home view's adapter and resize the grid to fit them; a failure changes nothing.
 */
package com.obvevik.market.index.view;

import com.obvevik.market.bean.MGoods;
import com.brarario.android.core.AsyncResult;

class GoodsListCallback extends AsyncResult<MGoods> {

    final MIndexView owner;

    GoodsListCallback(MIndexView view, Object data, int postThreadId) {
        super(data, postThreadId);
        this.owner = view;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            owner.adapter.setProducts(getResult().goods);
            MIndexView.setListViewHeightBasedOnChildren(owner.goodsList);
        }
    }
}

/*
 * Receives one goods page requested by ProductListLoader and writes it into that loader's shared
 * fields. On a refresh it empties the product list first, then appends the page, stores rank as
 * the next cursor and saves the last-page flag. It then reports to the optional listener.
 */
package com.obvevik.market.index;

import com.obvevik.market.bean.MGoods;
import com.brarario.android.core.AsyncResult;

class GoodsLoadCallback extends AsyncResult<MGoods> {

    final ProductListLoader owner;
    final boolean refresh;
    final AsyncResult listener;

    GoodsLoadCallback(ProductListLoader owner, Object context, int ref, boolean ifRefresh, AsyncResult listener) {
        super(context, ref);
        this.owner = owner;
        this.refresh = ifRefresh;
        this.listener = listener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            MGoods goods = getResult();
            if (refresh) {
                owner.products.clear();
            }
            owner.products.addAll(goods.goods);
            owner.nextRank = goods.rank ;
            owner.lastPage = goods.last_page ;
            // A final page is still appended before being reported as a failure with code 1, so
            // callers should redraw on that failure too.
            if(owner.lastPage && listener != null) {
                listener.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
            } else if (listener != null) {
                listener.succeed();
            }
        } else {
            if (listener != null) {
                listener.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}

/*
 * Component that pages through the general goods list from ShopApi. It keeps every fetched product
 * in one list, along with the rank to request next and a last-page flag, and GoodsLoadCallback
 * updates all three when a page returns.
 */
package com.obvevik.market.index;

import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品获取类
 */
public class ProductListLoader extends ComponentBase {

    List<MProduct> products;
    long nextRank;
    boolean lastPage;

    private ShopApi api;

    @Override
    protected void onCreate () {
        super.onCreate();
        products = new ArrayList<>();
    }

    @Override
    protected void onStart () {
        super.onStart();
        api = getComponent(ShopApi.class);
    }

    /**
     * Needs onStart to have set api. A refresh restarts at rank 0 even after the last page;
     * otherwise, once the last page is reached, a call fails at once with code 1 and sends no
     * request.
     */
    public void loadProducts (boolean ifRefresh, AsyncResult listener) {
        if (ifRefresh) {
            //刷新从头开始
            nextRank = 0;
        } else if(lastPage) {    //若是最后一页
            if (listener != null) {
                listener.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
            }
            return;
         }

        api.listGeneralGoods(nextRank, new GoodsLoadCallback(this, null, 2, ifRefresh, listener));
    }

    public List<MProduct> getProducts () {
        return products;
    }

}

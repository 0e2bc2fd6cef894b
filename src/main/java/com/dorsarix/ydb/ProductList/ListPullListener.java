/*
 * Serves pages to ListRefreshController by passing each request, whether a reload or the next
 * page, to ProductListView.loadData together with the controller's callback. The onBind hook does
 * nothing.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class ListPullListener implements ListRefreshController.ListDataSource {
    final ProductListView view;

    ListPullListener(ProductListView view) {
        this.view = view;
    }

    @Override
    public void onBind(DTListView list) {

    }

    @Override
    public void loadPage(DTListView list, final boolean reload, final AsyncResult<Boolean> callback) {
        view.loadData(reload, callback);
    }

}

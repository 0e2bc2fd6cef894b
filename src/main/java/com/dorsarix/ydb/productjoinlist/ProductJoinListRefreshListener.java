/*
 * Connects the list's refresh controller to DBProductJoinListContentView by forwarding each page
 * request to loadRecords.
 */
package com.dorsarix.ydb.productjoinlist;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class ProductJoinListRefreshListener implements ListRefreshController.ListDataSource {

    final DBProductJoinListContentView contentView;

    ProductJoinListRefreshListener(DBProductJoinListContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onBind(DTListView listView) {

    }

    @Override
    public void loadPage(DTListView listView, boolean firstPage, AsyncResult<Boolean> callback) {
        // firstPage is passed as append, so a first-page load resets lastRank and clears
        // buyerList.
        contentView.loadRecords(firstPage, callback);
    }
}

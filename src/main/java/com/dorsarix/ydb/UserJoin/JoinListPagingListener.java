/*
 * Connects a ListRefreshController to UserProductJoinListView. Each page request, whether a fresh
 * reload or the next page, goes to loadJoinRecords with the controller's callback.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class JoinListPagingListener implements ListRefreshController.ListDataSource {

    final UserProductJoinListView owner;

    JoinListPagingListener(UserProductJoinListView owner) {
        this.owner = owner;
    }

    @Override
    public void onBind(DTListView listView) {
    }

    @Override
    public void loadPage(DTListView listView, boolean fresh, AsyncResult<Boolean> callback) {
        owner.loadJoinRecords(fresh, callback);
    }
}

/*
 * Merges one page of a user's buy details into the owner's joinRecords and shows the result. A
 * refresh discards the old rows. Loading more first rebuilds joinRecords from the rows the list
 * already shows. The new page is then appended, the whole list is sorted and put back into the
 * list view. The wrapped callback then hears whether the page had any rows.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBuyListBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

class ProductJoinListCallback extends AsyncResult<List<DBUserBuyListBean>> {
    final UserProductJoinListView owner;
    final boolean refresh;
    final AsyncResult callback;

    ProductJoinListCallback(UserProductJoinListView owner, Object tag, int priority, boolean refresh, AsyncResult callback) {
        super(tag, priority);
        this.owner = owner;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean bSucceed) {
        if (bSucceed) {
            if (refresh) {
                owner.joinRecords.clear();
            } else {
                // For a next page, joinRecords is refilled from the list's pending items, so the
                // new page is added to exactly what is on screen.
                owner.joinRecords.clear();
                for (int i = 0; i < owner.listView.getPendingCount(); i++) {
                    DBUserBuyListBean bean = (DBUserBuyListBean) owner.listView.getItem(i);
                    owner.joinRecords.add(bean);
                }
            }

            // The old items are cleared before the merged list is re-added, so rows already shown
            // are not duplicated.
            owner.listView.clearPendingItems();
            owner.joinRecords.addAll((Collection) getResult());
            // The order comes from DBUserBuyListBean's natural ordering, because Collections.sort
            // needs the elements to be Comparable.
            Collections.sort(owner.joinRecords);

            owner.listView.addItems(UserProductJoinListAdapter.class, owner.joinRecords);
            owner.listView.refresh(3);

            // An empty page reports false and any non-empty page reports true.
            if (callback != null)
                callback.succeed(getResult().size() != 0 ? true : false);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorMessage());
        }
    }
}

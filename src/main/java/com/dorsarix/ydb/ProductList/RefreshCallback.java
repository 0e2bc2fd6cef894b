/*
 * Finishes a page load that ProductListView.loadData started. On success it refreshes the list and
 * reports to the caller whether more pages remain. On failure it forwards status and message,
 * without the error code.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;

class RefreshCallback extends AsyncResult<Object> {
    final ProductListView view;
    final AsyncResult callback;

    RefreshCallback(ProductListView view, Object tag, int mode, AsyncResult callback) {
        super(tag, mode);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            // More pages remain while the model holds more groups than the list shows.
            boolean hasMore = view.model.getGroups().size() > view.listView.getPendingCount();
            // hasMore must be computed before this call, because refreshList re-adds every group.
            // For example, 10 shown and 20 held gives true, while an empty page gives 10 against
            // 10, which is false.
            view.refreshList(2);
            if (callback != null) {
                callback.succeed(hasMore);
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

/*
 * Completion handler for an address list fetch. On success it replaces the list's pending items
 * with the fetched addresses, rendered by AddressAdapter, and refreshes the list. It then tells
 * the refresh controller's callback, if there is one, whether the load worked.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;


class AddressManagerLoadCallback extends AsyncResult<List<DBAddress>> {
    final AsyncResult callback;

    final AddressManagerView outer;

    AddressManagerLoadCallback(AddressManagerView addressManagerView, Object obj, int i, AsyncResult asyncResult) {
        super(obj, i);
        this.outer = addressManagerView;
        this.callback = asyncResult;
    }

    @Override
    protected void onComplete(boolean flag) {
        if (flag) {
            // Clearing first stops each reload from appending the same addresses a second time.
            outer.listView.clearPendingItems();
            outer.listView.addItems(AddressAdapter.class, getResult());
            outer.listView.refresh(3);
            // callback is null for reloads from refresh or onMessage, and a failure then shows
            // nothing.
            if (callback != null) {
                callback.succeed();
            }
        } else if (callback != null) {
            callback.fail(getStatus(), getErrorMessage());
        }
    }
}

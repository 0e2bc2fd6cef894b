/*
 * Completion handler for AddressManager.loadAddresses. On success it replaces the list contents
 * with the loaded addresses, marks the one whose id equals the view's selectedAddrId, refreshes
 * the list and reports success to the optional paging callback. On failure it only forwards the
 * status and error message.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

class AddressLoadCallback extends AsyncResult<List<DBAddress>> {

    final AddressListView view;
    final AsyncResult callback;

    AddressLoadCallback(AddressListView view,
                               Object tag,
                               int priority,
                               AsyncResult callback) {
        super(tag, priority);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onComplete(
            boolean transactionSucceed) {
        if (transactionSucceed == true) {
            view.listView.clearPendingItems();
            List<DBAddress> dataList = getResult();
            // Example: selectedAddrId 7 with loaded ids 5 and 7 gives isSelect 0 and 1; with
            // selectedAddrId 0 the flags stay as loaded.
            if (view.selectedAddrId != 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).addr_id == view.selectedAddrId) {
                        dataList.get(i).isSelect = 1;
                    } else {
                        dataList.get(i).isSelect = 0;
                    }
                }
            }
            view.listView.addItems(AddressListAdapter.class,
                    dataList);
            view.listView
                    .refresh(3);
            // callback is null for reloads triggered by messages, so both branches check it before
            // use.
            if (callback != null) {
                callback.succeed();
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(),
                        getErrorMessage());
            }
        }
    }
}

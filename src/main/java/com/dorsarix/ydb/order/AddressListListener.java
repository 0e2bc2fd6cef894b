/*
 * Data source for the address list's ListRefreshController. Page loads are passed to
 * AddressListView.loadAddresses, and on bind the list gets a centred grey text as its empty view.
 */
package com.dorsarix.ydb.order;

import android.view.Gravity;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class AddressListListener implements ListRefreshController.ListDataSource {

    final AddressListView view;

    AddressListListener(AddressListView view) {
        this.view = view;
    }

    @Override
    public void loadPage(DTListView list, boolean clearAll,
                                AsyncResult<Boolean> callback) {
        view.loadAddresses(clearAll, callback);
    }

    @Override
    public void onBind(DTListView listView) {
        // The text tells the user they have not created a delivery address yet and should create
        // one.
        TextView emptyTextView = new TextView(view.getContext());
        emptyTextView.setText("您还没有创建收货地址，赶快创建吧！");
        emptyTextView.setTextColor(0xFF999999);
        emptyTextView.setTextSize(15.0f);
        emptyTextView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyTextView);
    }
}

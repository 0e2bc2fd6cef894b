/*
 * Data source for the address list's refresh controller. Page loads are delegated to the owning
 * AddressManagerView, and when the list is bound it gets a text view that is shown while the list
 * has no items.
 */
package com.obvevik.market.address;

import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

/**
 * address list listener
 */


class AddressListListener implements ListRefreshController.ListDataSource {

    final AddressManagerView outer;

    AddressListListener(AddressManagerView addressManagerView) {
        super();
        this.outer = addressManagerView;
    }

    @Override
    public void loadPage(DTListView dTListView, boolean flag, AsyncResult<Boolean> asyncResult) {
        this.outer.loadAddressList(flag, asyncResult);
    }

    @Override
    public void onBind(DTListView dTListView) {
        TextView textView = new TextView(this.outer.getContext());
        textView.setText("您还没有创建收货地址，赶快创建吧！");
        textView.setTextColor(-6710887);
        textView.setTextSize(15F);
        // Gravity 17 is Gravity.CENTER, which centers the empty-state message.
        textView.setGravity(17);
        dTListView.setEmptyView(textView);
    }
}

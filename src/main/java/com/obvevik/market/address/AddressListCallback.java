/*
 * Connects the address list to its refresh controller: page loads are forwarded to
 * AddressListView.loadAddresses, and on binding it installs a centred grey text view that the list
 * shows when it has no items.
 */
package com.obvevik.market.address;

import android.view.Gravity;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class AddressListCallback implements ListRefreshController.ListDataSource
{
    final AddressListView owner;
    AddressListCallback(AddressListView owner)
    {
        this.owner = owner;
    }
    @Override
    public void loadPage(DTListView listView, boolean refresh, AsyncResult<Boolean> callback)
    {
        owner.loadAddresses(refresh, callback);
    }

    @Override
    public void onBind(DTListView listView)
    {
        TextView emptyView = new TextView(owner.getContext()) ;
        emptyView.setText("您还没有创建收货地址，赶快创建吧！");
        emptyView.setTextColor(0xff999999);
        emptyView.setTextSize(15);
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
    }
}

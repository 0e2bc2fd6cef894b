/*
 * Click handler for a row's default icon. It saves the row's address with the same id, address,
 * name and phone but with the default flag flipped, and the save callback triggers the list
 * reload.
 */
package com.obvevik.market.address;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;

/**
 * default listener
 */


class DefaultClickListener implements View.OnClickListener {
    final DTListView listView;

    final DBAddress address;

    final AddressAdapter outer;

    DefaultClickListener(AddressAdapter addressAdapter, DTListView dTListView, DBAddress dBAddress) {
        super();
        this.outer = addressAdapter;
        this.listView = dTListView;
        this.address = dBAddress;
    }

    @Override
    public void onClick(View arg0) {
        outer.saveAddress(listView.getContext(), address.addr_id, address.addr, address.name, address.mobile, !address.is_default_addr);
    }
}

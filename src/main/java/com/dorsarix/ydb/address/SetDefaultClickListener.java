/*
 * Handles a tap on a row's default icon by asking the adapter to resave that address with its
 * default flag inverted; for example, a current default is sent with false. The list view only
 * supplies the Context.
 */
package com.dorsarix.ydb.address;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;

class SetDefaultClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DTListView listView;
    final DBAddress address;

    SetDefaultClickListener(AddressListAdapter adapter, DTListView listView, DBAddress address) {
        this.adapter = adapter;
        this.listView = listView;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.updateDefault(listView.getContext(), address.addr_id,
                address.addr, address.name, address.mobile, !address.is_default_addr);
    }
}

/*
 * Click handler for a row's edit button. It opens MAddressCreateActivity with the row's DBAddress
 * under the extra key "data"; the add button opens the same screen with no extra.
 */
package com.obvevik.market.address;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;

/**
 * edit
 */

class EditClickListener implements View.OnClickListener {
    final DTListView listView;

    final DBAddress address;

    final AddressAdapter outer;

    EditClickListener(AddressAdapter addressAdapter, DTListView dTListView, DBAddress dBAddress) {
        super();
        this.outer = addressAdapter;
        this.listView = dTListView;
        this.address = dBAddress;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.listView.getContext(), MAddressCreateActivity.class);
        intent.putExtra("data", address);
        this.listView.getContext().startActivity(intent);
    }
}

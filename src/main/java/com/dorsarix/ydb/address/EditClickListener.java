/*
 * Opens DBAddressCreateActivity from a row's edit control and passes the row's DBAddress as the
 * data extra. DBAddress therefore has to be a type Intent.putExtra accepts.
 */
package com.dorsarix.ydb.address;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;

class EditClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DTListView listView;
    final DBAddress address;

    EditClickListener(AddressListAdapter adapter, DTListView listView, DBAddress address) {
        this.adapter = adapter;
        this.listView = listView;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBAddressCreateActivity.class);
        intent.putExtra("data", address);
        listView.getContext().startActivity(intent);
    }

}

/*
 * Tapping an address row's select icon sends message 4084 with that row's address, so
 * AddressListView records it as selected and reloads the list to move the selected icon.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressSelectClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DBAddress address;

    AddressSelectClickListener(AddressListAdapter adapter, DBAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // 选择地址点击事件
        DTApplication.getInstance().getMessageCenter().sendMessage(4084,
                address,
                null);
    }
}

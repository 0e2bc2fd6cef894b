/*
 * Tapping an address row's edit icon sends message 4088 with that row's address. AddressListView
 * answers it by opening the creation screen with the address passed as "data" for editing.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressEditClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DBAddress address;

    AddressEditClickListener(AddressListAdapter adapter, DBAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // 编辑地址
        DTApplication.getInstance().getMessageCenter().sendMessage(4088,
                address,
                null);
    }
}

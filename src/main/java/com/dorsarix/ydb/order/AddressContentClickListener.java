/*
 * Tapping an address row's content area sends message 4084 with that row's address, the same
 * message the select icon sends; AddressListView handles it by marking the address selected and
 * reloading.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressContentClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DBAddress address;

    AddressContentClickListener(AddressListAdapter adapter, DBAddress address) {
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

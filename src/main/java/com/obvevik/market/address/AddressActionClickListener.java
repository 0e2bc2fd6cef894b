/*
 * Click handler for an address cell's modify icon: it broadcasts message 4088 with the bound
 * address through the application message center and does nothing else.
 */
package com.obvevik.market.address;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressActionClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final DBAddress addr;

    AddressActionClickListener(AddressListAdapter adapter, DBAddress addr) {
        this.adapter = adapter;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        DTApplication.getInstance().getMessageCenter().sendMessage(4088, addr, null);
    }
}

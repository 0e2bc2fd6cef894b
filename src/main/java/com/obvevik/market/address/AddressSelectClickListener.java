/*
 * Click handler for an address cell's selection icon; it sends message 4084 with the bound
 * address, exactly as the content-area handler does, so both taps count as a pick.
 */
package com.obvevik.market.address;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressSelectClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final DBAddress addr;

    AddressSelectClickListener(AddressListAdapter adapter, DBAddress addr) {
        this.adapter = adapter;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        DTApplication.getInstance().getMessageCenter().sendMessage(4084, addr, null);
    }
}

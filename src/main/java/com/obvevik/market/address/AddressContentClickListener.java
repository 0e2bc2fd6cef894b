/*
 * Click handler for an address cell's content area: it broadcasts message 4084 with the bound
 * address, the key MOrderChooseAddrActivity registers for and treats as a pick.
 */
package com.obvevik.market.address;

import android.view.View;

import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.bean.DBAddress;

class AddressContentClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final DBAddress addr;

    AddressContentClickListener(AddressListAdapter adapter, DBAddress addr) {
        this.adapter = adapter;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        DTApplication.getInstance().getMessageCenter().sendMessage(4084, addr, null);
    }
}

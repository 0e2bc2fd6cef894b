/*
 * Click handler for the order confirmation view's address area. With no address chosen it opens
 * the address creation screen; otherwise it opens the address chooser with the current address's
 * id.
 */
package com.dorsarix.ydb.order;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.address.DBAddressCreateActivity;

class AddressAreaClickListener implements View.OnClickListener {

    final OrderConfirmView view;

    AddressAreaClickListener(OrderConfirmView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.addressView.getmAddress() == null) {
            // With nothing chosen there is nothing to pick from, so the user goes straight to
            // creating an address, with isReturn set to true.
            Intent i = new Intent(view.getContext(), DBAddressCreateActivity.class);
            i.putExtra("isReturn", true);
            view.getContext().startActivity(i);
        } else {
            Intent i = new Intent(view.getContext(),
                    DBMyOrderChooseAddrActivity.class);
            i.putExtra("addr_id", view.addressView.getmAddress().addr_id);
            view.getContext().startActivity(i);
        }
    }

}

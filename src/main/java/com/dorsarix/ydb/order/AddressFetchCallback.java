/*
 * Receives the result of an address fetch for DBMyOrderDetailView and, on success, shows it in
 * that view's order address view; an addr_id of 0 leaves the shown address unchanged.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

class AddressFetchCallback extends AsyncResult<DBAddress> {
    final DBMyOrderDetailView owner;

    AddressFetchCallback(DBMyOrderDetailView owner, Object creator, int tag) {
        super(creator, tag);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            if (getResult().addr_id != 0) {
                owner.addressView.getmMyOrderAddressView().setAddress(getResult(), true);
            }
        }
    }
}

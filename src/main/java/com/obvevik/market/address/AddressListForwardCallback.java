/*
 * Turns the completion of an AsyncResult over a list of DBAddress into a call on another
 * AsyncResult. onComplete hands the result list on through succeed, or the status and error
 * message on through fail.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;


class AddressListForwardCallback extends AsyncResult<List<DBAddress>> {
    final AsyncResult callback;

    final AddressController outer;

    /**
     * obj and i go unchanged to the AsyncResult constructor, and the caller's result is kept for
     * forwarding.
     */
    AddressListForwardCallback(AddressController addressController, Object obj, int i, AsyncResult asyncResult) {
        super(obj, i);
        this.outer = addressController;
        this.callback = asyncResult;
    }

    @Override
    protected void onComplete(boolean flag) {
        // Forwards the list the same way AddressUpdateCallback does. A null callback drops the
        // outcome.
        if (flag) {
            if (this.callback != null) {
                callback.succeed(getResult());
            }
        } else {
            if (this.callback != null) {
                callback.fail(this.getStatus(), this.getErrorMessage());
            }
        }
    }
}

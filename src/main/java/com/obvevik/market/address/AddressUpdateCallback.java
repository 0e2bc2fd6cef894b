/*
 * Relays the outcome of a save request to the caller's callback: the saved DBAddress on success,
 * or the status and error message on failure. With a null callback the outcome is dropped.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

/**
 * save callback
 */


class AddressUpdateCallback extends AsyncResult<DBAddress> {
    final AddressController outer;

    final AsyncResult callback;

    AddressUpdateCallback(AddressController addressController, Object obj, int i, AsyncResult asyncResult) {
        super(obj, i);
        this.outer = addressController;
        this.callback = asyncResult;
    }

    @Override
    protected void onComplete(boolean flag) {
        if (flag) {
            if (callback != null) {
                callback.succeed(getResult());
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}

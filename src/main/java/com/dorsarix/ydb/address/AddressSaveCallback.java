/*
 * Relays the result of saving an address through the shop service to the caller: on success the
 * saved address is passed on, on failure the status and error message; a null callback is skipped.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

class AddressSaveCallback extends AsyncResult<DBAddress> {

	final AddressManager owner;
	final AsyncResult callback;

	AddressSaveCallback(AddressManager host, Object tag, int durableId,
			AsyncResult callback2) {
		super(tag, durableId);
		this.owner = host;
		this.callback = callback2;
	}

	@Override
	protected void onComplete(boolean succ) {
		if (succ) {
			if(callback!=null) callback.succeed(getResult());
		} else {
			if(callback!=null) callback.fail(this.getStatus(), this.getErrorMessage());
		}
	}
	
}

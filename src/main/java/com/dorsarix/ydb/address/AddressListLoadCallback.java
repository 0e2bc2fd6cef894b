/*
 * Receives the address list for the address manager view, replaces the list view's pending items
 * with one adapter row per address, refreshes the list, then signals the caller without a value; a
 * failure forwards the status and message instead.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

class AddressListLoadCallback extends AsyncResult<List<DBAddress>> {

	final AddressManagerView owner;
	final AsyncResult callback;

	AddressListLoadCallback(AddressManagerView host, Object tag,
			int durableId, AsyncResult callback2) {
		super(tag, durableId);
		this.owner = host;
		this.callback = callback2;
	}

	@Override
	protected void onComplete(boolean succ) {
		if (succ) {
			owner.listView.clearPendingItems();
			owner.listView.addItems(AddressListAdapter.class, getResult());
			owner.listView.refresh(3);
			if(callback!=null) callback.succeed();
		} else {
			if(callback!=null) callback.fail(this.getStatus(), this.getErrorMessage());
		}
	}
}

/*
 * Moves a finished model load into LuckyRecordView's list, then passes success or failure on to
 * the controller's callback.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;

class OrderLoadCallback extends AsyncResult {
	
	final LuckyRecordView owner;
	final AsyncResult callback;
	OrderLoadCallback(LuckyRecordView owner,Object aTag, int nPriority,AsyncResult callback) {
		super(aTag, nPriority);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	protected void onComplete(boolean bSuccess) {
		if (bSuccess){
			// hasMore compares the model size with the number of items shown before the reload.
			// With 10 shown, a page adding 10 gives 20 > 10, so true; an empty page gives 10 > 10,
			// so false.
			boolean hasMore = this.owner.viewModel.getProducts().size() > this.owner.listView.getPendingCount();
			// The list is rebuilt from the whole model list rather than appended to, because the
			// model already holds every page loaded.
			this.owner.listView.clearPendingItems();
			this.owner.listView.addItems(MyOrderListAdapter.class, owner.viewModel.getProducts());
			this.owner.listView.refresh(3);
			if (this.callback != null) this.callback.succeed(hasMore);
		}else{
			if (this.callback != null) this.callback.fail(getStatus(), getErrorMessage());
		}
	}
}

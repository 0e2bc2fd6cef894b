/*
 * Applies one page result to OrderListModel.products, then forwards success or failure to the
 * waiting callback.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBuserProductList;

class ProductPageCallback extends AsyncResult<DBuserProductList> {
	
	final OrderListModel model;
	final long since;
	final AsyncResult callback;
	
	ProductPageCallback(OrderListModel model,Object aTag, int nPriority,long since,AsyncResult callback) {
		super(aTag, nPriority);
		this.model = model;
		this.since = since;
		this.callback = callback;
	}
	
	@Override
	protected void onComplete(boolean bSuccess) {
		if (bSuccess){
			DBuserProductList res = getResult();
			// since 0 marks the first page or a refresh, so the old list is dropped. Later pages
			// are appended.
			if (since == 0) this.model.products.clear();
			// Any exception while appending, such as from a result with a null products list, is
			// ignored, and the load still reports success.
			try {
				this.model.products.addAll(res.products);
			} catch (Exception e) {
				
			}
			if (callback != null) callback.succeed();
		}else{
			if (callback != null) callback.fail(getStatus(), getErrorMessage());
		}
	}
}

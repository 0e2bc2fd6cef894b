/*
 * Completion handler for a receipt confirmation. Success reloads LuckyRecordView from the first
 * page; failure shows the server's error message as a toast.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ToastUtil;

class RecordHideCallback extends AsyncResult<Object> {
	
	final LuckyRecordView owner;
	
	RecordHideCallback(LuckyRecordView owner,Object aTag, int nPriority) {
		super(aTag, nPriority);
		this.owner = owner;
	}
	
	@Override
	protected void onComplete(boolean bSuccess) {
		if (bSuccess){
			this.owner.refresh();
		}else{
			// The duration 1 is the value of Toast.LENGTH_LONG.
			ToastUtil.makeText(owner.context, getErrorMessage(), 1).show();
		}
		
	}
}

/*
 * Adapts the address screen to the list refresh controller: page loads go to the owning view's
 * address loader, and binding installs a centered grey hint as the list's empty view.
 */
package com.dorsarix.ydb.address;

import android.view.Gravity;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.view.ListRefreshController;

class AddressListEmptyHandler implements ListRefreshController.ListDataSource {

	final AddressManagerView owner;

	AddressListEmptyHandler(AddressManagerView host) {
		super();
		this.owner = host;
	}

	@Override
	public void loadPage(DTListView view, boolean refresh,
			AsyncResult<Boolean> callback) {
		// The refresh flag and callback pass through unchanged; the list view argument is not
		// used.
		owner.loadAddresses(refresh, callback);
	}

	@Override
	public void onBind(DTListView view) {
		// 列表为空时显示的提示
		final TextView textView = new TextView(owner.getContext());
		textView.setText("您还没有创建收货地址，赶快创建吧！");
		textView.setTextColor(0xFF999999);
		textView.setTextSize(15);
		textView.setGravity(Gravity.CENTER);
		view.setEmptyView(textView);
	}
}

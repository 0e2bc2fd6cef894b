/*
 * Title bar handler for DBMyOrderActivity. The first left button finishes the activity, the first
 * right button opens DBAddressManagerActivity, and any other button is ignored.
 */
package com.dorsarix.ydb.order;

import android.content.Intent;

import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.address.DBAddressManagerActivity;

class TitleBarListener implements DTTitleBar.OnTitleBarClickListener {
	
	final DBMyOrderActivity activity;
	
	TitleBarListener(DBMyOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition aBtn) {
		switch (aBtn) {
		case LEFT_FIRST:
			activity.finish();
			break;
		case RIGHT_FIRST:
			Intent intent = new Intent(activity,DBAddressManagerActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

/*
 * Opens CreateShareActivity with the ShareOrderView's group id and share status, read from the
 * view's fields at click time.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.dorsarix.ydb.user.share.CreateShareActivity;

class ShareOrderClickListener implements View.OnClickListener {

	final ShareOrderView shareView;
	
	ShareOrderClickListener(ShareOrderView shareView){
		this.shareView = shareView;
	}
	
	@Override
	public void onClick(View v) {
		CreateShareActivity.start(this.shareView.getContext(), shareView.groupId, shareView.shareOrderStatus);
	}
}

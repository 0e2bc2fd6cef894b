/*
 * Inflates the share-order layout into this view and labels its share button from the share status
 * passed as flag. It uses the same 0-4 states as the list cell, with 4 hiding the button. Clicks
 * go to ShareOrderClickListener, which reads groupId and shareOrderStatus back from this view.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.shop.R;

public class ShareOrderView extends LinearLayout {
	
	int groupId;
	int shareOrderStatus;
	private int styleFlag;
	
	public ShareOrderView(Context context,int groupId,int flag,int styleFlag) {
		super(context);
		this.groupId = groupId;
		this.shareOrderStatus = flag;
		this.styleFlag = styleFlag;
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_order_share, this);
		TextView shareButton = (TextView) this.findViewById(R.id.share_btn);
		switch (shareOrderStatus) {
		case 0:
			shareButton.setText("立即晒单");
			break;
		case 1:
			shareButton.setText("晒单成功");
			break;
		case 2:
			shareButton.setText("审核中");
			break;
		case 3:
			shareButton.setText("修改晒单");
			break;
		case 4:
			shareButton.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// The listener is attached even in state 4, where the button is invisible and so receives
		// no clicks.
		shareButton.setOnClickListener(new ShareOrderClickListener(this));
	}
}

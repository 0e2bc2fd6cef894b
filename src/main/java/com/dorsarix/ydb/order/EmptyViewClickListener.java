/*
 * Click handler for the empty-list button: each click posts message 65300 through the
 * application's sendMessage, with no extra arguments.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.dorsarix.shop.YApplication;

class EmptyViewClickListener implements View.OnClickListener {
	final ListEmptyCallback owner;
	EmptyViewClickListener(ListEmptyCallback owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		YApplication.instance.sendMessage(65300, null, null);
	}
}

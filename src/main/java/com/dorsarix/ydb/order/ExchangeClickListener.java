/*
 * Click handler for a record's second (recharge) button. It opens OrderExchangeActivity with mode
 * 0, the product's actual price divided by 100, and the record id.
 */
package com.dorsarix.ydb.order;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBProduct;

class ExchangeClickListener implements View.OnClickListener {
	final DTListView listView;
	final DBProduct product;
	final MyOrderListAdapter adapter;
	ExchangeClickListener(MyOrderListAdapter adapter,DTListView listView,DBProduct product){
		this.adapter = adapter;
		this.listView = listView;
		this.product = product;
	}
	@Override
	public void onClick(View v) {
		// OrderActionClickListener opens the same activity with 1 for the exchange path, so this
		// argument selects between the two flows.
		OrderExchangeActivity.start(listView.getContext(), 0, product.product_info.actual_price/100, product.record_id);
	}
}

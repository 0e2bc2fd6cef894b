/*
 * Handles the main action button of a record cell by branching on record_status and the adapter's
 * dispatch flags. For status 3, it goes to address selection when the address bit is set, or to
 * OrderExchangeActivity in mode 1 when the exchange bit is set. Status 5 posts message 4086
 * carrying the record, which LuckyRecordView turns into a receipt confirmation. Status 6 opens
 * CreateShareActivity with the group id and share state.
 */
package com.dorsarix.ydb.order;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.user.DBPersonalIncomeTaxActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.user.share.CreateShareActivity;

class OrderActionClickListener implements View.OnClickListener {
	final DTListView listView;
	final DBProduct product;
	final MyOrderListAdapter adapter;
	OrderActionClickListener(MyOrderListAdapter adapter,DBProduct producst,DTListView listView){
		this.adapter = adapter;
		this.product = producst;
		this.listView = listView;
	}
	@Override
	public void onClick(View v) {
		if (product.record_status == 3){
			if ((product.product_info.optional_dispatch & adapter.addressFlag) == adapter.addressFlag) {
				// Users whose user object has has_identity go straight to choosing an address.
				// Other users are sent to DBPersonalIncomeTaxActivity first, with the record id
				// and 0.
				if (YApplication.instance.getComponent(UserManager.class).getUser().has_identity) {
					Intent intent = new Intent(listView.getContext(),DBMyOrderChooseAddrActivity.class);
					intent.putExtra("record_id", product.record_id);
					listView.getContext().startActivity(intent);
				} else {
					DBPersonalIncomeTaxActivity.start(listView.getContext(), Integer.valueOf(product.record_id), 0);
				}
			}else if ((product.product_info.optional_dispatch & adapter.exchangeFlag) == adapter.exchangeFlag) {
				//进入兑换界面
				OrderExchangeActivity.start(listView.getContext(), 1, product.product_info.actual_price/100, product.record_id);
			}
		}else if (product.record_status == 5){
			YApplication.instance.getMessageCenter().sendMessage(4086, product, null);
		}else if (product.record_status == 6){
			CreateShareActivity.start(listView.getContext(), product.group_id, product.share_order_status);
		}
	}
}

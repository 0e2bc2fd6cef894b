/*
 * Component that pages through order lists from ShopApi and keeps the orders it has merged.
 * OrderListCallback fills orders and updates cursor and lastPage after each response.
 */
package com.obvevik.market.order;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;

import java.util.ArrayList;
import java.util.List;

public class OrderLoader extends ComponentBase {

	/**
	 * 0 requests the first page; OrderListCallback later stores the response's rank here.
	 */
	long cursor;
	boolean lastPage;

	private ShopApi orderApi;
	/**
	 * Created in onCreate; shared across pages and cleared only by a reset load.
	 */
	List<MGeneralOrder> orders;

	@Override
	protected void onCreate() {
		super.onCreate();
		orders = new ArrayList<>();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The API is obtained in onStart, so loadOrders needs the component to be started.
		orderApi = getComponent(ShopApi.class);
	}

	public void loadOrders(int tab, boolean resetCursor, AsyncResult<List<MGeneralOrder>> callback) {
		// A reset starts from cursor 0 even when the last page was already reached;
		// OrderListCallback then clears the old orders.
		if (resetCursor) {
			cursor = 0;
		} else {
			// A non-reset load after the last page makes no request and fails the callback at once
			// with code 1.
			if (lastPage) {
				if (callback != null) {
					callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
				}
				return;
			}
		}

		// tab is sent to the API and is also used as the status filter; lifedata is null and
		// scheduling is 2.
		orderApi.listGeneralOrders(tab, cursor,
				new OrderListCallback(this, null, 2,
						resetCursor, tab, callback));

	}

	public List<MGeneralOrder> getOrders() {
		return orders;
	}
}

/*
 * Receives one page of orders for OrderLoader, filters it by the requested list type, and appends
 * it to the loader's shared list. It then saves the paging cursor and last-page flag for the next
 * request and reports to the caller's callback. A last page is reported as a failure with code 1,
 * even though its orders were already added.
 */
package com.obvevik.market.order;

import com.obvevik.market.bean.MGeneralOrder;
import com.obvevik.market.bean.MGeneralOrderList;
import com.brarario.android.core.AsyncResult;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback extends AsyncResult<MGeneralOrderList> {

	final OrderLoader loader;
	final boolean refresh;
	final AsyncResult callback;
	final int statusFilter;

	OrderListCallback(OrderLoader loader, Object lifedata, int scheduling,
					  boolean refresh, int statusFilter, AsyncResult callback) {
		super(lifedata, scheduling);
		this.loader = loader;
		this.refresh = refresh;
		this.statusFilter = statusFilter;
		this.callback = callback;
	}

	@Override
	protected void onComplete(boolean success) {
		if (success) {
			MGeneralOrderList orderList = getResult();
			// A refresh, which started from cursor 0, drops earlier pages before this page's
			// orders are added.
			if (refresh) {
				loader.orders.clear();
			}
			// 按列表类型筛选订单状态
			if (statusFilter == 3) {
				// Filter 3 keeps only orders with order_status 5.
				List<MGeneralOrder> orders = new ArrayList<>();
				for (MGeneralOrder order : orderList.orders) {
					if (order.order_status == 5) {
						orders.add(order);
					}
				}
				loader.orders.addAll(orders);
			} else if (statusFilter == 1) {//未付款
				// Filter 1 keeps only order_status 0.
				List<MGeneralOrder> orders = new ArrayList<>();
				for (MGeneralOrder order : orderList.orders) {
					if (order.order_status == 0) {
						orders.add(order);
					}
				}
				loader.orders.addAll(orders);
			} else if (statusFilter == 0) {
				// Filter 0 keeps statuses 0, 5, 1, 6 and 2. Any other filter value adds nothing,
				// but the cursor and last-page flag below are still updated.
				List<MGeneralOrder> orders = new ArrayList<>();
				for (MGeneralOrder order : orderList.orders) {
					if (order.order_status == 0 || order.order_status == 5 || order.order_status == 1
							|| order.order_status == 6 || order.order_status == 2) {
						orders.add(order);
					}
				}
				loader.orders.addAll(orders);
			}

			// rank becomes the cursor for the next page, and last_page makes OrderLoader refuse
			// further non-reset loads.
			loader.cursor = orderList.rank;
			loader.lastPage = orderList.last_page;

			// The callback never gets a result value; callers read the merged list from the loader
			// instead. Code 1 with "最后一页" is the last-page signal that UnpaidListCallback and
			// LoadMoreCallback test for.
			if (loader.lastPage && callback != null) {
				callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
			} else if (callback != null) {
				callback.succeed();
			}

		} else {
			// On failure the loader's list, cursor and last-page flag are all left unchanged.
			if (callback != null) {
				callback.fail(getStatus(), getErrorCode(), getErrorMessage());
			}
		}
	}

}

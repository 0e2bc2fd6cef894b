/*
 * Lists the orders waiting for payment in a pull-to-refresh list. The shared OrderLoader component
 * fetches the pages and keeps the orders. Each loadOrders call wraps the caller's callback in
 * UnpaidListCallback, which copies the loader's orders into the adapter. UnpaidRefreshListener
 * ties pull-down (reload from the start) and pull-up (next page) to loadOrders.
 */
package com.obvevik.market.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.obvevik.market.order.actions.UnpaidOrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;

import java.util.ArrayList;

/**
 *
 * 待付款
 *
 */
public class MUnPaidActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

	/**
	 * Read by UnpaidListCallback, which takes the accumulated order list from it after each load.
	 */
	OrderLoader orderLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unpaid);
		// Must be obtained before initAll, because initListView starts the first load through it.
		orderLoader = getComponent(OrderLoader.class);
		initAll();
	}

	private void initAll() {
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
		titleBar.setTitle("待付款", Color.BLACK, Gravity.CENTER);
		titleBar.showBackButton();
		titleBar.setOnTitleBarClick(this);
	}

	/**
	 * Starts with an empty list and is filled only by UnpaidListCallback replacing its data.
	 */
	UnpaidOrderAdapter orderAdapter;
	private void initListView() {
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down and pull-up, matching the two methods of UnpaidRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		orderAdapter = new UnpaidOrderAdapter(this, new ArrayList<>());
		listView.setAdapter(orderAdapter);
		// The first load resets the cursor and passes no callback, so only the adapter is updated.
		loadOrders(true, null);
		listView.setOnRefreshListener(new UnpaidRefreshListener(this));
	}

	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition id) {
		switch (id) {
			case LEFT_FIRST:
				finish();
				break;
			default:
				break;
		}
	}

	// 1 表示待付款
	void loadOrders(boolean resetCursor, AsyncResult<String> callback) {
		// Passes this activity as lifedata with scheduling 0; the tab value doubles as
		// OrderListCallback's status filter, which keeps only orders with status 0.
		orderLoader.loadOrders(1, resetCursor, new UnpaidListCallback(this, this,
				0, callback));
	}
}

/*
 * Screen view for the user's lucky records: a title bar with a back button and a right-side
 * address entry, above a paged list driven by ListRefreshController through ListEmptyCallback.
 * Loads go through the OrderListModel component, and OrderLoadCallback copies the model's
 * accumulated products into the list. From construction until it is detached, the view listens on
 * the message center for tags 4086, 4089 and 65312. Tag 4086 carries a record whose receipt should
 * be confirmed; the other two tags trigger a full refresh.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

public class LuckyRecordView extends RelativeLayout implements MessageCenter.Listener {

		 Context context;
		 DTListView listView;
		 private DBTitleBar titleBar;
		 private DTTitleBar.OnTitleBarClickListener titleBarListener;
		 
		 OrderListModel viewModel;
		public LuckyRecordView(Context context, DTTitleBar.OnTitleBarClickListener titleBarListener) {
			super(context);
			this.context = context;;
			this.setBackgroundColor(0xFFF4F4F4);
			// The model is obtained from the application's component registry rather than created
			// here.
			this.viewModel = DTApplication.getInstance().getComponent(OrderListModel.class);
			DTApplication.getInstance().getMessageCenter().register(this, 4086);
			DTApplication.getInstance().getMessageCenter().register(this, 4089);
			DTApplication.getInstance().getMessageCenter().register(this, 65312);
			this.titleBarListener = titleBarListener;
			// init runs after titleBarListener is assigned, because initTitleBar passes that
			// listener to the DBTitleBar.
			init();
			
		}
		
		public void init(){
			initTitleBar();
			initListView();
		}
		private void initTitleBar(){
			this.titleBar = new DBTitleBar(context, titleBarListener);
			titleBar.showBackButton();
			titleBar.setTitle("幸运记录", 0xff000000, Gravity.CENTER);
			TextView addressText = new TextView(context);
			addressText.setText("收货地址");
			addressText.setTextSize(14);
			addressText.setTextColor(0xFF323232);
			LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addressText.setLayoutParams(params);
			addressText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			titleBar.addRightView(60, addressText);
			this.addView(titleBar);
		}
		private void initListView(){
			this.listView = new DTListView(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The 44 dp top margin leaves room for the title bar, which is added first at the top
			// of this RelativeLayout.
			layoutParams.topMargin = DisplayUtil.dpToPx(44);
			this.addView(listView,layoutParams);
			listView.addDivider(0xFFF4F4F4, DisplayUtil.dpToPx(7));
			// The controller is not stored in a field. It is built with the list and the data
			// source, and it drives loading through ListEmptyCallback.loadPage.
			new ListRefreshController(listView, new ListEmptyCallback(this), true, true);
			
		}
		
		/**
		 * On refresh, beginId stays 0, which makes ProductPageCallback clear the model before
		 * adding the first page. When paging with, for example, ten items shown, the rank of item
		 * index 9 is sent as the starting point.
		 */
		public void loadOrders(boolean bRefresh,AsyncResult callback){
			// when paging, continue after the rank of the last loaded item
			long beginId = 0;
			if (!bRefresh && listView.getPendingCount() > 0)
				beginId = ((DBProduct)listView.getItem(listView.getPendingCount() - 1)).rank;
			viewModel.loadProducts(beginId, new OrderLoadCallback(this,context, 0,callback));
		}
		
		public void refresh(){
			loadOrders(true, null);
		}
		
		@Override
		public void onMessage(int nTag, Object aParam) {
			if (nTag == 4086){
				DBProduct product = (DBProduct)aParam;
				
				// Receipt confirmation goes straight to ShopApi. RecordHideCallback then reloads
				// the list on success or toasts the error on failure.
				DTApplication.getInstance().getComponent(ShopApi.class).confirmProductReceipt(product.record_id, new RecordHideCallback(this, context, 0));
			}else if (nTag == 4089) {
				refresh();
			}else if(nTag == 65312){
				refresh();
			}
		}
		
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Unregisters all tags at once, so the message center stops delivering messages to
			// this detached view.
			DTApplication.getInstance().getMessageCenter().unregister(this);
		}
		
		
}

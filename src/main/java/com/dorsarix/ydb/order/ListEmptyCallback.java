/*
 * Data source that LuckyRecordView hands to ListRefreshController. Page loads are forwarded to
 * LuckyRecordView.loadOrders with the refresh flag and the completion callback. onBind builds the
 * view the list shows while it is empty: a centred layout holding a grey hint line and, below it,
 * a rounded red button whose clicks go to EmptyViewClickListener.
 */
package com.dorsarix.ydb.order;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.ListRefreshController;

class ListEmptyCallback implements ListRefreshController.ListDataSource {

	final LuckyRecordView owner;
	
	ListEmptyCallback(LuckyRecordView owner){
		this.owner = owner;
	}
	
	@Override
	public void loadPage(DTListView listView, boolean bRefresh,AsyncResult<Boolean> callback) {
		this.owner.loadOrders(bRefresh, callback);
	}
	
	@Override
	public void onBind(DTListView listView) {
		RelativeLayout layout = new RelativeLayout(owner.context);
		layout.setGravity(Gravity.CENTER);
		// The outer layout is registered as the list's empty view before its children are added.
		// Its CENTER gravity centres the inner layout inside it.
		listView.setEmptyView(layout);

		RelativeLayout emptyLayout = new RelativeLayout(owner.context);
		layout.addView(emptyLayout);

		TextView info = new TextView(owner.context);
		info.setText("小百直觉您的好运马上就要来了，不要放弃啊。");
		info.setTextColor(0xFF999999);
		info.setTextSize(15);
		info.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		emptyLayout.addView(info, params);
		

		TextView shareText = new TextView(owner.context);
		shareText.setTextColor(0xFFFFFFFF);
		shareText.setText("我要中奖");
		shareText.setGravity(Gravity.CENTER);
		shareText.setTextSize(15);

		// Both gradient colours are equal, so the drawable is a flat fill; it is used for the 5 dp
		// rounded corners.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
		gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(5));
		shareText.setBackgroundDrawable(gradientDrawable);
		// The button is fixed at 110x30 dp, centred horizontally and pushed 50 dp down. The margin
		// keeps it below the hint text, which has no id that a BELOW rule could refer to.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(110), DisplayUtil.dpToPx(30));
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.topMargin = DisplayUtil.dpToPx(50);
		emptyLayout.addView(shareText, params2);
		shareText.setOnClickListener(new EmptyViewClickListener(this));
		
	}
}

/*
 * Supplies ListRefreshController with pages for the buy-back list and builds the view shown when
 * that list has no rows. loadPage hands the pulldown flag and callback straight to
 * DBUserBuyListBackedView.loadRecords. onBind builds a centred tip line with a rounded join button
 * below it, and a click on the button goes to BackJoinNowClickListener.
 */
package com.dorsarix.ydb.UserJoin;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.ListRefreshController;

class BuyBackEmptyViewHandler implements ListRefreshController.ListDataSource {

    final DBUserBuyListBackedView backedView;

    BuyBackEmptyViewHandler(DBUserBuyListBackedView backedView) {
        this.backedView = backedView;
    }

    @Override
    public void loadPage(DTListView listView, boolean pulldown, AsyncResult<Boolean> callback) {
        backedView.loadRecords(pulldown, callback);
    }

    @Override
    public void onBind(DTListView listView) {
        // create empty view
        RelativeLayout emptyLayout = new RelativeLayout(backedView.getContext());
        emptyLayout.setGravity(Gravity.CENTER);
        // The outer layout becomes the list's empty view, and its CENTER gravity keeps the
        // wrap-content inner layout centred within it.
        listView.setEmptyView(emptyLayout);

        // The inner layout holds both the tip and the button, so the pair is centred as one block.
        RelativeLayout childLayout = new RelativeLayout(backedView.getContext());
        emptyLayout.addView(childLayout);
        TextView emptyTip = new TextView(backedView.getContext());
        emptyTip.setText("暂时没有记录哦，赶快去夺宝吧 ！");
        emptyTip.setTextColor(0xff999999);
        emptyTip.setTextSize(15);
        emptyTip.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams emptyTipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        childLayout.addView(emptyTip, emptyTipParams);

        TextView nowAdd = new TextView(backedView.getContext());
        nowAdd.setTextColor(0xffffffff);
        nowAdd.setText("立即参加");
        nowAdd.setGravity(Gravity.CENTER);
        nowAdd.setTextSize(15);
        // Both gradient stops are the same colour, so the fill is solid; the gradient drawable is
        // needed for the 5 dp corner radius set next.
        GradientDrawable nowAddDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new
                int[]{0xfff61d4b, 0xfff61d4b});
        nowAddDrawable.setCornerRadius(DisplayUtil.dpToPx(5));
        nowAdd.setBackgroundDrawable(nowAddDrawable);
        RelativeLayout.LayoutParams nowAddParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(110), DisplayUtil.dpToPx
                (30));
        nowAddParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // No rule ties the button to the tip, so this 50 dp top margin alone keeps the button
        // below the tip. It only stays clear while the tip is shorter than 50 dp.
        nowAddParams.topMargin = DisplayUtil.dpToPx(50);
        childLayout.addView(nowAdd, nowAddParams);

        nowAdd.setOnClickListener(new BackJoinNowClickListener(this));
    }
}

/*
 * Supplies paging and an empty state to the publishing tab's list for a ListRefreshController.
 * loadPage hands each request to the publishing view's loadRecords together with the controller's
 * result object. onBind builds an empty view with a hint line and a rounded join button, and
 * PublishingJoinClickListener handles taps on that button. The layout is the same as the one
 * PublishedListDelegate builds.
 */
package com.dorsarix.ydb.UserJoin;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.view.ListRefreshController;

class PublishingListDelegate implements ListRefreshController.ListDataSource {
    final DBUserBuyListPublishingView publishingView;

    /**
     * The parameter, named doingView, is stored as publishingView; loadPage uses it, and onBind
     * uses its context.
     */
    PublishingListDelegate(DBUserBuyListPublishingView doingView) {
        this.publishingView = doingView;
    }

    @Override
    public void loadPage(DTListView listView, boolean isFirstPage, AsyncResult<Boolean> asyncResult) {
        publishingView.loadRecords(isFirstPage, asyncResult);
    }

    @Override
    public void onBind(DTListView listView) {
        RelativeLayout emptyLayout = new RelativeLayout(publishingView.getContext());
        emptyLayout.setGravity(Gravity.CENTER);
        // The empty layout is registered with the list before its children are added; the children
        // attached afterwards still appear inside it.
        listView.setEmptyView(emptyLayout);
        RelativeLayout content = new RelativeLayout(publishingView.getContext());
        emptyLayout.addView(content);
        TextView textView = new TextView(publishingView.getContext());
        textView.setText("暂时没有记录哦，赶快去夺宝吧 ！");
        textView.setTextColor(0xff999999);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The hint spans the full width with its text centered horizontally, so the button below
        // can be centered on the same axis.
        content.addView(textView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(publishingView.getContext());
        button.setTextColor(0xffffffff);
        button.setText("立即参加");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        // Both gradient stops are the same color, which gives a solid fill with rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff61d4b, 0xfff61d4b});
        gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(5));
        button.setBackgroundDrawable(gradientDrawable);
        // Sizes are given in dp and converted to pixels: a 110 by 30 dp button with 5 dp corners,
        // placed 50 dp below the top of the content box, on top of the hint text.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(110), DisplayUtil.dpToPx(30));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = DisplayUtil.dpToPx(50);
        content.addView(button, lp);
        // The listener keeps this delegate as its owner.
        button.setOnClickListener(new PublishingJoinClickListener(this));
    }
}

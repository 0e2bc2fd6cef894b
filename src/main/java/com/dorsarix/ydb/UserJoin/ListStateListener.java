/*
 * Implements ListRefreshController's data-source interface for a DBUserAllJoinRecordView. loadPage
 * forwards the init flag and result to the owner's loadRecords, ignoring the list view argument.
 * onBind gives the list a centred empty view: a grey message and a red rounded join button, whose
 * clicks go to a ServiceClickListener built with this object.
 */
package com.dorsarix.ydb.UserJoin;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.ListRefreshController;

class ListStateListener implements ListRefreshController.ListDataSource{
    final DBUserAllJoinRecordView owner;

    ListStateListener(DBUserAllJoinRecordView owner){
        super();
        this.owner = owner;
    }

    @Override
    public void loadPage(DTListView lv, boolean init, AsyncResult<Boolean> result) {
        this.owner.loadRecords(init,result);
    }

    @Override
    public void onBind(DTListView lv) {

        RelativeLayout empty = new RelativeLayout(owner.getContext());
        empty.setGravity(Gravity.CENTER);
        // The container is set as the list's empty view before its children are added. Gravity
        // CENTER centres the content block inside it.
        lv.setEmptyView(empty);

        RelativeLayout emptyContent = new RelativeLayout(owner.getContext());
        empty.addView(emptyContent);

        TextView emptyMessage = new TextView(this.owner.getContext());
        emptyMessage.setText("暂时没有记录哦，赶快去夺宝吧 ！");
        emptyMessage.setTextColor(0xFF999999);
        emptyMessage.setTextSize(15);
        emptyMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyContent.addView(emptyMessage,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));


        TextView startJoin = new TextView(this.owner.getContext());
        startJoin.setTextColor(0xFFFFFFFF);
        startJoin.setText("立即参加");
        startJoin.setGravity(Gravity.CENTER);
        startJoin.setTextSize(15);
        GradientDrawable headShape1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{0xFFF61D4B,0xFFF61D4B});
        headShape1.setCornerRadius(DisplayUtil.dpToPx(5));
        startJoin.setBackgroundDrawable(headShape1);
        RelativeLayout.LayoutParams startJoinParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(110),DisplayUtil.dpToPx(30));
        startJoinParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // There is no BELOW rule, so the button sits 50 dp from the top of the content block
        // however many lines the message wraps to, centred horizontally.
        startJoinParams.topMargin = DisplayUtil.dpToPx(50);
        emptyContent.addView(startJoin,startJoinParams);
        startJoin.setOnClickListener(new ServiceClickListener(this));

    }
}

/*
 * Hosts the paged list of records still awaiting their result, backed by the shared
 * UserJoinListViewModel component. A ListRefreshController with a PublishingListDelegate holding
 * this view drives the list. loadRecords requests records after a rank cursor, and showRecords
 * rebuilds the rows with BuyRecordListAdapter from the view model's whole publishing list.
 * Registration for message code 4082 reloads from the start and is undone on detach.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.view.ListRefreshController;

/**
 * Function :用户参与记录页面(即将揭晓)
 */
public class DBUserBuyListPublishingView extends RelativeLayout implements MessageCenter.Listener {


    DTListView listView;
    UserJoinListViewModel service;

    private void initListView() {
        listView = new DTListView(getContext());
        new ListRefreshController(listView, new PublishingListDelegate(this));
        this.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    public DBUserBuyListPublishingView(Context context) {
        super(context);
        setBackgroundColor(0xFFF4F4F4);
        DTApplication.getInstance().getMessageCenter().register(this, 4082);
        service = DTApplication.getInstance().getComponent(UserJoinListViewModel.class);
        initListView();
    }

    //收到消息后重新加载列表
    @Override
    public void onMessage(int i, Object o) {
        // The message code and payload are ignored; each delivery restarts from rank 0 with no
        // result callback.
        this.loadRecords(true, null);
    }


    public void loadRecords(boolean init, AsyncResult result) {
        int rank = 0;
        // A first load, or a list with no pending rows, uses rank 0. Otherwise the cursor is the
        // last pending row's rank: with 15 rows it reads item 14.
        if (init == false && listView.getPendingCount() > 0) {
            rank = ((DBUserBuyRecordListBean) listView.getItem(listView.getPendingCount() - 1)).rank;
        }
        this.service.loadPublishingRecords(rank, new PublishingLoadCallback(this, getContext(), 0, result));
    }

    public void showRecords(int state) {
        // The full view-model list replaces the pending rows, so earlier pages remain only if the
        // view model keeps them.
        listView.clearPendingItems();
        listView.addItems(BuyRecordListAdapter.class, this.service.getPublishingRecords());
        listView.refresh(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}

/*
 * Hosts the paged list of revealed purchase records, backed by the shared UserJoinListViewModel
 * component. A ListRefreshController with a PublishedListDelegate holding this view drives the
 * list. loadRecords asks the view model for records after a rank cursor, and showRecords rebuilds
 * the rows from the view model's whole published list. Registration for message code 4082 triggers
 * a reload from the start and is undone on detach.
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
 * Function :用户参与记录页面(已经揭晓)
 */
public class DBUserBuyListPublishedView extends RelativeLayout implements MessageCenter.Listener{

    DTListView listView;
    UserJoinListViewModel service;

    private void initListView(){
        listView = new DTListView(getContext());
        new ListRefreshController(listView,new PublishedListDelegate(this));
        addView(listView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public DBUserBuyListPublishedView(Context context) {
        super(context);
        setBackgroundColor(0xFFF4F4F4);
        service = DTApplication.getInstance().getComponent(UserJoinListViewModel.class);
        DTApplication.getInstance().getMessageCenter().register(this,4082);
        initListView();
    }

    //收到消息后重新加载列表
    @Override
    public void onMessage(int i, Object o) {
        // The code and payload are ignored; any delivery reloads from rank 0 with no result
        // callback.
        loadRecords(true,null);
    }

    public void loadRecords(boolean init,AsyncResult result){
        int rank = 0;
        // A first load, or one with no pending rows, uses rank 0. Otherwise the last pending row's
        // rank is the cursor: with 20 pending rows it reads item 19, cast to
        // DBUserBuyRecordListBean.
        if(init == false && listView.getPendingCount() > 0)
            rank = ((DBUserBuyRecordListBean)listView.getItem(listView.getPendingCount() - 1)).rank;
        service.loadPublishedRecords(rank,new PublishedLoadCallback(this,getContext(),0,result));
    }

    public void showRecords(int state) {
        // Pending rows are cleared and the full list is re-added, so earlier pages stay visible
        // only if the view model keeps them.
        listView.clearPendingItems();
        listView.addItems(PublishedListAdapter.class, this.service.getPublishedRecords());
        listView.refresh(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }

}

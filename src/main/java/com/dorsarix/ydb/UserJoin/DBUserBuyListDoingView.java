/*
 * Shows the in-progress records held by the shared UserJoinListViewModel in a full-size list, with
 * DoingEmptyViewHandler given to the refresh controller. loadRecords fetches a page through
 * DoingRequestCallback. refreshList rebuilds the list from getDoingRecords using
 * BuyDoingListAdapter. Any 4082 message from the app-wide message center reloads from the start.
 * The listener is registered in the constructor and removed on detach.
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

public class DBUserBuyListDoingView extends RelativeLayout implements MessageCenter.Listener {
    DTListView mListView;
    UserJoinListViewModel mModel;

    public DBUserBuyListDoingView(Context context) {
        super(context);
        setBackgroundColor(0xFFF4F4F4);
        DTApplication.getInstance().getMessageCenter().register(this, 4082);
        mModel = DTApplication.getInstance().getComponent(UserJoinListViewModel.class);

        initListView();
    }

    private void initListView() {
        mListView = new DTListView(getContext());
        new ListRefreshController(mListView, new DoingEmptyViewHandler(this));
        // Added with match_parent in both directions so the list fills the page.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A refresh or an empty list requests from rank 0. Otherwise the last pending item's rank is
     * sent, for example item 4 when five are loaded. Each item is cast to DBUserBuyRecordListBean.
     */
    public void loadRecords(boolean refresh, AsyncResult callback) {
        // when paging, continue after the rank of the last loaded item
        int rank = refresh || mListView.getPendingCount() <= 0 ? 0 : ((DBUserBuyRecordListBean) mListView.getItem(mListView.getPendingCount() - 1)).rank;
        mModel.loadDoingRecords(rank, new DoingRequestCallback(this,getContext(), 0, callback));
    }

    public void refreshList(int flag) {
        // Clearing before adding keeps the list equal to the model's current doing records instead
        // of piling pages on top.
        mListView.clearPendingItems();
        mListView.addItems(BuyDoingListAdapter.class, mModel.getDoingRecords());
        mListView.refresh(flag);
    }

    @Override
    public void onMessage(int id, Object data) {
        // The id and data are not read, and each message reloads from rank 0 with no caller
        // callback.
        loadRecords(true, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is done only in the constructor, so after this runs, reattaching the view
        // does not restore message delivery.
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}

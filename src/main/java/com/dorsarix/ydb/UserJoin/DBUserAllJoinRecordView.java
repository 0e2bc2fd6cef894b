/*
 * Shows all join records held by the shared UserJoinListViewModel in a full-size list. loadRecords
 * asks the model for a page and passes it an AllJoinRecordViewCallback. refreshList copies the
 * model's current records into the list using UserAllJoinRecordAdapter. A message with id 4082
 * from the app-wide message center triggers a reload from the start. The view registers in its
 * constructor and unregisters when it is detached from the window.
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

public class DBUserAllJoinRecordView extends RelativeLayout implements MessageCenter.Listener {
    DTListView mListView;
    UserJoinListViewModel mModel;

    public DBUserAllJoinRecordView(Context context) {
        super(context);
        setBackgroundColor(0xFFF4F4F4);
        DTApplication.getInstance().getMessageCenter().register(this, 4082);
        mModel = DTApplication.getInstance().getComponent(UserJoinListViewModel.class);

        initListView();
    }

    private void initListView() {
        mListView = new DTListView(getContext());
        new ListRefreshController(mListView,new ListStateListener(this));
        addView(mListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A refresh, or an empty list, sends rank 0. Otherwise the rank of the last pending item is
     * sent: with 20 items loaded, item 19's rank goes to the model. The cast assumes every list
     * item is a DBUserBuyRecordListBean.
     */
    public void loadRecords(boolean refresh, AsyncResult callback) {
        // when paging, continue after the rank of the last loaded item
        int rank = refresh || mListView.getPendingCount() <= 0 ? 0 : ((DBUserBuyRecordListBean) mListView.getItem(mListView.getPendingCount() - 1)).rank;
        mModel.loadAllRecords(rank, new AllJoinRecordViewCallback(this,getContext(), 0, callback));
    }

    public void refreshList(int flag) {
        // Pending items are cleared before the model's records are added, so the list mirrors the
        // model instead of appending to what it showed before.
        mListView.clearPendingItems();
        mListView.addItems(UserAllJoinRecordAdapter.class, mModel.getAllRecords());
        mListView.refresh(flag);
    }

    @Override
    public void onMessage(int id, Object data) {
        // The message id and data are ignored, and every message reloads from rank 0 with no
        // caller callback.
        loadRecords(true, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}

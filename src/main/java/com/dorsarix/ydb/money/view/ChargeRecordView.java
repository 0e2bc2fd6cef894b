/*
 * Shows charge records in a DTListView whose paging ListRefreshController runs through
 * ChargeRecordListener, backed by the shared MoneyRecordModel. A page request calls loadRecords,
 * which asks the model for records from a computed rank. ChargeRecordLoadCallback then calls
 * reloadItems, which replaces the list's items with the model's whole charge-record list and
 * redraws. Any MessageCenter message triggers a reset load with no callback, and detaching from
 * the window unregisters the view.
 */
package com.dorsarix.ydb.money.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.ydb.money.ChargeRecordViewFactory;
import com.dorsarix.ydb.money.MoneyRecordModel;
import com.dorsarix.ydb.view.ListRefreshController;

public class ChargeRecordView extends RelativeLayout implements MessageCenter.Listener {

    DTListView listView;
    MoneyRecordModel service;

    public ChargeRecordView(Context context) {
        super(context);
        setBackgroundColor(0xffe9e9e9);
        service = DTApplication.getInstance().getComponent(MoneyRecordModel.class);
        setupListView(context);
    }

    private void setupListView(Context context) {
        listView = new DTListView(getContext());
        new ListRefreshController(listView, new ChargeRecordListener(this));
        addView(listView);
    }

    public void loadRecords(boolean reset, AsyncResult callback) {
        int rank = 0;
        // A reset or an empty list starts at rank 0. Otherwise the rank is the last pending index,
        // so 20 pending items give rank 19.
        if (!reset && listView.getPendingCount() > 0) {
            rank =  listView.getPendingCount()-1;
        }
        service.loadChargeRecords(rank, new ChargeRecordLoadCallback(this, getContext(), 0, callback));
    }

    public void reloadItems(int option) {
        // clear
        listView.clearPendingItems();
        listView.addItems(ChargeRecordViewFactory.class, service.getChargeRecords());
        listView.refresh(option);
    }

    @Override
    public void onMessage(int code, Object object) {
        loadRecords(true, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}

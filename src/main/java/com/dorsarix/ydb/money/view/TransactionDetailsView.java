/*
 * Shows transaction details in a DTListView paged by ListRefreshController through
 * TransactionDetailsListener, backed by the shared MoneyRecordModel. loadRecords asks for a page
 * after the last shown record. TransactionDetailsLoadCallback then calls reloadItems, which
 * replaces the list's items with the model's full list and redraws.
 */
package com.dorsarix.ydb.money.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.money.MoneyRecordModel;
import com.dorsarix.ydb.money.TransactionDetailsViewFactory;
import com.dorsarix.ydb.view.ListRefreshController;

public class TransactionDetailsView extends RelativeLayout {

    DTListView listView;
    MoneyRecordModel service;

    public TransactionDetailsView(Context context) {
        super(context);
        setBackgroundColor(0xffe9e9e9);
        service = DTApplication.getInstance().getComponent(MoneyRecordModel.class);
        initView(context);
    }

    private void initView(Context context) {
        listView =  new DTListView(getContext());
        new ListRefreshController(listView, new TransactionDetailsListener(this, context));
        addView(listView);
    }

    public void loadRecords(boolean reset, AsyncResult callback) {
        int rank = 0;
        // The next page starts from the rank field of the last pending item, which is cast to
        // DBUserBuyRecordListBean, not from its index. A reset or an empty list uses 0.
        if (!reset && listView.getPendingCount() > 0) {
            rank = ((DBUserBuyRecordListBean)listView.getItem(listView.getPendingCount()-1)).rank;
        }
        service.loadTransactionDetails(rank, new TransactionDetailsLoadCallback(this, getContext(), 0, callback));
    }

    public void reloadItems(int option) {
        // clear
        listView.clearPendingItems();
        listView.addItems(TransactionDetailsViewFactory.class, service.getTransactionDetails());
        listView.refresh(option);
    }
}

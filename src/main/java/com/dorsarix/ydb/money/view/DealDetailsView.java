/*
 * Shows transaction details in a pull-to-refresh list that can be pulled both ways, backed by the
 * shared MoneyRecordModel and a TransactionDetailsAdapter. The constructor inflates the same
 * layout the charge-record screen uses and wires DealDetailsRefreshListener and an empty-state
 * image. It then starts a first load whose callback attaches the adapter. Later pulls go through
 * loadRecords; their callback notifies the adapter, or creates it when no earlier load succeeded.
 * listView is package-visible because the load-more callback ends the refresh on it directly.
 */
package com.dorsarix.ydb.money.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.money.MoneyRecordModel;
import com.dorsarix.ydb.money.adapter.TransactionDetailsAdapter;

public class DealDetailsView extends RelativeLayout{
    private static final String TAG = JiaoyiMingxiView.class.getSimpleName();

    MoneyRecordModel service;
    PullToRefreshListView listView;
    TransactionDetailsAdapter adapter;

    public DealDetailsView(Context context) {
        super(context);
        setBackgroundColor(0xffe9e9e9);

        service= DTApplication.getInstance().getComponent(MoneyRecordModel.class);
        initView(context);
        // initView has to come first, since the load's callback calls showAdapter on listView.
        loadInitial(context);
    }

    private void initView(Context context) {
        // deal detail view
        View contentView= LayoutInflater.from(context).inflate(R.layout.charge_recorder_view, null);
        listView= (PullToRefreshListView) contentView.findViewById(R.id.list_main);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new DealDetailsRefreshListener(this));

        // add empty view to replace listView when empty cases
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_message, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.mipmap.r_android_detail_no_data);
        listView.setEmptyView(emptyView);

        addView(contentView);
    }

    private void loadInitial(Context context) {
        int count = 0;
        // The start rank is one less than the row count the inner ListView reports, or 0 when it
        // reports none. For example, 5 rows give 4.
        if (((ListView) listView.getRefreshableView()).getCount() > 0) {
            count = ((ListView) listView.getRefreshableView()).getCount()-1;
        }
        service.loadTransactionDetails(count, new DealDetailsInitCallback(this, context, 0));
    }

    final void loadRecords(boolean reset, AsyncResult callback) {
        // Later pages start at the number of details held, so 30 held asks from rank 30; a reset
        // asks from 0.
        int rank = reset ? 0 : service.getTransactionDetails().size();
        service.loadTransactionDetails(rank, new DealDetailsLoadCallback(this, getContext(), 0, callback)) ;

    }

    final void showAdapter(){
        adapter= new TransactionDetailsAdapter(getContext(), service.getTransactionDetails());
        listView.setAdapter(adapter);
    }
}

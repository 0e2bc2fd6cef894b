/*
 * Shows transaction details through a TransactionListAdapter in a pull-to-refresh list that can be
 * pulled both ways, backed by the shared MoneyRecordModel. The constructor inflates the shared
 * list layout and wires JiaoyiMingxiRefreshListener and an empty-state image. It then starts a
 * first load from rank 0, whose callback attaches the adapter. Pulls go through loadRecords; their
 * callback notifies the adapter, or builds it when none exists yet. listView is package-visible
 * because the load-more callback ends the refresh on it directly.
 */
package com.dorsarix.ydb.money.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.money.MoneyRecordModel;
import com.dorsarix.ydb.money.adapter.TransactionListAdapter;

public class JiaoyiMingxiView extends RelativeLayout{
    private static final String TAG = JiaoyiMingxiView.class.getSimpleName();
    MoneyRecordModel service;
    TransactionListAdapter adapter;
    PullToRefreshListView listView;

    public JiaoyiMingxiView(Context context) {
        super(context);
        setBackgroundColor(0xffe9e9e9);
        service = DTApplication.getInstance().getComponent(MoneyRecordModel.class);
        initView(context);
        // The order matters: initView creates listView, which showAdapter uses once the first load
        // succeeds.
        loadInitial(context);
    }

    private void initView(Context context) {
        // transaction detail view
        View contentView= LayoutInflater.from(context).inflate(R.layout.charge_recorder_view, null);
        listView= (PullToRefreshListView) contentView.findViewById(R.id.list_main);
        // Set a listener to be invoked when the list should be refreshed.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new JiaoyiMingxiRefreshListener(this));

        // add empty view to replace listView when empty cases
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_message, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.mipmap.r_android_detail_no_data);
        listView.setEmptyView(emptyView);

        addView(contentView);
    }

    private void loadInitial(Context context) {
        int count = 0;
        service.loadTransactionDetails(count, new JiaoyiMingxiInitCallback(this, context, 0));
    }

    final void loadRecords(boolean reset, AsyncResult callback) {
        // Paging uses the count of details the model holds. With 40 held, the next request asks
        // from rank 40; a reset asks from 0.
        int rank = reset ? 0 : service.getTransactionDetails().size();
        service.loadTransactionDetails(rank, new JiaoyiMingxiLoadCallback(this, getContext(), 0, callback)) ;

    }

    /**
     * Called after the first successful load, initial or later.
     */
    final void showAdapter(){
        adapter= new TransactionListAdapter(getContext(), service.getTransactionDetails());
        listView.setAdapter(adapter);
    }
}

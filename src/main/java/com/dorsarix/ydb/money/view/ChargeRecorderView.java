/*
 * Shows charge records in a pull-to-refresh list that can be pulled both ways, backed by the
 * shared MoneyRecordModel. Construction inflates the layout and wires
 * ChargeRecorderRefreshListener and an empty-state image. It then starts a first load from rank 0,
 * whose callback attaches a ChargeRecordAdapter over the model's charge-record list. Later pulls
 * go through loadRecords; their callback notifies the existing adapter, or creates it when no
 * earlier load succeeded.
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
import com.dorsarix.ydb.money.adapter.ChargeRecordAdapter;

public class ChargeRecorderView extends RelativeLayout{
    MoneyRecordModel service;
    private static final String TAG = ChargeRecorderView.class.getSimpleName();
    private PullToRefreshListView listView;
    ChargeRecordAdapter adapter;


    public ChargeRecorderView(Context context) {
        super(context);
        setBackgroundColor(0xffeeeeee);
        service= DTApplication.getInstance().getComponent(MoneyRecordModel.class);
        // initView must run before loadInitial, because the load's callback calls showAdapter,
        // which needs listView to exist.
        initView(context);
        loadInitial(context);
    }

    private void initView(Context context) {
        // charge detail view
        View contentView= LayoutInflater.from(context).inflate(R.layout.charge_recorder_view, null);
        listView= (PullToRefreshListView) contentView.findViewById(R.id.list_main);
        // Set a listener to be invoked when the list should be refreshed.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ChargeRecorderRefreshListener(this));

        // add empty view to replace listView when empty cases
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_message, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.mipmap.r_android_detail_no_data);
        listView.setEmptyView(emptyView);

        addView(contentView);
    }

    private void loadInitial(Context context) {
        service.loadChargeRecords(0, new ChargeRecorderInitCallback(this, context, 0));
    }

    final void loadRecords(boolean reset, AsyncResult callback) {
        // Paging goes by the number of records held. With 20 loaded, the next request asks from
        // rank 20; a reset asks from 0.
        int rank = reset ? 0 : service.getChargeRecords().size();
        service.loadChargeRecords(rank, new ChargeRecorderLoadCallback(this, getContext(), 0, callback)) ;

    }

    final void showAdapter(){
        adapter= new ChargeRecordAdapter(getContext(), service.getChargeRecords());
        listView.setAdapter(adapter);
    }
}

/*
 * A RelativeLayout that shows one user's share orders in a pull-to-refresh list fed by the shared
 * PastPublishDataLoader. The two-argument constructor builds the list, its empty view and an
 * adapter that also gets groupUserInfo, then starts the first load. Pull gestures re-enter through
 * ShareOrderRefreshListener. Each result passes through ShareOrderDataCallback, which sets the
 * adapter data and then notifies the gesture callback.
 */
package com.dorsarix.ydb.pastpublish.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;
import com.dorsarix.ydb.pastpublish.PastPublishDataLoader;
import com.dorsarix.ydb.pastpublish.adapter.ShareOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaShareOrderRecordView extends RelativeLayout {
    private PullToRefreshListView listView;

    /**
     * Package-visible so that ShareOrderDataCallback can read the loaded share orders and push
     * them into the adapter.
     */
    PastPublishDataLoader service;
    ShareOrderAdapter adapter;

    private int userId;
    /**
     * Only handed on to ShareOrderAdapter.
     */
    private DBGroupUserInfo groupUserInfo;


    /**
     * Builds nothing: service, adapter and listView stay null, so loadData would fail on an
     * instance made this way.
     */
    public TaShareOrderRecordView(Context context) {
        super(context);
    }

    public TaShareOrderRecordView(Context context, int userId, DBGroupUserInfo groupUserInfo) {
        super(context);
        DTApplication app = DTApplication.getInstance();
        this.setBackgroundColor(0xFFeeeeee);
        this.service = app.getComponent(PastPublishDataLoader.class);
        this.userId = userId;
        this.groupUserInfo = groupUserInfo;
        initView(context);
    }

    public PullToRefreshListView getListView(){
        return listView;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_ta, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_main);
        // BOTH turns on pull-down and pull-up, which the listener maps to refresh and load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ShareOrderRefreshListener(this));

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_ta, null);
        ImageView ivNo = (ImageView) empty.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.mipmap.r_android_shaidan_wujilu);
        TextView tvDes = (TextView) empty.findViewById(R.id.tv_detail);
        tvDes.setText("\u6682\u65e0\u6652\u5355\u8bb0\u5f55");
        listView.setEmptyView(empty);
        this.addView(rootView);

        adapter = new ShareOrderAdapter(getContext(), groupUserInfo, new ArrayList<DBOtherUserShareOrder>());
        listView.setAdapter(adapter);
        // First load with no gesture callback, so ShareOrderDataCallback only fills the adapter.
        loadData(true, null);
    }

    final void loadData(final boolean isRefresh, final AsyncResult<List<DBOtherUserShareOrder>> callback) {
        // Unlike the other two record views, no start id is computed here. Only isRefresh and
        // userId reach loadShareOrders, so the adapter plays no part in choosing the next page.
        service.loadShareOrders(isRefresh, userId, new ShareOrderDataCallback(this, getContext(), 0, callback));
    }
}

/*
 * A RelativeLayout that shows one user's buy records in a pull-to-refresh list fed by the shared
 * PastPublishDataLoader. The two-argument constructor builds the list, its empty view and the
 * adapter, then starts the first load. Gestures come back through JoinRecordRefreshListener into
 * loadData. Each result passes through JoinRecordDataCallback, which refills the adapter and then
 * notifies the gesture callback.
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
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.pastpublish.PastPublishDataLoader;
import com.dorsarix.ydb.pastpublish.adapter.JoinRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaJoinRecordView extends RelativeLayout {

    private PullToRefreshListView listView;

    /**
     * Package-visible so that JoinRecordDataCallback can read the loaded records and push them
     * into the adapter.
     */
    PastPublishDataLoader service;
    JoinRecordAdapter adapter;

    private int userId;

    /**
     * Builds nothing: service, adapter and listView stay null, so loadData would fail on an
     * instance made this way.
     */
    public TaJoinRecordView(Context context) {
        super(context);
    }

    public TaJoinRecordView(Context context, int userId) {
        super(context);
        DTApplication app = DTApplication.getInstance();
        this.setBackgroundColor(0xFFeeeeee);
        this.service = app.getComponent(PastPublishDataLoader.class);
        this.userId = userId;
        initView(context);
    }

    public PullToRefreshListView getListView(){
        return listView;
    }

    private void initView(Context context) {
        // Inflated without a parent and then added by addView at the end of this method.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_ta, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_main);
        // BOTH turns on pull-down and pull-up, which the listener maps to refresh and load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new JoinRecordRefreshListener(this));

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_ta, null);
        ImageView ivNo = (ImageView) empty.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.mipmap.r_android_canyu_wujilu);
        TextView tvDes = (TextView) empty.findViewById(R.id.tv_detail);
        tvDes.setText("\u6682\u65e0\u53c2\u4e0e\u8bb0\u5f55");
        listView.setEmptyView(empty);
        this.addView(rootView);

        // Both loadData and JoinRecordDataCallback use the adapter, so it is created before the
        // first load below.
        adapter = new JoinRecordAdapter(getContext(), new ArrayList<DBUserBuyRecordListBean>(), userId);
        listView.setAdapter(adapter);
        loadData(true, null);
    }

    final void loadData(final boolean isRefresh, final AsyncResult<List<DBUserBuyRecordListBean>> callback) {
        int startId = 0;
        if (isRefresh) {
            startId = 0;
        } else {
            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    int size = adapter.getRecords().size();
                    // On load-more, the rank of the last record held becomes startId; for example,
                    // rows ranked 1 to 20 send 20. A refresh or an empty list sends 0.
                    startId = adapter.getRecords().get(size - 1).rank;

                } else {
                    startId = 0;
                }
            } else {
                startId = 0;
            }

        }
        // JoinRecordDataCallback replaces the adapter contents with the loader's getBuyRecords(),
        // so after a load-more the list shows whatever that list then holds.
        service.loadBuyRecords(userId, startId, new JoinRecordDataCallback(this, getContext(), 0, callback));
    }
}

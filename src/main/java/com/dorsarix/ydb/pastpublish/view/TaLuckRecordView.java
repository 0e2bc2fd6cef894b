/*
 * A RelativeLayout that shows one user's products in a pull-to-refresh list fed by the shared
 * PastPublishDataLoader. The two-argument constructor builds the list, its empty view and the
 * adapter, then starts the first load. Gestures come back through LuckRecordRefreshListener into
 * loadData. Each result passes through LuckRecordDataCallback, which sets the adapter data and
 * then notifies the gesture callback.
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
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.pastpublish.PastPublishDataLoader;
import com.dorsarix.ydb.pastpublish.adapter.LuckRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaLuckRecordView extends RelativeLayout {
    private PullToRefreshListView listView;

    /**
     * Package-visible so that LuckRecordDataCallback can read the loaded products and push them
     * into the adapter.
     */
    PastPublishDataLoader service;
    LuckRecordAdapter adapter;

    private int userId;

    /**
     * Builds nothing: service, adapter and listView stay null, so loadData would fail on an
     * instance made this way.
     */
    public TaLuckRecordView(Context context) {
        super(context);
    }

    public TaLuckRecordView(Context context, int userId) {
        super(context);
        DTApplication app = DTApplication.getInstance();
        this.setBackgroundColor(0xFFf4f4f4);
        this.service = app.getComponent(PastPublishDataLoader.class);
        this.userId = userId;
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
        listView.setOnRefreshListener(new LuckRecordRefreshListener(this));

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_ta, null);
        ImageView ivNo = (ImageView) empty.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.mipmap.r_android_huojiang_wujilu);
        TextView tvDes = (TextView) empty.findViewById(R.id.tv_detail);
        tvDes.setText("\u6682\u65e0\u83b7\u5956\u8bb0\u5f55");
        listView.setEmptyView(empty);
        this.addView(rootView);

        // Both loadData and LuckRecordDataCallback use the adapter, so it is created before the
        // first load below.
        adapter = new LuckRecordAdapter(getContext(), userId,  new ArrayList<DBProduct>());
        listView.setAdapter(adapter);
        loadData(true, null);
    }

    final void loadData(final boolean isRefresh, final AsyncResult<List<DBProduct>> callback) {
        // Held as a long here, unlike the int start id in TaJoinRecordView.
        long startId = 0;
        if (isRefresh) {
            startId = 0;
        } else {
            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    int size = adapter.getData().size();
                    // On load-more, the rank of the last product held becomes startId; for
                    // example, ranks 1 to 10 send 10. A refresh or an empty list sends 0.
                    startId = adapter.getData().get(size - 1).rank;

                } else {
                    startId = 0;
                }
            } else {
                startId = 0;
            }

        }
        // LuckRecordDataCallback sets the adapter from the loader's getProducts(), so after a
        // load-more the list shows whatever that list then holds.
        service.loadProducts(userId, startId, new LuckRecordDataCallback(this, getContext(), 0, callback));
    }
}

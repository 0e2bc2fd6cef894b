/*
 * Shows a pull-to-refresh list of share orders: either one product's orders or the unfiltered
 * list, chosen by the hideProductName extra. Loads go through ShareOrderService, which keeps the
 * loaded pages, and the result callbacks copy the service's list into the adapter. The first page
 * is requested while the list view is built. After that, ListRefreshListener asks for the first or
 * the next page when the user pulls down or up.
 */
package com.dorsarix.ydb.shareorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;
import com.dorsarix.ydb.shareorder.adapter.ShareOrderAdapter;

import java.util.ArrayList;

public class DBShareOrderActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {
    /**
     * Both extras are read back in onCreate, and productId is used only when hideName is true.
     */
    public static void start(Context context, boolean hideName, int productId) {
        Intent intent = new Intent(context, DBShareOrderActivity.class);
        intent.putExtra("hideProductName", hideName);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    //global
    ShareOrderService service;

    //data
    boolean hideProductName;
    private int productId;

    //ui
    ShareOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_order);

        // The service is taken from the application rather than created here, and its lists hold
        // the pages loaded so far.
        service = DTApplication.getInstance().getComponent(ShareOrderService.class);

        Intent intent = getIntent();
        if (intent != null) {
            hideProductName = intent.getBooleanExtra("hideProductName", false);
            // Without an intent both values stay false and 0, which selects the unfiltered list.
            productId = intent.getIntExtra("productId", 0);
        }

        setup();
    }

    //--------------------------------------------------------------------------------
    //ui setup
    //--------------------------------------------------------------------------------
    private void setup() {
        setupTitleBar();
        setupListView();
    }

    private void setupTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("晒单列表", 0xff000000, Gravity.CENTER);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(this);
    }

    private void setupListView() {
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts empty and gets its rows only through replaceOrders, called from the
        // result callbacks.
        adapter = new ShareOrderAdapter(this, new ArrayList<DBShareOrder>(), hideProductName);
        listView.setAdapter(adapter);
        // The initial load has no inner callback, so no refresh indicator is closed for it.
        loadShareOrders(hideProductName, true, null);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_ta, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.mipmap.r_android_shaidan_wujilu);
        ((TextView) emptyView.findViewById(R.id.tv_detail)).setText("暂无晒单纪录");
        listView.setEmptyView(emptyView);
    }

    //--------------------------------------------------------------------------------
    //event handler
    //--------------------------------------------------------------------------------
    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition position) {
        switch (position) {
            case LEFT_FIRST:
                finish();
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------------------
    //service call
    //--------------------------------------------------------------------------------
    void loadShareOrders(boolean productShareOrder, boolean first, AsyncResult<DBShareOrderBeanList> callback) {
        // productShareOrder picks the source: true loads the product's orders by productId, false
        // loads the unfiltered list. first=true resets the service's cursor, and the cached list
        // is cleared when that page arrives.
        if (productShareOrder) {
            service.loadProductShareOrders(first, productId, new ProductShareOrderCallback(this, this, 0, callback));
        } else {
            service.loadAllShareOrders(first, new AllShareOrderCallback(this, this, 0, callback));
        }
    }
}

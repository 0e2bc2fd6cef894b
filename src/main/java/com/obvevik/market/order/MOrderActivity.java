/*
 * Order list screen filtered by one status. start passes a title and a status; onCreate registers
 * for three message tags, reads the extras, obtains the OrderLoader component and then builds the
 * title bar and the pull-to-refresh list. Every load goes through loadOrders, which hands the
 * status and the isLoadMore flag to OrderLoader with an OrderAdapterRefreshCallback built from
 * this activity and an optional AsyncResult. A message with any of the three tags reloads the same
 * status.
 */
package com.obvevik.market.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvevik.market.order.actions.OrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;

import java.util.ArrayList;

public class MOrderActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    /**
     * Must be set before reload, because initList starts a load straight away.
     */
    OrderLoader orderListService;
    /**
     * Status filter from the intent, 0 when absent; it is passed to the adapter and to every load.
     */
    int status;
    private String title;

    public static void start(Context context, String title, int status) {
        Intent intent = new Intent(context, MOrderActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tag_order);
        // These three tags are the ones onMessage reacts to.
        YApplication.instance.getMessageCenter().register(this, 65319);
        YApplication.instance.getMessageCenter().register(this, 65320);
        YApplication.instance.getMessageCenter().register(this, 65321);


        Intent intent = this.getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // If the extras are missing, the status falls back to 0 and the title stays null.
            status = intent.getIntExtra("status", 0);
        }
        // Obtained before reload because initList calls loadOrders at once.
        orderListService = this.getComponent(OrderLoader.class);
        //订单
        this.reload();
    }


    private void reload() {
        //title
        this.initTitleBar();

//        订单
        this.initList();
    }


    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) this.findViewById(R.id.title);
        titleBar.setTitle(title, 0xff000000, 17);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(this);
    }


    private void initList() {
        PullToRefreshListView list = (PullToRefreshListView) this.findViewById(R.id.listView);
        // Mode.BOTH lets the list be pulled from the top and from the bottom; OrderRefreshListener
        // receives both gestures.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts with an empty list.
        orderAdapter = new OrderAdapter(this, status, new ArrayList<>());
        list.setAdapter(orderAdapter);
        // The first load passes isLoadMore true and no AsyncResult, the same call the message
        // handler makes.
        this.loadOrders(status, true, null);

        list.setOnRefreshListener(new OrderRefreshListener(this));
        // The inflated empty layout is shown by the list while the adapter has no rows.
        list.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_tag_order, null));
    }

    /**
     * Created in initList; it is null before that.
     */
    com.obvevik.market.order.actions.OrderAdapter orderAdapter;

    /**
     * The adapter is not touched here; the callback gets this activity, 0 and the result, which
     * may be null.
     */
    void loadOrders(int status, boolean isLoadMore, AsyncResult result) {
        orderListService.loadOrders(status, isLoadMore, new OrderAdapterRefreshCallback(this, this, 0, result));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition type) {
        switch (type) {
            case LEFT_FIRST:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onMessage(int tag, Object data) {
        // super runs first so the base activity still handles the message before the reload.
        super.onMessage(tag, data);
        switch (tag) {
            // Each tag reloads the status this screen was opened with.
            case 65319:
            case 65320:
            case 65321:
                // There is no break, but this is the last case, so nothing falls through.
                this.loadOrders(status, true, null);

        }
    }

}

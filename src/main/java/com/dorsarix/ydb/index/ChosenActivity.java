/*
 * Shows a pull-to-refresh grid of product groups for one category, chosen by the int type and
 * titled by the name passed to start. Every load goes through loadProductGroups, which asks
 * ShopApi for a page and hands the response to ChosenLoadCallback. That callback writes into the
 * shared adapter field and then notifies an optional follow-up callback, which
 * ChosenRefreshListener uses to end the pull indicator. The adapter must exist before any load,
 * because both the paging cursor and the callback read it.
 */
package com.dorsarix.ydb.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupList;
import com.dorsarix.ydb.index.adapter.ProductGridAdapter;

import java.util.ArrayList;

public class ChosenActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    private int type;
    private String title;
    ProductGridAdapter adapter;

    /**
     * Both extras are read back in onCreate under the same keys, so the keys here and there must
     * stay in sync.
     */
    public static void start(Context context, int atype, String aname) {
        Intent intent = new Intent(context, ChosenActivity.class);
        intent.putExtra("type", atype);
        intent.putExtra("name", aname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_chosen);
        Intent intent = this.getIntent();
        if (intent != null) {
            // Without these extras, type stays 0 and title stays null; a null intent leaves the
            // same defaults.
            type = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("name");
        }
        initViews();
    }

    private void initViews() {
        setupTitleBar();
        setupGridView();

    }

    private void setupTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle(title, Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void setupGridView() {
        PullToRefreshGridView refreshControl = (PullToRefreshGridView) findViewById(R.id.gridView);
        ((GridView) refreshControl.getRefreshableView()).setHorizontalSpacing(DisplayUtil.dpToPx(0.5f));
        ((GridView) refreshControl.getRefreshableView()).setVerticalSpacing(DisplayUtil.dpToPx(0.5f));
        refreshControl.setOnRefreshListener(new ChosenRefreshListener(this));
        // BOTH enables pull-down and pull-up, which go to the two methods of
        // ChosenRefreshListener.
        refreshControl.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ProductGridAdapter(this, new ArrayList<DBProductGroup>());
        refreshControl.setAdapter(adapter);

        // The first load runs in reload mode with no follow-up callback, so it only fills the
        // adapter.
        loadProductGroups(true, null);
    }


    void loadProductGroups(boolean reload, AsyncResult<DBProductGroupList> callback) {
        // The cursor is the group_id of the last shown group. For example, with 20 groups whose
        // last one has group_id 57, a pull-up sends 57. Reloads send 0, and so does an empty
        // adapter. The long is narrowed to int for the call.
        long lgid = 0;
        if (reload) lgid = 0;
        else if (adapter.getCount() > 0) {
            DBProductGroup tailPG = adapter.getProducts().get(adapter.getProducts().size() - 1);
            lgid = tailPG.group_id;
        }
        YApplication.getInstance().getComponent(ShopApi.class).listProductGroups(type, 1,
                (int) lgid, 10, new ChosenLoadCallback(this, this, 0, callback, reload));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition titleBarButton) {
        switch (titleBarButton) {
            case LEFT_FIRST:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows every participation record of one user in one group. onCreate reads the product name,
 * group id, buy count, uid and isSelf flag from the intent, fills a header, then loads records in
 * pages of 10 into a list that only pulls from the end. loadRecords sends a refresh with offset 0
 * or a next-page request keyed by the last item's rank. LookDetailsFetchCallback writes the page
 * into the adapter and passes the outcome on to the optional callback chosen by
 * LookDetailsRefreshListener.
 */
package com.dorsarix.ydb.pastpublish;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBUserBuyListBean;
import com.dorsarix.ydb.pastpublish.adapter.TaMoreDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DBLookDetailsActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    TaMoreDetailsAdapter adapter;

    private String productName;
    private int groupId;
    private int buyNum;
    private int uid;
    private boolean isSelf;
    private ShopApi dataManager;// 数据请求api

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_more_details);

        Intent intent = getIntent();
        if (intent != null) {
            productName = intent.getStringExtra("productName");
            // A missing extra leaves 0 or false, and with a null intent every field keeps its
            // default.
            groupId = intent.getIntExtra("groupId", 0);
            buyNum = intent.getIntExtra("buyNum", 0);
            uid = intent.getIntExtra("uid", 0);
            isSelf = intent.getBooleanExtra("isSelf", false);
        }

        dataManager = DTApplication.getInstance().getComponent(ShopApi.class); // 获取数据请求的api

        initViews();
    }

    private void initViews() {
        initTitleBar();

        initHeader();

        initList();
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar)findViewById(R.id.title);
        titleBar.setTitle("参与详情", 0xFF000000, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void initHeader() {
        TextView tvName = (TextView)findViewById(R.id.tv_product_name);
        TextView tvTerm = (TextView)findViewById(R.id.tv_term);
        TextView tvCount = (TextView)findViewById(R.id.tv_count);

        tvName.setText(productName);
        tvTerm.setText("期号： " + groupId);

        if (isSelf) {
            // 我已参与{n}人次，以下是所有参与记录
            SpannableString sp = new SpannableString("我已参与" + buyNum + "人次，以下是所有参与记录");
            // The span starts at 4, the length of the "我已参与" prefix, and covers only the digits of
            // buyNum. For example, buyNum 12 colours characters 4 to 6.
            sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 4, ("" + buyNum).length() + 4,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCount.setText(sp);
        } else {
            // TA已参与{n}人次，以下是所有参与记录
            SpannableString sp = new SpannableString("TA已参与" + buyNum + "人次，以下是所有参与记录");
            // The "TA已参与" prefix is 5 characters long, so the digits start at index 5 here.
            sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 5, ("" + buyNum).length() + 5,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCount.setText(sp);
        }
    }

    private void initList() {
        // 列表视图
        PullToRefreshListView plv = (PullToRefreshListView)findViewById(R.id.list_main);
        // With PULL_FROM_END only the pull-up gesture is available, so user pulls reach
        // onPullUpToRefresh. The first load below is a refresh with no callback.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        plv.setOnRefreshListener(new LookDetailsRefreshListener(this));

        adapter = new TaMoreDetailsAdapter(this, new ArrayList<DBUserBuyListBean>());
        plv.setAdapter(adapter);
        loadRecords(true, null);
    }

    void loadRecords(final boolean refresh, final AsyncResult<List<DBUserBuyListBean>> callback) {
        int gid = groupId;
        int limit = 10;
        // The offset is the rank of the last loaded record, not a count of items. For example, if
        // the last item has rank 37, the next request uses offset 37. An empty adapter keeps the
        // offset at 0 even for load-more.
        int offset = 0;
        if (refresh) {
            offset = 0;
        } else {
            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    // 获取最后一条数据的rank
                    DBUserBuyListBean item = (DBUserBuyListBean) adapter.getData().get(adapter.getData().size() - 1);
                    offset = item.rank;
                }
            }
        }

        // The outer callback is wrapped, so the adapter is updated before any pull indicator is
        // told to stop.
        dataManager.listUserGroupBuyDetails(uid, gid, limit, offset, new LookDetailsFetchCallback(this, this, 0,
                refresh, callback));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        finish();
    }
}

/*
 * Shows the outcome of a batch purchase passed in as a serializable extra: the amount paid, the
 * number of products with the per-product count, and one list row per order. Leaving by the title
 * back button, the buy-again button or the back key sends message 65300 through the application,
 * while the order button opens the user's join list.
 */
package com.dorsarix.ydb.batch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.UserJoin.DBUserJoinListActivity;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.batch.adapter.BatchBuyResultAdapter;
import com.dorsarix.ydb.bean.DBBatchBuyProductGroupBean;

/**
 * 各来一份购买结果
 */
public class DBBatchBuyResultActivity extends DTActivity implements View.OnClickListener,
        DTTitleBar.OnTitleBarClickListener {

    private PullToRefreshListView listView;
    private TextView resultView;
    private TextView totalPayView;
    private TextView lookOrderView;
    private TextView againBuyView;

    private DBBatchBuyProductGroupBean buyResult;

    private static final String BUY_RESULT = "buyResult";

    /**
     * The only place the extra is put; onCreate and fillData expect buyResult to be present.
     */
    public static void start(Context context, DBBatchBuyProductGroupBean buyResult) {
        Intent intent = new Intent(context, DBBatchBuyResultActivity.class);
        intent.putExtra(BUY_RESULT, buyResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_buy_result);
        Intent intent = getIntent();
        if (intent != null) {
            buyResult = (DBBatchBuyProductGroupBean) intent.getSerializableExtra(BUY_RESULT);
        }
        init();
    }

    /**
     * Views must be looked up before fillData writes into them.
     */
    private void init() {
        initTitleBar();
        initViews();
        fillData();
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("购买成功", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void initViews() {
        totalPayView = (TextView) findViewById(R.id.tv_total_pay);
        lookOrderView = (TextView) findViewById(R.id.tv_look_order);
        lookOrderView.setOnClickListener(this);
        againBuyView = (TextView) findViewById(R.id.tv_again_buy);
        againBuyView.setOnClickListener(this);

        resultView = (TextView) findViewById(R.id.tv_buy_result);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Pull-to-refresh is disabled; the rows come only from the passed result.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void fillData() {
        // out_of_pocket is divided by 100 with integer truncation; e.g. 3550 shows as 35.
        totalPayView.setText("合计支付：" + buyResult.out_of_pocket / 100 + "夺宝币");
        // The product count is the number of orders, and buy_num is the count shown for each.
        resultView.setText("共计参与购买" + buyResult.orders.size() + "件商品，每件购买" + buyResult
                .buy_num + "人次");
        BatchBuyResultAdapter adapter = new BatchBuyResultAdapter(this, buyResult.orders);
        listView.setAdapter(adapter);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition position) {
        switch (position) {
            case LEFT_FIRST:
                goHome();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the join list leaves this screen on the back stack.
            case R.id.tv_look_order:
                Intent intent = new Intent(this, DBUserJoinListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_again_buy:
                goHome();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then goHome sends the same message as the other
        // exits.
        super.onBackPressed();
        goHome();
    }

    private void goHome() {
        YApplication.instance.sendMessage(65300, null, null);
    }
}

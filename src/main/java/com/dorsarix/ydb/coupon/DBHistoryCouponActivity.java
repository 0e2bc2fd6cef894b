/*
 * Shows disabled coupons page by page. setupListView installs an empty DisableCouponAdapter and
 * requests the first page. Pulling from the end makes HistoryRefreshListener request the next page
 * through loadCoupons, and HistoryCouponCallback then copies the presenter's disabled coupon list
 * into the adapter. The paging position is kept as the last id in the shared CouponPresenter, so
 * exitPage resets it to 0 before the next visit.
 */
package com.dorsarix.ydb.coupon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.ProductGroupDetail.CouponPresenter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.coupon.adapter.DisableCouponAdapter;

import java.util.ArrayList;

/**
 * 历史优惠券页
 */

public class DBHistoryCouponActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    CouponPresenter couponManager;
    private PullToRefreshListView historyListView;
    /**
     * Package-private so HistoryCouponCallback can refill it after each load.
     */
    DisableCouponAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_coupon);
        this.couponManager = DTApplication.getInstance().getComponent(CouponPresenter.class);

        init();
    }

    private void init() {

        setupTitleBar();
        setupListView();

    }

    private void setupListView() {

        historyListView = (PullToRefreshListView) findViewById(R.id.listView);

        // Only pull-from-end is enabled, and it maps to onPullUpToRefresh in
        // HistoryRefreshListener.
        historyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        historyListView.setOnRefreshListener(new HistoryRefreshListener(this));

        View view = LayoutInflater.from(this).inflate(R.layout.empty_no_coupon, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_no_coupon);
        // The empty view's history entry is hidden here.
        layout.setVisibility(View.GONE);
        historyListView.setEmptyView(view);

        // The adapter keeps this list and refills it in place through replaceCoupons.
        adapter = new DisableCouponAdapter(this, new ArrayList<DBCoupon>());
        historyListView.setAdapter(adapter);
        // The first load resets to id 0 and has no callback, so only the adapter sees the result.
        loadCoupons(true, null);
    }

    /**
     * A reset always fetches from id 0. Otherwise, when rows are already shown, loading continues
     * from the presenter's last id. If that id is 0 and a callback is given, the callback fails at
     * once with error code 1 and no request is made. A non-reset call with an empty adapter also
     * starts from 0.
     */
    void loadCoupons(boolean reset, final AsyncResult callback) {

        int max_id = 0;
        if (!reset) {
            if (adapter != null && adapter.getCount() > 0) {
                max_id = couponManager.getLastId();
                if (max_id == 0 && callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                    return;
                }
            }
        }

        couponManager.loadDisabledCoupons(max_id, new HistoryCouponCallback(this, this, 0, callback));

    }

    private void setupTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_title);
        titleBar.setTitle("我的历史优惠券", 0xff000000, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
        switch (item) {
            case LEFT_FIRST:
                exitPage();
                break;
        }
    }

    private void exitPage() {
        finish();
        // Clears the paging position in the shared presenter so a later visit does not continue
        // from this one.
        couponManager.setLastId(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }
}

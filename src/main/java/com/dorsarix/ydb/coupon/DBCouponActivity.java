/*
 * Shows the user's coupon list. onCreate gets the CouponPresenter from the application, then init
 * sets up the title bar, the convert entry and the list, and starts loadAllCoupons last.
 * CouponListCallback later passes the result to showCoupons. The list's empty view opens the
 * history screen through OpenHistoryListener.
 */
package com.dorsarix.ydb.coupon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.AppConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.ydb.ProductGroupDetail.CouponPresenter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.coupon.adapter.MyCouponAdapter;

import java.util.List;

public class DBCouponActivity extends DTActivity implements View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

    private PullToRefreshListView couponListView;
    private CouponPresenter couponManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discunt);

        // Must be set before init, because loadCoupons uses it at once.
        couponManager = DTApplication.getInstance().getComponent(CouponPresenter.class);
        init();
    }

    private void init() {
        setupTitleBar();
        setupConvertClick();
        setupListView();
        // Runs last so the list view already exists when the callback calls showCoupons.
        loadCoupons();
    }

    private void loadCoupons() {

        // This activity is both the callback's owner and its tag object.
        this.couponManager.loadAllCoupons(new CouponListCallback(this, this, 0));
    }

    private void setupListView() {
        couponListView = (PullToRefreshListView) findViewById(R.id.listView);

        // Pulling is disabled here, so the list loads once per onCreate.
        couponListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The empty view appears while the adapter has no rows, and it is also the entry to the
        // history screen.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_no_coupon, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_no_coupon);
        layout.setOnClickListener(new OpenHistoryListener(this));
        couponListView.setEmptyView(view);
    }


    private void setupTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_title);
        titleBar.setTitle("我的优惠券", 0xff000000, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void setupConvertClick() {

        RelativeLayout container = (RelativeLayout) findViewById(R.id.rl_convert);
        container.setOnClickListener(this);
    }

    void showCoupons(List<DBCoupon> coupons) {

        // Each call builds a new adapter, replacing the list shown before.
        MyCouponAdapter couponAdapter = new MyCouponAdapter(this, coupons);
        couponListView.setAdapter(couponAdapter);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
        switch (item) {
            // Only the left-first button closes the screen; other positions are ignored.
            case LEFT_FIRST:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_convert:
                DeepLinkRouter router = new DeepLinkRouter();
                // The convert entry opens a fixed URL through the deep-link router rather than a
                // screen in this package.
                String url = AppConstants.CONVERT_COUPON_URL;
                router.openLink(this, url);
                break;
        }
    }
}

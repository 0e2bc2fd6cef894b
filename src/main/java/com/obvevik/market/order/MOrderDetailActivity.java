/*
 * Order detail screen for one order number. start and startWithPayStatus put the order number, and
 * optionally a pay status, into the intent; onCreate reads both, obtains ShopApi and calls init.
 * init sets up the title bar, binds every view into package-visible fields and then requests the
 * detail, whose answer goes to OrderDetailCallback built with this activity. Because bindViews
 * runs before loadOrderDetail, the fields are already bound by the time the callback runs.
 */
package com.obvevik.market.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;

public class MOrderDetailActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {
    /**
     * Order number from the order_sn extra; it is null when missing and is sent unchanged to
     * fetchGeneralOrderDetail.
     */
    String orderSn;
    /**
     * Pay status from the intent, 0 when the screen was opened through start.
     */
    int payStatus;
    /**
     * Set in onCreate before init, since loadOrderDetail calls it.
     */
    private com.dorsarix.shop.ShopApi orderApi;

    /**
     * View fields stay null until bindViews runs.
     */
    TextView orderSnView;
    TextView payStatusView;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    DTImageView productImage;
    TextView productNameView;
    TextView moneyView;
    TextView countView;
    TextView payInfoView;
    TextView shipInfoView;
    TextView expressView;
    TextView invoiceTypeView;
    TextView invoiceContentView;
    TextView totalCountView;
    TextView couponValueView;
    TextView memoView;
    TextView goPayButton;
    TextView cancelButton;
    TextView totalMoneyView;
    RelativeLayout topLayout;
    RelativeLayout payLayout;
    LinearLayout shipLayout;
    LinearLayout inLayout;

    /**
     * Opens the screen with only the order number, so payStatus reads as 0.
     */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, MOrderDetailActivity.class);
        intent.putExtra("order_sn", orderSn);
        context.startActivity(intent);
    }

    /**
     * Like start, but also passes the pay status read in onCreate.
     */
    public static void startWithPayStatus(Context context, String orderSn, int payStatus) {
        Intent intent = new Intent(context, MOrderDetailActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("payStatus", payStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_detail);
        orderApi = this.getComponent(ShopApi.class);

        Intent intent = this.getIntent();
        // When the intent is null, orderSn stays null and payStatus stays 0.
        if (intent != null) {
            orderSn = intent.getStringExtra("order_sn");
            payStatus = intent.getIntExtra("payStatus", 0);
        }
        this.init();
    }


    /**
     * Order matters: the title bar and view bindings are set up before the request is sent.
     */
    public void init() {
        //订单详情
        this.initTitleBar();
        this.bindViews();
        this.loadOrderDetail();
    }

    public void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("订单详情", 0xff000000, 17);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    /**
     * Looks up every view by id into its field; it needs the layout set in onCreate.
     */
    public void bindViews() {
        orderSnView = (TextView) findViewById(R.id.tv_order_sn);
        payStatusView = (TextView) findViewById(R.id.pay_status);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        //商品信息
        productImage = (DTImageView) findViewById(R.id.dt_image);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        moneyView = (TextView) findViewById(R.id.tv_money);
        countView = (TextView) findViewById(R.id.tv_x);
        //支付信息
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        payInfoView = (TextView) findViewById(R.id.tv_pay_info);
        //配送信息
        shipLayout = (LinearLayout) findViewById(R.id.ll_ship);
        shipInfoView = (TextView) findViewById(R.id.tv_ship_info);
        expressView = (TextView) findViewById(R.id.tv_express);
        //开票信息
        inLayout = (LinearLayout) findViewById(R.id.ll_in);
        invoiceTypeView = (TextView) findViewById(R.id.tv_invoice_type);
        invoiceContentView = (TextView) findViewById(R.id.tv_invoice_content);

        totalCountView = (TextView) findViewById(R.id.tv_count);
        couponValueView = (TextView) findViewById(R.id.tv_coupon_value);
        memoView = (TextView) findViewById(R.id.tv_memo_content);

        goPayButton = (TextView) findViewById(R.id.tv_go_pay);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_order);
        totalMoneyView = (TextView) findViewById(R.id.tv_money_c);
    }

    public void loadOrderDetail() {
        // The callback is built with this activity twice and 0.
        OrderDetailCallback detailCallback = new OrderDetailCallback(this, this, 0);
        orderApi.fetchGeneralOrderDetail(orderSn, detailCallback);
    }


    /**
     * Opens the dialer prefilled through a tel: URI; ACTION_DIAL only fills in the number and does
     * not place the call, and FLAG_ACTIVITY_NEW_TASK starts it in a new task.
     */
    final void dialService() {
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + AppConstants.SERVICE_PHONE));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition type) {
        switch (type) {
            case LEFT_FIRST:
                this.finish();
                break;
        }
    }
}

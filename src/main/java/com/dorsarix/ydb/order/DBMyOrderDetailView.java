/*
 * Builds the order detail screen as a vertical column: a title bar, a white status strip with four
 * step labels, a progress bar and a time bar, then a scroll area whose single child depends on the
 * product's record_status. The constructor registers for message type 65312, looks up ShopApi,
 * builds the layout, starts the order detail request through OrderDetailFetchCallback and then
 * lays a hidden service sheet over everything. refreshStatus reads both product and orderDetail,
 * so it can only run once orderDetail has been filled in. A successful submit and message 65312
 * both lead back to loadDetail, and the listener is removed on detach.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBOrderDetail;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.view.DBTitleBar;

public class DBMyOrderDetailView extends RelativeLayout implements MessageCenter.Listener, OrderConfirmView.OrderConfirmCallback {

    private DBTitleBar              titleBar;
    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    OptionSheetView           serviceBar;
    OrderConfirmView          addressView;
    private TextView addressStatusView;
    private TextView shipStatusView;
    private TextView receiveStatusView;
    private TextView shareStatusView;
    LinearLayout statusContainer;
    DBOrderTimeBar timeBar;
    private ScrollView contentScroll;
    private DBOrderProgressBar progressBar;
    private ShopApi           dataManager;

    DBOrderDetail             orderDetail  = null;
    DBProduct product;

    public DBMyOrderDetailView(Context context, final DBProduct product, DTTitleBar.OnTitleBarClickListener titleBarListener) {
        super(context);

        LinearLayout mainView = new LinearLayout(getContext());
        // The -1, -1 params are MATCH_PARENT in both directions, so the column fills this view.
        addView(mainView, new RelativeLayout.LayoutParams(-1, -1));
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setBackgroundColor(0xFFF4F4F4);


        // Notification
        YApplication.getInstance().getMessageCenter().register(this, 65312);
        // dataManager is set before loadDetail runs below, because loadDetail calls it right away.
        dataManager = DTApplication.getInstance().getComponent(ShopApi.class);

        // init value
        this.product = product;
        // Both fields are stored before initLayout and loadDetail, because initTitleBar passes
        // titleBarListener to the title bar and loadDetail reads product.record_id.
        this.titleBarListener = titleBarListener;

        // init layout
        initLayout(mainView);

        // load detail
        loadDetail();

        // create service bar
        initServiceBar();
    }

    /**
     * 拨打电话
     */
    private void initServiceBar() {
        // The sheet is added after the main column, so in this RelativeLayout it draws on top of
        // it; it stays INVISIBLE until onCancel shows it, and CallPhoneListener gets this view.
        serviceBar = new OptionSheetView(getContext(),
                "客服电话：010-12345678",
                new String[] { "拨打电话" },
                new CallPhoneListener(this));
        serviceBar.setVisibility(INVISIBLE);
        addView(serviceBar, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void initLayout(LinearLayout mainView){

        initTitleBar(mainView);

        // The strip starts 60dp tall; refreshStatus later resets it to 60dp or 90dp.
        statusContainer = new LinearLayout(getContext());
        statusContainer.setOrientation(LinearLayout.VERTICAL);
        statusContainer.setBackgroundColor(Color.WHITE);
        statusContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(60)));
        // The label row is added first, so the strip reads top to bottom as labels, progress bar,
        // time bar.
        initStatusBar(statusContainer);
        progressBar = new DBOrderProgressBar(getContext());
        statusContainer.addView(progressBar);
        timeBar = new DBOrderTimeBar(getContext());
        statusContainer.addView(timeBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainView.addView(statusContainer);

        contentScroll = new ScrollView(getContext());
        contentScroll.setFillViewport(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        // The -1dp top margin pulls the scroll area up over the strip, and the matching 1dp top
        // padding keeps its content where it would have started.
        params.topMargin = -DisplayUtil.dpToPx(1);
        contentScroll.setPadding(0, DisplayUtil.dpToPx(1), 0, 0);
        contentScroll.setBackgroundColor(0x00000000);
        mainView.addView(contentScroll, params);
    }

    //设置显示进度 和状态文字的颜色
    public void refreshStatus(){
        // With a null product nothing changes. Otherwise each of the four checks runs on its own,
        // and only the label matching record_status turns red. For example, record_status 4 makes
        // the ship label red, sets progress to 2, leaves the other three plain and shows an
        // OrderSummaryView. Values outside 3 to 6 leave the progress as it was and the scroll area
        // empty.
        if(product != null){
            //颜色设置
            if(product.record_status == 3){
                SpannableString sp = new SpannableString("选择收货地址");
                sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                addressStatusView.setText(sp);
                progressBar.setProgress(1);
            }else{
                addressStatusView.setText("选择收货地址");
            }

            if(product.record_status == 4){
                SpannableString sp = new SpannableString("待发货");
                sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                shipStatusView.setText(sp);
                progressBar.setProgress(2);
            }else{
                shipStatusView.setText("待发货");
            }


            if(product.record_status == 5){
                SpannableString sp = new SpannableString("待收货");
                sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                receiveStatusView.setText(sp);
                progressBar.setProgress(3);
            }else{
                receiveStatusView.setText("待收货");
            }

            if(product.record_status == 6){
                // When the share step is reached with share_order_status 1 or 4, the label stays
                // plain and the progress is set to -1 instead of 4.
                if(product.share_order_status == 1 || product.share_order_status == 4 ){
                    shareStatusView.setText("晒单分享");
                    progressBar.setProgress(-1);
                }else{
                    SpannableString sp = new SpannableString("晒单分享");
                    sp.setSpan(new ForegroundColorSpan(0xFFF61D4B), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    shareStatusView.setText(sp);
                    progressBar.setProgress(4);
                }
            }else{
                shareStatusView.setText("晒单分享");
            }

            //时间设置
            timeBar.setData(orderDetail.time_points);

            // The strip is 60dp when set_addr_time is 0 and 90dp otherwise. For example, a nonzero
            // set_addr_time on a density-3 screen gives 270px instead of 180px.
            statusContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, orderDetail.time_points.set_addr_time==0 ? DisplayUtil.dpToPx(60):DisplayUtil.dpToPx(90)));

            // A ScrollView may hold only one direct child, so the previous content must be removed
            // before a new view is added.
            contentScroll.removeAllViews();
            if (product.record_status == 3) {
                addressView = new OrderConfirmView(getContext(), product, this);
                contentScroll.addView(addressView, new FrameLayout.LayoutParams(-1, -1));
                // The default-address request is sent after addressView has been created and
                // attached, and this view is passed to AddressFetchCallback.
                dataManager.fetchDefaultAddress(new AddressFetchCallback(this, getContext(), 0));
            } else if (product.record_status == 4) {
                OrderSummaryView view  = new OrderSummaryView(getContext(), orderDetail);
                contentScroll.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            }else if(product.record_status == 5|| product.record_status == 6){
                OrderDetailView view  = new OrderDetailView(getContext(), orderDetail, this);
                contentScroll.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * 顶栏
     */
    private void initTitleBar(LinearLayout mainView) {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        titleBar.showBackButton();
        titleBar.setTitle("获得商品详情", 0xFF000000, Gravity.CENTER);
        mainView.addView(titleBar);
    }

    private void initStatusBar(LinearLayout parentView){
        // This local row shadows the statusContainer field and holds the four step labels side by
        // side.
        LinearLayout statusContainer = new LinearLayout(getContext());
        statusContainer.setOrientation(LinearLayout.HORIZONTAL);
        parentView.addView(statusContainer, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(39)));
        statusContainer.setBackgroundColor(Color.WHITE);

        // A width of 0 with weight 1 on each of the four labels splits the row into equal
        // quarters.
        LinearLayout.LayoutParams SAPram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        SAPram.weight = 1;
        addressStatusView = new TextView(getContext());
        addressStatusView.setLayoutParams(SAPram);
        addressStatusView.setGravity(Gravity.CENTER);
        statusContainer.addView(addressStatusView);

        addressStatusView.setTextSize(13);
        addressStatusView.setTextColor(0xffcccccc);
        addressStatusView.setText("选择收货地址");

        SAPram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        SAPram.weight = 1;
        shipStatusView = new TextView(getContext());
        shipStatusView.setLayoutParams(SAPram);
        shipStatusView.setGravity(Gravity.CENTER);
        statusContainer.addView(shipStatusView);

        shipStatusView.setTextSize(13);
        shipStatusView.setTextColor(0xffcccccc);
        shipStatusView.setText("待发货");

        SAPram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        SAPram.weight = 1;
        receiveStatusView = new TextView(getContext());
        receiveStatusView.setLayoutParams(SAPram);
        receiveStatusView.setGravity(Gravity.CENTER);
        receiveStatusView.setTextSize(13);
        receiveStatusView.setTextColor(0xffcccccc);
        statusContainer.addView(receiveStatusView);
        receiveStatusView.setText("待收货");

        SAPram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        SAPram.weight = 1;
        shareStatusView = new TextView(getContext());
        shareStatusView.setLayoutParams(SAPram);
        shareStatusView.setGravity(Gravity.CENTER);
        shareStatusView.setTextSize(13);
        shareStatusView.setTextColor(0xffcccccc);
        statusContainer.addView(shareStatusView);
        shareStatusView.setText("晒单分享");

        TextView seperatorLine = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        seperatorLine.setBackgroundColor(0xffe5e5e5);
        addView(seperatorLine, params);
    }

    /**
     * load order detail data
     */
    public void loadDetail() {
        // The result goes to OrderDetailFetchCallback; product must be non-null here because its
        // record_id is read.
        dataManager.fetchOrderDetail(product.record_id, new OrderDetailFetchCallback(this, getContext(), 0));
    }

    // reload the order detail after a successful submit
    @Override
    public void onSubmitSuccess() {
        loadDetail();
    }

    // show the customer service sheet
    @Override
    public void onCancel() {
        // This reveals the sheet that initServiceBar added hidden on top of the screen.
        serviceBar.setVisibility(VISIBLE);
    }

    @Override
    public void onMessage(int type, Object userInfo) {
        // Only type 65312 triggers a reload; every other type is ignored.
        switch (type) {
            case 65312:
                onSubmitSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed on detach, so the message center stops calling onMessage on a
        // view that has left the window.
        YApplication.instance.getMessageCenter().unregister(this);
        super.onDetachedFromWindow();
    }
}

/*
 * Builds, in code, the delivery section of an order: a gray titled bar and, below it, a white card
 * with the courier company, tracking number and dispatch time, plus a right-hand column holding an
 * optional confirm-receipt button and a consult button. The constructor needs orderDetail with
 * express and basic_info filled in, since the card reads them straight away. orderDetail and
 * actionListener stay package-visible because ConfirmReceiptClickListener, ConfirmReceiptCallback
 * and ConsultClickListener read them to send the request and report back.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBOrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发货信息
 */
public class DeliveryInfoView extends RelativeLayout {

    private RelativeLayout titleBar;
    DBOrderDetail orderDetail;
    /**
     * Fixed ids that let RelativeLayout rules place one child below another; they only need to be
     * distinct among the children that reference each other.
     */
    private final int titleBarId, companyViewId, expressSnViewId, confirmButtonId;


    /**
     * May be null; both click paths check it before calling.
     */
    OrderConfirmView.OrderConfirmCallback actionListener;

    public DeliveryInfoView(Context context, DBOrderDetail orderDetail, OrderConfirmView.OrderConfirmCallback actionListener) {
        super(context);

        titleBarId = 0x001F0004;
        companyViewId = 0x001F0001;
        expressSnViewId = 0x001F0002;
        confirmButtonId = 0x001F0003;


        this.orderDetail = orderDetail;
        this.actionListener = actionListener;
        buildTitleBar();
        buildDeliveryInfo();
    }

    /**
     * Adds a 39 dp bar across the top and gives it titleBarId, so the card built next can sit
     * below it.
     */
    public void buildTitleBar() {

        titleBar = new RelativeLayout(getContext());
        titleBar.setBackgroundColor(0xFFF4F4F4);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(39)));
        titleBar.setId(titleBarId);
        TextView titleTextView = new TextView(getContext());
        titleTextView.setText("配送信息");
        titleTextView.setTextColor(0xFF323232);
        titleTextView.setTextSize(14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = DisplayUtil.dpToPx(10);
        titleBar.addView(titleTextView, titleParams);
    }

    private void buildDeliveryInfo() {
        RelativeLayout cardContainer = new RelativeLayout(getContext());
        // The card is a fixed 88 dp tall, with 10 dp padding on every side, and is placed under
        // the title bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(88));
        layoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        cardContainer.setBackgroundColor(0xFFFFFFFF);
        cardContainer.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        addView(cardContainer, layoutParams);
        /*快递公司名称*/
        {
            TextView companyTextView = new TextView(getContext());
            companyTextView.setTextColor(0xFF898989);
            companyTextView.setTextSize(13);

            companyTextView.setId(companyViewId);
            cardContainer.addView(companyTextView);
            SpannableString companySpanableString = new SpannableString("快递公司：" + orderDetail.express.company);
            // The span starts at 5, the length of the five-character label, so only the company
            // name turns darker while the label keeps the gray color; with a four-character name
            // the string is 9 long and the span covers 5 to 9.
            companySpanableString.setSpan(new ForegroundColorSpan(0xFF323232), 5, companySpanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            companyTextView.setText(companySpanableString);
        }

        {
            TextView expressSnView = new TextView(getContext());
            LayoutParams expressSnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Stacked under the company line by its id, with a 5 dp gap.
            expressSnLayoutParams.addRule(RelativeLayout.BELOW, companyViewId);
            expressSnLayoutParams.topMargin = DisplayUtil.dpToPx(5);
            cardContainer.addView(expressSnView, expressSnLayoutParams);
            expressSnView.setId(expressSnViewId);
            expressSnView.setTextColor(0xFF898989);
            expressSnView.setTextSize(13);
            SpannableString expressSnSpan = new SpannableString("快递单号：" + orderDetail.express.express_sn);
            expressSnSpan.setSpan(new ForegroundColorSpan(0xFF323232), 5, expressSnSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressSnView.setText(expressSnSpan);
        }
        {
            TextView distributionTimeTextView = new TextView(getContext());
            LayoutParams distributionLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            distributionLayoutParams.topMargin = DisplayUtil.dpToPx(5);
            distributionLayoutParams.addRule(RelativeLayout.BELOW, expressSnViewId);
            cardContainer.addView(distributionTimeTextView, distributionLayoutParams);
            distributionTimeTextView.setTextColor(0xFF898989);
            distributionTimeTextView.setTextSize(13);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // dilivery_time is passed to Date as milliseconds since the epoch and shown as
            // year.month.day hours:minutes:seconds; the span again starts after the five-character
            // label.
            SpannableString dinvenryTimeSpan = new SpannableString("发货时间：" + simpleDateFormat.format(new Date(orderDetail.express.dilivery_time)));
            dinvenryTimeSpan.setSpan(new ForegroundColorSpan(0xFF323232), 5, dinvenryTimeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            distributionTimeTextView.setText(dinvenryTimeSpan);
        }
        /*确认收货以及咨询电话*/
        RelativeLayout operationContainer = new RelativeLayout(getContext());
        // A 100 dp column pinned to the right edge and spanning the card's height; its CENTER
        // gravity groups whatever buttons it gets in the middle.
        LayoutParams operationConfirmParams = new LayoutParams(DisplayUtil.dpToPx(100), LayoutParams.MATCH_PARENT);
        operationConfirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        operationContainer.setGravity(Gravity.CENTER);
        cardContainer.addView(operationContainer, operationConfirmParams);
        /*确认收货按钮*/
        {
            // The confirm button exists only when record_status is 5; for any other status the
            // column holds just the consult button.
            if (orderDetail.basic_info.record_status == 5) {
                TextView confirmButton = new TextView(getContext());
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(27));
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The 17 dp bottom margin sets the gap to the consult button, which is placed
                // below this one.
                layoutParams1.bottomMargin = DisplayUtil.dpToPx(17);
                operationContainer.addView(confirmButton, layoutParams1);
                confirmButton.setGravity(Gravity.CENTER);
                confirmButton.setText("确认收货");
                confirmButton.setPadding(DisplayUtil.dpToPx(14), 0, DisplayUtil.dpToPx(14), 0);
                confirmButton.setId(confirmButtonId);
                confirmButton.setTextColor(0xFFF61D4B);
                confirmButton.setTextSize(13);
                confirmButton.setBackgroundResource(R.drawable.bg_btn_wait_share);
                confirmButton.setOnClickListener(new ConfirmReceiptClickListener(this));
            }
        }
        /*咨询电话按钮*/
        {

            TextView consultButton = new TextView(getContext());
            LayoutParams consultLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // When the confirm button was not added, no sibling carries confirmButtonId, so the
            // BELOW rule has no anchor and the consult button is placed by the column's centering
            // alone.
            consultLayoutParams.addRule(RelativeLayout.BELOW, confirmButtonId);
            consultLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            operationContainer.addView(consultButton, consultLayoutParams);
            consultButton.setText("咨询电话");
            consultButton.setTextSize(13);
            consultButton.setGravity(Gravity.CENTER);
            consultButton.setTextColor(0xFF499DFB);

            // ConsultClickListener reports the tap as onCancel on actionListener.
            consultButton.setOnClickListener(new ConsultClickListener(this));
        }
    }


}

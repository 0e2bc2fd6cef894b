/*
 * Shows the times at which an order reached four stages, in a row inflated from bar_order_time:
 * setData stores a DBTimePoint, and bindViews rebuilds the row and fills in each stage that has a
 * nonzero time.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBTimePoint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单各节点时间条
 */
public class DBOrderTimeBar extends LinearLayout {

    public DBOrderTimeBar(Context context) {
        super(context);
    }

    private TextView setAddrTimeView;

    private TextView deliveryTimeView;

    private TextView receiptTimeView;

    private TextView shareTimeView;

    private DBTimePoint timePoint;

    /**
     * Rebinds at once, so each call redraws the row from the new time points.
     */
    public void setData(DBTimePoint timePoint) {
        this.timePoint = timePoint;
        bindViews();
    }

    /**
     * Expects timePoint to be set. The four time fields are millisecond epoch values, as Date
     * expects. Each call replaces the row that an earlier call built.
     */
    public void bindViews() {
        // Clearing first keeps repeated calls from stacking a second row, since inflate attaches
        // the new row to this layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.bar_order_time, this);
        setAddrTimeView = (TextView) findViewById(R.id.first_time);
        deliveryTimeView = (TextView) findViewById(R.id.second_time);
        receiptTimeView = (TextView) findViewById(R.id.third_time);
        shareTimeView = (TextView) findViewById(R.id.fouth_time);

        // Each time prints on two lines, the date above and hours:minutes below, in the default
        // time zone of SimpleDateFormat.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd\nHH:mm");
        // 时间为0表示该节点尚未到达，保持原文本
        if(timePoint.set_addr_time!=0) {
            setAddrTimeView.setText(simpleDateFormat.format(new Date(timePoint.set_addr_time)));
        }
        if(timePoint.delivery_time!=0) {
            deliveryTimeView.setText(simpleDateFormat.format(new Date(timePoint.delivery_time)));
        }
        if(timePoint.confirm_receipt_time!=0) {
            receiptTimeView.setText(simpleDateFormat.format(new Date(timePoint.confirm_receipt_time)));
        }
        if(timePoint.share_order_time!=0) {
            shareTimeView.setText(simpleDateFormat.format(new Date(timePoint.share_order_time)));
        }
    }

}

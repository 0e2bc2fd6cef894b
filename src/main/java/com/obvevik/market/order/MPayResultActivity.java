/*
 * Shows the outcome of a payment for one order. The status passed to start decides whether the
 * success or the failure layout and buttons are visible. The screen reads the amount, order sign,
 * product name and payment data from its intent extras. From here the user can retry the Alipay
 * payment, open the order detail or go back to the home screen. The screen also closes when
 * message 65318 arrives through the application's message center.
 */
package com.obvevik.market.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.pay.PayManager;

/**
 *
 * 支付结果页面, 
 * 一个订单结果页面
 *
 */
public class MPayResultActivity extends DTActivity implements View.OnClickListener{

	/**
	 * Success and failure each have a content layout and a button row; initViews makes exactly one
	 * pair visible.
	 */
	private LinearLayout payFailedLayout, paySuccessLayout;
	private TextView payMoneyText, orderIdText, productNameText, retryPayButton, toOrderFailedButton, toOrderSuccessButton, toIndexButton;
	private RelativeLayout payFailedButton, paySuccessButton;
	/**
	 * Set in onCreate from the order_status extra before initViews reads it for the title and
	 * layout choice.
	 */
	private boolean paySuccess = false;//支付是否成功

	/**
	 * payAmount is a long amount in cents, and payData is the payment string that is handed back
	 * to Alipay when the user retries. paidOrderString becomes the orderSign extra, which is shown
	 * as the order number and used to open the order detail.
	 */
	public static void start(Context context, String paidOrderString, int orderStatus, String productName,
			long payAmount, String payData) {
		Intent intent = new Intent(context, MPayResultActivity.class);
		intent.putExtra("orderSign", paidOrderString);
		intent.putExtra("order_status", orderStatus);
		intent.putExtra("productName", productName);
		intent.putExtra("payAmount", payAmount);
		intent.putExtra("payData", payData);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpay_result);
		// 收到 65318 消息时关闭本页面
		YApplication.instance.getMessageCenter().register(this, 65318);
		
		// Status 0 means failure and 1 means success; a missing extra reads as -1.
		if(getIntent().getIntExtra("order_status", -1) == 0) {//支付失败了
			paySuccess = false;
		} else if(getIntent().getIntExtra("order_status", -1) == 1) {//支付成功了
			paySuccess = true;
		} else {//没有传值过来，或者数据异常
			// finish() does not return early, so initViews still runs with paySuccess false and
			// fills in the failure layout while the activity closes.
			finish();
		}
		initViews();
	}

	private void initViews() {
		DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
		titleBar.setTitle(paySuccess ? "支付成功" : "支付失败", Color.BLACK, Gravity.CENTER);
		titleBar.showBackButton();
		titleBar.setOnTitleBarClick(new PayResultTitleListener(this));
		
		payFailedLayout = (LinearLayout)findViewById(R.id.pay_failed);
		paySuccessLayout = (LinearLayout)findViewById(R.id.pay_success);
		payMoneyText = (TextView)findViewById(R.id.pay_money);
		orderIdText = (TextView)findViewById(R.id.pay_order_id);
		productNameText = (TextView)findViewById(R.id.pay_product_name);
		
		payFailedButton = (RelativeLayout)findViewById(R.id.pay_failed_button);
		retryPayButton = (TextView)findViewById(R.id.pay_retry);
		retryPayButton.setOnClickListener(this);
		toOrderFailedButton = (TextView)findViewById(R.id.to_order_failed);
		toOrderFailedButton.setOnClickListener(this);
		paySuccessButton = (RelativeLayout)findViewById(R.id.pay_succed_button);
		toOrderSuccessButton = (TextView)findViewById(R.id.to_order_succed);
		toOrderSuccessButton.setOnClickListener(this);
		toIndexButton = (TextView)findViewById(R.id.to_index);
		toIndexButton.setOnClickListener(this);
		
		// Visibility is set in both branches so the layout's default state has no effect on which
		// pair is shown.
		if(paySuccess) {
			paySuccessLayout.setVisibility(View.VISIBLE);
			paySuccessButton.setVisibility(View.VISIBLE);
			payFailedLayout.setVisibility(View.GONE);
			payFailedButton.setVisibility(View.GONE);
		} else {
			paySuccessLayout.setVisibility(View.GONE);
			paySuccessButton.setVisibility(View.GONE);
			payFailedLayout.setVisibility(View.VISIBLE);
			payFailedButton.setVisibility(View.VISIBLE);
		}
		
		// payAmount is in cents: 1999 shows as 19.99元, 799800 as 7998元.
		payMoneyText.setText("支付金额:\t" + BigDecimal.valueOf(getIntent().getLongExtra("payAmount", 0), 2).stripTrailingZeros().toPlainString() + "元");
		// A missing orderSign or productName extra is appended as the text "null".
		orderIdText.setText("订单编号:\t" + getIntent().getStringExtra("orderSign"));
		productNameText.setText("购买商品:\t" + getIntent().getStringExtra("productName"));
	}

	/**
	 * Forwards every message to the base class first, then closes the page for 65318.
	 */
	@Override
	public void onMessage(int i, Object data) {
		super.onMessage(i, data);
		switch (i) {
			case 65318:
				finish();
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pay_retry:
		        // Retry starts Alipay again with the original payData extra, broadcasts message
		        // 65317 and leaves this page open.
		        PayManager payManager = getComponent(PayManager.class);
		        payManager.startAlipay(this, getIntent().getStringExtra("payData"));
				YApplication.instance.sendMessage(65317, null, null);
				break;
			// Both the success and the failure "view order" buttons open the order detail for the
			// same orderSign and then close this page, so it does not stay on the back stack.
			case R.id.to_order_failed:
				MOrderDetailActivity.start(this, getIntent().getStringExtra("orderSign"));
				finish();
				break;
			case R.id.to_order_succed:
				MOrderDetailActivity.start(this, getIntent().getStringExtra("orderSign"));
				finish();
				break;
			case R.id.to_index:
				// Goes back to the home screen through the application's activity stack without
				// calling finish here.
				YApplication.instance.getActivityStack().backToHome();
				break;
			default:break;
		}
	}
}

/*
 * Runs the redeem screen for an order, switching among three panels in one layout: a mobile top-up
 * panel, a coin exchange panel and a panel for choosing between them. start passes type, money and
 * orderId as int extras, and onCreate reads them and opens the top-up panel for type 0 or the
 * exchange panel for type 1. Each show method hides whichever other panel is visible and looks up
 * its own views the first time. currentPage remembers which panel opened the choose panel, so its
 * back button returns there. Taps on the background or a close icon end the activity, and the two
 * commit buttons call ShopApi with orderId.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;

/**
 * 兑换页面
 */
public class OrderExchangeActivity extends DTActivity implements View.OnClickListener {
    /**
     * All three values travel as int extras under the keys type, money and orderId, which onCreate
     * reads back.
     */
    public static void start(Context context, int type, int money, int orderId) {
        Intent intent = new Intent(context, OrderExchangeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("money", money);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private RelativeLayout rootLayout;
    private LinearLayout chargeView,exchangeView;
    private ImageView chargeCloseImage,exchangeCloseImage;
    private TextView  exchangeMoneyText,moneyValueText;
    private RelativeLayout chargeChooseButton,exchangeChooseButton;
    private TextView commitChargeButton,commitExchangeButton;
    private EditText phoneInput,phoneConfirmInput;
    private int type,money,orderId;/**兑换方式，钱数，订单id*/
    private LinearLayout chooseView;/**选择页面*/
    private ImageView backImage;/**返回按钮*/
    private RelativeLayout chooseChargeButton,chooseExchangeButton;/**点击选择页面的兑换流量、兑换金币按钮*/
    private int currentPage = 0;/**当前选择页面*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_exchange);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_order_exchange);
        rootLayout.setOnClickListener(this);
        // An absent extra leaves its field at 0, so a start without type opens the top-up panel.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("money")) {
            money = getIntent().getIntExtra("money", 0);
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getIntExtra("orderId", 0);
        }
        // Any type other than 0 or 1 leaves every panel as the layout declares it.
        if (type == 0){
            showChargeView();
        }else if (type == 1){
            showExchangeView();
        }
    }
    public void showChargeView(){
        if(chooseView != null && chooseView.getVisibility() == View.VISIBLE){
            chooseView.setVisibility(View.INVISIBLE);
        }
        if(exchangeView != null && exchangeView.getVisibility() == View.VISIBLE){
            exchangeView.setVisibility(View.INVISIBLE);
        }
        // The else branch runs when the panel was never looked up or is already visible: views are
        // found again, the amount is written with a ￥ sign, such as ￥30 for money 30, and the
        // listeners are set.
        if (chargeView != null && chargeView.getVisibility() == View.INVISIBLE){
            chargeView.setVisibility(View.VISIBLE);
        }else {
            chargeView = (LinearLayout) findViewById(R.id.charge_view);
            chargeView.setVisibility(View.VISIBLE);
            chargeChooseButton = (RelativeLayout) findViewById(R.id.charge_choose);
            chargeCloseImage = (ImageView) findViewById(R.id.charge_close);
            commitChargeButton = (TextView) findViewById(R.id.commit_charge);
            phoneInput = (EditText) findViewById(R.id.phone);
            phoneConfirmInput = (EditText) findViewById(R.id.phone_sec);
            moneyValueText = (TextView) findViewById(R.id.money_value);
            moneyValueText.setText(""+"￥"+money);
            // None of the panel listeners has a case in onClick; they exist so taps inside a panel
            // are consumed instead of reaching rootLayout, whose case closes the activity.
            chargeView.setOnClickListener(this);
            commitChargeButton.setOnClickListener(this);
            chargeCloseImage.setOnClickListener(this);
            chargeChooseButton.setOnClickListener(this);
        }
    }
    private  void showChooseView(int page){
        // 0 means the choose panel was opened from the top-up panel, 1 means it was opened from
        // the exchange panel.
        currentPage = page;
        if (exchangeView != null && exchangeView.getVisibility() == View.VISIBLE){
            exchangeView.setVisibility(View.INVISIBLE);
        }
        if(chargeView != null && chargeView.getVisibility() == View.VISIBLE){
            chargeView.setVisibility(View.INVISIBLE);
        }
        if (chooseView != null && chooseView.getVisibility() == View.INVISIBLE){
            chooseView.setVisibility(View.VISIBLE);
        }else {
            chooseView = (LinearLayout) findViewById(R.id.choose_view);
            chooseView.setVisibility(View.VISIBLE);
            chooseExchangeButton = (RelativeLayout) findViewById(R.id.choose_exchange);
            chooseChargeButton = (RelativeLayout) findViewById(R.id.choose_charge);
            backImage = (ImageView) findViewById(R.id.img_back);
            chooseView.setOnClickListener(this);
            chooseChargeButton.setOnClickListener(this);
            chooseExchangeButton.setOnClickListener(this);
            backImage.setOnClickListener(this);
        }
    }
    private void showExchangeView(){
        if(chooseView != null && chooseView.getVisibility() == View.VISIBLE){
            chooseView.setVisibility(View.INVISIBLE);
        }
        if(chargeView != null && chargeView.getVisibility() == View.VISIBLE){
            chargeView.setVisibility(View.INVISIBLE);
        }
        if (exchangeView != null && exchangeView.getVisibility() == View.INVISIBLE){
            exchangeView.setVisibility(View.VISIBLE);
        }else {
            exchangeView = (LinearLayout) findViewById(R.id.exchange_view);
            exchangeView.setVisibility(View.VISIBLE);
            exchangeChooseButton = (RelativeLayout) findViewById(R.id.exchange_choose);
            commitExchangeButton = (TextView) findViewById(R.id.commit_exchange);
            exchangeCloseImage = (ImageView) findViewById(R.id.exchange_close);
            exchangeMoneyText = (TextView) findViewById(R.id.exchange_money);
            // Unlike the top-up panel, the amount appears without a currency sign, such as 30.
            exchangeMoneyText.setText(""+money);
            exchangeView.setOnClickListener(this);
            exchangeChooseButton.setOnClickListener(this);
            commitExchangeButton.setOnClickListener(this);
            exchangeCloseImage.setOnClickListener(this);
        }
    }
    /**
     * Shared by the background tap and both close icons; it removes every panel and hides the root
     * before finishing.
     */
    final void close() {
        rootLayout.removeAllViews();
        rootLayout.setVisibility(View.INVISIBLE);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                // Returns to the panel recorded by showChooseView; currentPage starts at 0, so it
                // falls back to the top-up panel.
                if (currentPage == 0){
                    showChargeView();
                }else if (currentPage == 1){
                    showExchangeView();
                }
                break;
            case R.id.activity_order_exchange:
                close();
                break;
            case R.id.charge_close:/**关闭流量兑换页面*/
                close();
                break;
            case R.id.charge_choose:/**点击更多兑换按钮*/
                showChooseView(0);
                break;
            case R.id.commit_charge:/**提交流量兑换*/
                // The raw input must be exactly 11 characters and pass DisplayUtil.isMobileNumber.
                // The confirm field is then compared after trimming both.
                if (phoneInput.getText().toString() != null && phoneInput.getText().toString().length() == 11 && DisplayUtil.isMobileNumber(phoneInput.getText().toString())){
                    if(phoneInput.getText().toString().trim().equals(phoneConfirmInput.getText().toString().trim())){
                        // On a match, the trimmed number is parsed as a long and sent with
                        // orderId, and RechargeCallback receives the reply; otherwise a toast asks
                        // the user to check the two entries, and invalid input gets its own toast.
                        getComponent(ShopApi.class).rechargeForMobile(orderId,Long.parseLong(phoneInput.getText().toString().trim()),new RechargeCallback(this,this,0));
                    }else {
                       ToastUtil.makeText(this, "手机号码不一致，请确认", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    ToastUtil.makeText(this, "手机号输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.choose_exchange:/**跳转到兑换界面*/
                showExchangeView();
                break;
            case R.id.choose_charge:/**跳转到流量兑换界面*/
                showChargeView();
                break;
            case R.id.exchange_close:/**关闭兑换页面*/
                close();
                break;
            case R.id.exchange_choose:/**点击更多兑换按钮*/
                showChooseView(1);
                break;
            case R.id.commit_exchange:/**调用接口，提交兑换*/
                // Only orderId is sent; in this class money is used only for display.
                getComponent(ShopApi.class).exchangeCoins(orderId,new ExchangeCallback(this,this,0));
                break;
        }
    }

}

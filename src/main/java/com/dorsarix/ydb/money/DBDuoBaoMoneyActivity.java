/*
 * Top-up screen for the coin balance. Three preset buttons and a typed amount each create a
 * PayManager order; the presets send 1000, 5000 and 10000. The typed amount is multiplied by 100
 * before ordering, and the balance is divided by 100 for display. The balance label is refreshed
 * from UserManager on each resume and on each delivered message. The title bar's back button
 * finishes, its right button opens DBAccountDetailsActivity, and the help text opens the shared
 * CustomerServiceDialog, released again in onDestroy.
 */
package com.dorsarix.ydb.money;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.pay.PayManager;
import com.dorsarix.ydb.user.UserManager;

/**
 * 夺宝币充值
 */
public class DBDuoBaoMoneyActivity extends DTActivity implements View.OnClickListener, DTTitleBar.OnTitleBarClickListener, MessageCenter.Listener {

    private RelativeLayout payTypeLayout;
    private TextView pay10Button;
    private TextView pay50Button;
    private TextView pay100Button;
    private ImageView closeIcon;
    int defaultAmount = 50000;
    /**
     * Its text is expected to be ￥ followed by digits, which the tv_money click parses.
     */
    TextView amountText;
    TextView balanceText;

    UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        userManager = getComponent(UserManager.class);
        // Registered only for 65299; onMessage updates the balance for whatever pid it receives.
        DTApplication.getInstance().getMessageCenter().register(this, 65299);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        bindViews();
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("夺宝币", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
        TextView rightText = new TextView(this);
        rightText.setText("明细");
        rightText.setTextSize(14);
        rightText.setTextColor(0xff323232);
        rightText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        // A width of 60 is given to addRightView; the text fills that slot and sits right-aligned.
        titleBar.addRightView(60,rightText);
    }

    private void bindViews() {
        EditText money = (EditText) findViewById(R.id.et_money);
        amountText = (TextView) findViewById(R.id.tv_money);
        amountText.setOnClickListener(this);
        money.addTextChangedListener(new AmountTextWatcher(this, money));

        payTypeLayout = (RelativeLayout) findViewById(R.id.tl_pay_type);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        pay10Button = (TextView) findViewById(R.id.tv_pay_10);
        pay10Button.setOnClickListener(this);
        pay50Button = (TextView) findViewById(R.id.tv_pay_50);
        pay50Button.setOnClickListener(this);
        pay100Button = (TextView) findViewById(R.id.tv_pay_100);
        pay100Button.setOnClickListener(this);

        TextView helpText = (TextView) findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.tv_account_balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the balance is re-read each time the
        // screen returns.
        userManager.refreshUser(new BalanceTextCallback(this, this, 0));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition e) {
        switch (e) {
            case LEFT_FIRST: {
                finish();
                break;
            }
            // RIGHT_FIRST opens the detail screen.
            case RIGHT_FIRST:
                startActivity(new Intent(this, DBAccountDetailsActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                payTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_pay_10:
                // Preset amounts use the same hundredths scale as the typed amount and the balance
                // display.
                DTApplication.getInstance().getComponent(PayManager.class).createOrder(this, 1000L, null);
                break;
            case R.id.tv_pay_50:
                DTApplication.getInstance().getComponent(PayManager.class).createOrder(this, 5000L, null);
                break;
            case R.id.tv_pay_100:
                DTApplication.getInstance().getComponent(PayManager.class).createOrder(this, 10000L, null);
                break;
            case R.id.tv_money: {
                // A label holding only the currency sign means nothing was entered.
                if (TextUtils.equals(amountText.getText().toString(), "￥")) {
                    showToast("请输入购买数量");
                } else {
                    // Drops the first character and parses the rest: ￥25 gives 25, which passes
                    // and orders 25 * 100 = 2500, while ￥0 gives 0 and shows the prompt instead.
                    if (Integer.parseInt(amountText.getText().toString().substring(1, amountText.getText().toString().length())) > 0) {
                        DTApplication.getInstance().getComponent(PayManager.class).createOrder(this, Integer.parseInt(amountText.getText().toString().substring(1, amountText.getText().length())) * 100, null);
                    } else {
                        showToast("请输入购买数量");
                    }
                }
            }
            // The break sits outside the braces, which only scope the case.
            break;
            case R.id.tv_help:
                // The dialog holds this activity until onDestroy calls release.
                CustomerServiceDialog.getInstance().show(this, new DialPhoneCallback(this));
                break;
        }
    }


    @Override
    public void onMessage(int pid, Object data) {
        super.onMessage(pid, data);
        // Nothing changes while no user is signed in.
        if (userManager.getUser() != null) {
            balanceText.setText(userManager.getUser().balance / 100 + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared dialog's reference to this activity, since the dialog instance outlives
        // it.
        CustomerServiceDialog.getInstance().release();
    }
}

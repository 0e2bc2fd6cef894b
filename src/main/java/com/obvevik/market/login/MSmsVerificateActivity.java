/*
 * Verification screen where the six-digit SMS code is entered and submitted. Text typed into
 * codeInput is mirrored into six digit boxes by CodeTextWatcher, which also enables submitButton.
 * On open, a countdown from the 'next_need_wait' extra keeps the resend link disabled, and a
 * successful resend restarts it at 60 seconds. Submitting calls loginByMobile, and isSubmitting
 * blocks overlapping requests until LoginCallback clears it.
 */
package com.obvevik.market.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;

public class MSmsVerificateActivity extends DTActivity implements View.OnClickListener {

    private String phone;
    private int nextWaitSeconds;
    EditText codeInput;
    TextView digit1;
    TextView digit2;
    TextView digit3;
    TextView digit4;
    TextView digit5;
    TextView digit6;
    TextView submitButton;
    private TextView phoneMsgView;
    CodeCountDownTimer countDownTimer;
    TextView resendView;
    boolean resendLimitReached = false;
    private ImageView backButton;
    /**
     * Mirror of the digits shown in the boxes. CodeTextWatcher compares its length with the
     * input's to tell typing from deletion, so it must change only together with the boxes.
     */
    StringBuilder codeBuilder = new StringBuilder();
    /**
     * Set before each login request and reset by LoginCallback; while it is true, submit only
     * shows a toast.
     */
    public boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verificate);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Both extras come from MLoginActivity.openSmsVerification. phone is later used
            // without null checks, so the 'phone' extra is required.
            phone = bundle.getString("phone");
            nextWaitSeconds = bundle.getInt("next_need_wait");
        }
        initViews();
        initCodeWatcher();
        showPhoneHint();
        // Started in onCreate, so countDownTimer is non-null by the time closeVerification or
        // LoginCallback cancels it.
        startCountDown(nextWaitSeconds);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void showPhoneHint() {
        phoneMsgView.setText("已为" + phone.replace(" ", "") + "发送短信验证码");
    }

    private void initViews() {
        codeInput = (EditText) findViewById(R.id.et_code);
        digit1 = (TextView) findViewById(R.id.tv_1);
        digit1.setBackgroundResource(R.drawable.edit_focus);
        digit2 = (TextView) findViewById(R.id.tv_2);
        digit3 = (TextView) findViewById(R.id.tv_3);
        digit4 = (TextView) findViewById(R.id.tv_4);
        digit5 = (TextView) findViewById(R.id.tv_5);
        digit6 = (TextView) findViewById(R.id.tv_6);
        submitButton = (TextView) findViewById(R.id.rl_send);
        submitButton.setClickable(false);
        submitButton.setOnClickListener(this);
        // Focus is handed to CodeFocusCallback through TaskExecutor instead of being set here;
        // that callback focuses codeInput and raises the keyboard.
        TaskExecutor.instance.schedule(
                0,
                0, new CodeFocusCallback(this));
        phoneMsgView = (TextView) findViewById(R.id.tv_phone_msg);
        resendView = (TextView) findViewById(R.id.tv_send_again);
        resendView.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
    }

    private void initCodeWatcher() {
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    void startCountDown(int alertTime) {
        // Seconds become milliseconds in int arithmetic before widening to long, ticking once per
        // second; 60 gives 60000 ms.
        countDownTimer = new CodeCountDownTimer(alertTime * 1000, 1000, new SmsTickListener(this));
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                closeVerification();
                break;
            case R.id.tv_send_again:
                resendCode();
                break;
            case R.id.rl_send:
                if (codeInput.getText().toString().length() < 6) {
                    showToast("验证码错误，请重新输入");
                    break;
                }
                if (isSubmitting) {
                    showToast("正在登录，请稍后");
                    break;
                }
                isSubmitting = true;
                getComponent(ShopApi.class).loginByMobile(
                        phone.replace(" ", ""),
                        codeInput.getText().toString(),
                        new LoginCallback(this, MSmsVerificateActivity.this));
                break;
        }
    }

    /**
     * Reachable only after SmsTickListener makes the link clickable at countdown end; on success
     * ResendCallback starts a new countdown.
     */
    private void resendCode() {
        getComponent(ShopApi.class).requestSmsCode(phone.replace(" ", ""),
                new ResendCallback(this, MSmsVerificateActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeVerification();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeVerification() {
        finish();
        countDownTimer.cancel();
    }

    /**
     * Sends the 'com.finish' action that MLoginActivity's finishReceiver is registered for.
     */
    final void notifyFinish() {
        Intent intent = new Intent();
        intent.setAction("com.finish");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboardByIMM(codeInput);
    }
}

/*
 * Second login step: shows the number the code was sent to, mirrors one code field into six boxes
 * through CodeTextWatcher, and submits phone and code with ShopApi.loginByMobile. onCreate reads
 * the phone and wait seconds from the intent first. It then builds the views before attaching the
 * watcher and starting the countdown, because both use them. A successful login, handled by
 * LoginResultCallback, broadcasts the finish action, closes the screen and cancels the countdown.
 */
package com.dorsarix.ydb.login;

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

/**
 * 短信验证页面
 */
public class DBSmsVerificateActivity extends DTActivity implements View.OnClickListener {
    /**
     * Digits shown in the boxes. CodeTextWatcher compares it with the field to tell additions from
     * deletions, and rewrites it.
     */
    StringBuilder enteredCode = new StringBuilder();
    boolean inputLocked = false;
    /**
     * Set before a login request and cleared by LoginResultCallback on completion. While it is
     * set, further send taps only show a wait message.
     */
    public boolean submitting = false;
    TextView sendButton;
    private ImageView backButton;
    EditText codeInput;
    SmsCountDownTimer countdownTimer;
    private TextView phoneHintView;
    TextView resendView;
    TextView digitBox1;
    TextView digitBox2;
    TextView digitBox3;
    /**
     * Countdown length in seconds from the next_need_wait extra. Bundle.getInt gives 0 when the
     * extra is absent.
     */
    private int nextNeedWait;
    private String phoneNumber;
    TextView digitBox4;
    TextView digitBox5;
    TextView digitBox6;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sms_verificate);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle1 = intent.getExtras();
            phoneNumber = bundle1.getString("phone");
            nextNeedWait = bundle1.getInt("next_need_wait");
        }
        initViews();
        initCodeWatcher();
        showPhoneHint();
        startCountdown(nextNeedWait);
        // Keeps the soft keyboard shown whenever this window takes input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void showPhoneHint() {
        // Spaces are removed here and before each API call, since the number arrives as typed on
        // the login screen.
        phoneHintView.setText("已为" + phoneNumber.replace(" ", "") + "发送短信验证码");
    }

    private void initViews() {
        codeInput = (EditText) findViewById(R.id.et_code);
        digitBox1 = (TextView) findViewById(R.id.tv_1);
        // Box 1 starts with the focus background because the first digit goes there.
        digitBox1.setBackgroundResource(R.drawable.edit_focus);

        digitBox2 = (TextView) findViewById(R.id.tv_2);
        digitBox3 = (TextView) findViewById(R.id.tv_3);
        digitBox4 = (TextView) findViewById(R.id.tv_4);
        digitBox5 = (TextView) findViewById(R.id.tv_5);
        digitBox6 = (TextView) findViewById(R.id.tv_6);
        sendButton = (TextView) findViewById(R.id.rl_send);
        // Stays unclickable until CodeTextWatcher sees six characters.
        sendButton.setClickable(false);
        sendButton.setOnClickListener(this);

        /*立即显示软件输入键盘*/
        TaskExecutor.instance.schedule(0, 0, new SoftInputCallback(this));
        phoneHintView = (TextView) findViewById(R.id.tv_phone_msg);
        resendView = (TextView) findViewById(R.id.tv_send_again);
        resendView.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
    }

    private void initCodeWatcher() {
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    void startCountdown(int waitTime) {
        // The wait in seconds is multiplied by 1000 for the timer, so 60 becomes 60000.
        countdownTimer = new SmsCountDownTimer(waitTime * 1000, 1000L,
                new CountdownCallback(this));
        countdownTimer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeScreen();
                break;
            case R.id.rl_send:
                // The length is checked again here, even though the button is only clickable at
                // six characters.
                if (codeInput.getText().toString().length() < 6) {
                    this.showToast("验证码错误，请重新输入");
                } else {
                    if (submitting) {
                        this.showToast("正在登录，请稍后");
                        return;
                    }
                    submitting = true;
                    // The activity is passed both as the callback's owner and as its tag.
                    getComponent(ShopApi.class).loginByMobile(phoneNumber.replace(" ", ""), codeInput.getText().toString(), new LoginResultCallback(this, this, 2));
                }
                break;
            case R.id.tv_send_again:
                resendCode();
                break;
        }
    }

    private void resendCode() {
        getComponent(ShopApi.class).requestSmsCode(phoneNumber.replace(" ", ""), new DbSmsSendCallback(this, this, 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeScreen() {
        finish();
        // finish() only schedules the destruction, so the timer is cancelled explicitly.
        countdownTimer.cancel();
    }

    /**
     * Sends the action LoginActivity registers a receiver for, telling the phone entry screen that
     * login is done.
     */
    final void sendFinishBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.finish");
        this.sendBroadcast(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboardByIMM(codeInput);
    }
}

/*
 * Code entry screen with the same flow as DBSmsVerificateActivity: phone and wait seconds from the
 * intent, a code field watched by CodeInputWatcher, a resend countdown, and login through ShopApi
 * with SmsVerifyCallback. It differs in using a send icon in place of a button and in building
 * layout params for the digit boxes in initCodeWatcher. Its resend handler also resets every
 * filled box, empties the field and the buffer, and changes the send bar before requesting a new
 * code.
 */
package com.dorsarix.ydb.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;

/**
 * 验证码登录页面
 */
public class SmsVerCodeActivity extends DTActivity implements View.OnClickListener {
    static final String TAG = SmsVerCodeActivity.class.getSimpleName();
    TextView sendAgainTip;
    TextView resendView;
    TextView digitBox4;
    TextView digitBox5;
    TextView digitBox6;
    TextView digitBox3;
    TextView digitBox2;
    TextView digitBox1;
    RelativeLayout codeBar;
    EditText codeInput;
    ImageView sendIcon;
    private TextView phoneHintView;
    private ImageView backButton;
    private int nextNeedWait;
    private SmsCountDownTimer countdownTimer;
    private String phoneNumber;
    /**
     * Set before a login request. While it is set, further taps on the send icon only show a wait
     * message.
     */
    public boolean submitting = false;
    /**
     * Digits entered so far. It is emptied together with the field when a new code is requested.
     */
    StringBuilder enteredCode = new StringBuilder();
    /**
     * While true, the resend link shows a limit-reached message instead of requesting a code.
     */
    boolean inputLocked = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sms_verification);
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
        // Spaces are stripped for display, and again before each API call.
        phoneHintView.setText("已为" + phoneNumber.replace(" ", "") + "发送短信验证码");
    }

    private void initViews() {
        codeInput = (EditText) findViewById(R.id.et_code);
        digitBox1 = (TextView) findViewById(R.id.tv_1);
        digitBox2 = (TextView) findViewById(R.id.tv_2);
        digitBox3 = (TextView) findViewById(R.id.tv_3);
        digitBox4 = (TextView) findViewById(R.id.tv_4);
        digitBox5 = (TextView) findViewById(R.id.tv_5);
        digitBox6 = (TextView) findViewById(R.id.tv_6);
        /*立即显示软件输入键盘*/
        TaskExecutor.instance.schedule(0, 0, new SoftKeyboardOpener(this));
        sendAgainTip = (TextView) findViewById(R.id.tv_send);
        codeBar = (RelativeLayout) findViewById(R.id.rl_send);
        phoneHintView = (TextView) findViewById(R.id.tv_phone_msg);
        sendIcon = (ImageView) findViewById(R.id.iv_send);
        backButton = (ImageView) findViewById(R.id.img_back);
        resendView = (TextView) findViewById(R.id.tv_send_again);
        resendView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        resendView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
    }


    private void initCodeWatcher() {
        // Two box layouts are handed to CodeInputWatcher. et_01_lp is 15 by 30 dp and et_02_lp is
        // a centred 15 dp square, both with a 15 dp left margin.
        final LinearLayout.LayoutParams et_01_lp = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(15.0F),
                DisplayUtil.dpToPx(30.0F));
        et_01_lp.leftMargin = DisplayUtil.dpToPx(15.0F);
        final LinearLayout.LayoutParams et_02_lp = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(15.0F),
                DisplayUtil.dpToPx(15.0F));
        et_02_lp.leftMargin = DisplayUtil.dpToPx(15.0F);
        et_02_lp.gravity = Gravity.CENTER;
        codeInput.addTextChangedListener(new CodeInputWatcher(this, et_02_lp, et_01_lp));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            closeScreen();
        } else if (view.getId() == R.id.tv_send_again) {
            if (inputLocked) {
                this.showToast("验证码错误次数已达上限，请明天后重试");
            } else {
                // The link is hidden as soon as a new code is requested.
                resendView.setVisibility(View.GONE);
                // Shared by boxes 2 to 6: a centred 15 dp square with a 15 dp left margin.
                final LinearLayout.LayoutParams et_02_lp = new LinearLayout.LayoutParams(
                        DisplayUtil.dpToPx(15.0F),
                        DisplayUtil.dpToPx(15.0F));
                et_02_lp.leftMargin = DisplayUtil.dpToPx(15.0F);
                et_02_lp.gravity = Gravity.CENTER;
                // Each box is reset only if it holds a digit. Empty boxes keep their current
                // background and size.
                if (!TextUtils.isEmpty(digitBox1.getText().toString())) {
                    digitBox1.setText("");
                    // Box 1 gets its own 15 dp square without a left margin.
                    LinearLayout.LayoutParams et_01_lp = new LinearLayout.LayoutParams(
                            DisplayUtil.dpToPx(15.0F),
                            DisplayUtil.dpToPx(15.0F));
                    et_02_lp.gravity = Gravity.CENTER;
                    digitBox1.setBackgroundResource(R.drawable.et_circle);
                    digitBox1.setLayoutParams(et_01_lp);
                }
                if (!TextUtils.isEmpty(digitBox2.getText().toString())) {
                    digitBox2.setText("");
                    digitBox2.setBackgroundResource(R.drawable.et_circle);
                    digitBox2.setLayoutParams(et_02_lp);
                }
                if (!TextUtils.isEmpty(digitBox3.getText().toString())) {
                    digitBox3.setText("");
                    digitBox3.setBackgroundResource(R.drawable.et_circle);
                    digitBox3.setLayoutParams(et_02_lp);
                }
                if (!TextUtils.isEmpty(digitBox4.getText().toString())) {
                    digitBox4.setText("");
                    digitBox4.setBackgroundResource(R.drawable.et_circle);
                    digitBox4.setLayoutParams(et_02_lp);
                }
                if (!TextUtils.isEmpty(digitBox5.getText().toString())) {
                    digitBox5.setText("");
                    digitBox5.setBackgroundResource(R.drawable.et_circle);
                    digitBox5.setLayoutParams(et_02_lp);
                }
                if (!TextUtils.isEmpty(digitBox6.getText().toString())) {
                    digitBox6.setText("");
                    digitBox6.setBackgroundResource(R.drawable.et_circle);
                    digitBox6.setLayoutParams(et_02_lp);
                }
                // The field and the buffer are both emptied so the buffer keeps matching the
                // field.
                codeInput.setText("");
                enteredCode.delete(0, enteredCode.length());
                // The new code is requested only after the boxes, field and buffer are reset.
                resendCode();
                // The send bar switches background, the resend tip appears and the send icon is
                // hidden.
                codeBar.setBackgroundResource(R.mipmap.r_android_login_shijian);
                sendAgainTip.setVisibility(View.VISIBLE);
                if (sendIcon.getVisibility() == View.VISIBLE) {
                    sendIcon.setVisibility(View.GONE);
                }

            }

        } else if (view.getId() == R.id.iv_send) {
            // Fewer than six characters only shows an error toast and sends nothing.
            if (codeInput.getText().toString().length() < 6) {
                this.showToast("验证码错误，请重新输入");
            } else {
                // Guards against a second login request while the first is pending.
                if (submitting) {
                    this.showToast("正在登录，请稍后");
                    return;
                }
                submitting = true;
                // The activity is passed both as owner and as tag of SmsVerifyCallback.
                getComponent(ShopApi.class).
                        loginByMobile(phoneNumber.replace(" ", ""), codeInput.getText().toString(), new SmsVerifyCallback(this, this, 2));
            }
        }
    }


    /**
     * Sends the action LoginActivity registers a receiver for.
     */
    final void sendFinishBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.finish");
        this.sendBroadcast(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
        }
        // Back closes the screen and cancels the timer, and the key still goes on to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    private void closeScreen() {
        finish();
        // The timer is cancelled here because finish() only schedules the destruction.
        countdownTimer.cancel();
    }

    private void resendCode() {
        getComponent(ShopApi.class).requestSmsCode(phoneNumber.replace(" ", ""), new SmsResendCallback(this, this, 0));
    }

    void startCountdown(int countdown) {
        // countdown is in seconds and is multiplied by 1000 for the timer, so 60 becomes 60000.
        countdownTimer = new SmsCountDownTimer(countdown * 1000, 1000L, new CountDownListener(this));
        countdownTimer.start();
    }
}

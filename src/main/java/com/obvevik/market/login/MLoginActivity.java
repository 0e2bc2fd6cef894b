/*
 * Phone-number entry screen that starts the SMS login. PhoneTextWatcher and PhoneKeyListener
 * format the number as 'xxx xxxx xxxx', so a complete number is 13 characters. The send button
 * requests a code only for such text that also passes DisplayUtil.isMobileNumber, and it sends the
 * number with spaces removed. SendCodeCallback then opens the verification screen with the wait
 * before the next send. finishReceiver listens for the 'com.finish' action, which the verification
 * screen broadcasts after a successful login.
 */
package com.obvevik.market.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.webview.DBWebViewActivity;

public class MLoginActivity extends DTActivity implements View.OnClickListener {

    private static final String TAG = MLoginActivity.class.getSimpleName();
    //input
    EditText phoneInput;
    //button
    TextView sendButton;
    ImageView clearButton;
    private TextView protocolView;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(MLoginActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initListeners();
        registerFinishReceiver();
    }

    private void initViews() {
        protocolView = (TextView) findViewById(R.id.tv_buy_book);
        protocolView.setText("《示例商城用户协议》");
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolView.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        sendButton = (TextView) findViewById(R.id.img_send);
        // Stays unclickable until PhoneTextWatcher sees a full 13-character number.
        sendButton.setClickable(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        findViewById(R.id.tv_login_msg).setVisibility(View.GONE);
    }

    private void initListeners() {
        initPhoneInput();
        sendButton.setOnClickListener(this);
    }

    private void initPhoneInput() {
        // 13 is 11 digits plus the two spaces the watcher inserts, so the filter stops any digit
        // beyond a full number.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnKeyListener(new PhoneKeyListener(this));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_send) {
            // Checked again here although the button is clickable only at 13 characters;
            // isMobileNumber receives the text as shown, spaces included.
            if (phoneInput.getText().toString() != null
                    && phoneInput.getText().toString().length() == 13
                    && DisplayUtil.isMobileNumber(phoneInput.getText().toString())) {
                requestSmsCode();
            } else {
                ToastUtil.makeText(MLoginActivity.this, "手机号输入错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.tv_buy_book) {
            Intent intent = new Intent(MLoginActivity.this, DBWebViewActivity.class);
            intent.putExtra("url", "https://www.market.example/views/userProtocol.html");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_clear) {
            // Emptying the text triggers PhoneTextWatcher, whose afterTextChanged hides
            // clearButton as well.
            phoneInput.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    private void registerFinishReceiver() {
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("com.finish");
        registerReceiver(finishReceiver, finishFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    private void requestSmsCode() {
        // Spaces are stripped so the request carries bare digits; this activity is both the
        // callback's target and its tag.
        DTApplication.getInstance().getComponent(ShopApi.class).requestSmsCode(phoneInput.getText().toString().replace(" ", ""),
                new SendCodeCallback(MLoginActivity.this, MLoginActivity.this));

    }

    /**
     * The parameter is the wait in seconds before another send and is passed on as
     * 'next_need_wait'. The phone is passed still formatted, and the verification screen strips
     * the spaces itself.
     */
    void openSmsVerification(int senCodeCount) {
        Intent verification = new Intent(MLoginActivity.this, MSmsVerificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneInput.getText().toString());
        bundle.putInt("next_need_wait", senCodeCount);
        verification.putExtras(bundle);
        startActivity(verification);
    }

}

/*
 * First login step: the user types a phone number, and one that passes the checks in onClick
 * triggers an SMS code request through ShopApi with LoginSmsSendCallback. openSmsVerification
 * hands the typed number and a wait time to DBSmsVerificateActivity. A receiver registered in
 * onCreate and unregistered in onDestroy listens for the finish action that the code screens
 * broadcast after login. Other taps close the screen, clear the number, or open the book purchase
 * page in DBWebViewActivity.
 */
package com.dorsarix.ydb.login;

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

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.webview.DBWebViewActivity;

/**
 * 输入手机号页面
 */
public class LoginActivity extends DTActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    EditText phoneInput;
    TextView sendButton;
    ImageView clearButton;
    private TextView buyBookLink;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy. Unregistering a
     * receiver that was never registered throws.
     */
    private BroadcastReceiver finishReceiver = new FinishBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        initViews();
        initListeners();

        registerFinishReceiver();
    }

    private void initViews() {
        buyBookLink = (TextView) findViewById(R.id.tv_buy_book);
        buyBookLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyBookLink.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        sendButton = (TextView) findViewById(R.id.img_send);
        sendButton.setClickable(false);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
    }


    private void initListeners() {
        initPhoneInput();
        sendButton.setOnClickListener(this);
    }

    private void initPhoneInput() {
        // 13 matches the exact length onClick demands, so the field cannot grow past a full
        // number.
        phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        phoneInput.setOnKeyListener(new PhoneKeyListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_send) {
            String phoneNumer = phoneInput.getText().toString();
            // Anything but exactly 13 characters, or text failing isMobileNumber, only shows an
            // error toast.
            if (phoneNumer == null || phoneNumer.length() != 13 || !DisplayUtil.isMobileNumber(phoneNumer)) {
                ToastUtil.makeText(this, "手机号输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            requestSmsCode();
        } else if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.tv_buy_book) {
            Intent intent = new Intent(this, DBWebViewActivity.class);
            // The page address goes in the url extra.
            intent.putExtra("url", AppConstants.BUY_BOOK_URL);
            startActivity(intent);
        } else if (view.getId() == R.id.iv_clear) {
            phoneInput.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        // 在BroadcastReceiver的onReceive 方法中收到Action 为 finish的通知
        filter.addAction("com.finish");
        // Registered for the whole life of the activity rather than only while visible, so a login
        // finished on the code screen still reaches it.
        this.registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.finishReceiver);
    }

    private void requestSmsCode() {
        // Spaces are removed before the API call. The code screen gets the typed text and strips
        // spaces itself.
        DTApplication.getInstance().getComponent(ShopApi.class)
                .requestSmsCode(phoneInput.getText().toString().replace(" ", ""), new LoginSmsSendCallback(this, this, 0));
    }

    void openSmsVerification(int nextNeedWait) {
        Intent intent = new Intent(this, DBSmsVerificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneInput.getText().toString());
        // The code screen uses this as its countdown length in seconds.
        bundle.putInt("next_need_wait", nextNeedWait);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

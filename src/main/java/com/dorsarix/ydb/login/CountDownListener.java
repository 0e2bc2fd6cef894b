/*
 * Drives the resend tip of SmsVerCodeActivity from SmsCountDownTimer callbacks: each tick disables
 * the tip and shows the remaining whole seconds, and the finish reveals the resend view.
 */
package com.dorsarix.ydb.login;

import android.view.View;

import com.dorsarix.shop.R;

class CountDownListener implements SmsCountDownTimer.TickListener{

    final SmsVerCodeActivity activity;

    CountDownListener(final SmsVerCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTick2(long millisUntilFinished)
    {
        //计时开启后不能点击
        activity.sendAgainTip.setEnabled(false);
        // Integer division drops the fraction, so 59400 ms shows "59s".
        activity.sendAgainTip.setText(millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish2()
    {
        if (activity.enteredCode.toString().length() == 0)
        {

            // With no digits entered, the code bar also gets the lock image.
            activity.codeBar.setBackgroundResource(R.mipmap.r_android_login_suo);
            activity.sendAgainTip.setVisibility(View.GONE);
        }
        activity.resendView.setVisibility(View.VISIBLE);
        activity.sendAgainTip.setEnabled(false);
        activity.sendAgainTip.setVisibility(View.GONE);
    }
}

/*
 * Drives the resend link from the countdown. Each tick keeps it unclickable and shows the whole
 * seconds left, so 42999 ms shows 42; the finish makes it clickable with a resend prompt.
 */
package com.obvevik.market.login;

class SmsTickListener implements CodeCountDownTimer.TickListener {

    final MSmsVerificateActivity activity;

    SmsTickListener(MSmsVerificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        activity.resendView.setClickable(false);
        activity.resendView.setText(millisUntilFinished / 1000L + "s后重新发送");
    }

    @Override
    public void onCountDownFinish() {
        activity.resendView.setClickable(true);
        activity.resendView.setText("点击重新发送");
    }
}

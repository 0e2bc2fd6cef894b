/*
 * Drives the resend link from the SMS countdown. During each tick the link is unclickable and
 * shows the seconds left, and when the countdown finishes it becomes clickable with a resend
 * prompt.
 */
package com.dorsarix.ydb.login;

class CountdownCallback implements SmsCountDownTimer.TickListener {
    final DBSmsVerificateActivity activity;

    CountdownCallback(DBSmsVerificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick2(long left) {
        activity.resendView.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows as 59.
        activity.resendView.setText(left / 1000L + "s后重新发送");
    }

    @Override
    public void onFinish2() {
        activity.resendView.setClickable(true);
        activity.resendView.setText("点击重新发送");
    }
}

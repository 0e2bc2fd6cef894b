package com.dorsarix.ydb.index;

import com.dorsarix.ydb.login.SmsCountDownTimer;

class SplashCountdownListener implements SmsCountDownTimer.TickListener {

    final SplashActivity activity;

    private boolean navigated;

    SplashCountdownListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer seconds, so 1999 ms shows as 1. The screen moves on at 1, or at the end when no
        // tick showed 1.
        activity.countdownText.setText((millisUntilFinished / 1000) + " 跳过");
        if (millisUntilFinished / 1000 == 1) {
            navigated = true;
            activity.navigateNext();
        }
    }

    @Override
    public void onFinish2() {
        if (!navigated) {
            navigated = true;
            activity.navigateNext();
        }
    }

}

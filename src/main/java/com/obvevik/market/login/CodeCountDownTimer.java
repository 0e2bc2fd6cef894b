/*
 * Wraps Android's CountDownTimer so that each tick and the final expiry are passed on to the
 * TickListener given at construction. Neither callback checks the listener for null, so one must
 * always be supplied.
 */
package com.obvevik.market.login;

import android.os.CountDownTimer;

public class CodeCountDownTimer extends CountDownTimer {

    private TickListener listener;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onCountDownTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onCountDownFinish();
    }

    public interface TickListener {

        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();

    }

}

/*
 * Wraps CountDownTimer so that each tick and the finish are forwarded to the TickListener given at
 * construction.
 */
package com.dorsarix.ydb.login;

import android.os.CountDownTimer;

public class SmsCountDownTimer extends CountDownTimer {
    /**
     * Must be non-null, since onTick and onFinish call it without a check.
     */
    private TickListener listener;
    //任务总时长 间隔时长
    public SmsCountDownTimer(long millisInFuture, long countDownInterval,TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        listener.onTick2(millisUntilFinished);
    }

    @Override
    public void onFinish()
    {
        listener.onFinish2();
    }


    public interface TickListener{

        void onFinish2();

        void onTick2(long millisUntilFinished);
    }
}

package com.dorsarix.ydb.login;

import android.view.View;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.R;

class SmsResendCallback extends AsyncResult<Integer>
{
    final SmsVerCodeActivity activity;

    SmsResendCallback(final SmsVerCodeActivity activity, final Object owner, final int index)
    {
        super(owner, index);
        this.activity = activity;
    }

    @Override
    protected void onComplete(final boolean success)
    {
        // Success restarts the 60-second countdown, and an exception from it is only printed.
        if (success)
        {
            try
            {
                activity.startCountdown(60);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Error 207 locks input, hides the countdown tip and puts the lock image on the code
            // bar. Other errors hide the tip and show the resend link again, as no countdown runs.
            if (this.getErrorCode() == 207)
            {
                activity.inputLocked = true;
                activity.sendAgainTip.setVisibility(View.GONE);
                activity.codeBar.setBackgroundResource(R.mipmap.r_android_login_suo);
                activity.showToast("\u7528\u6237\u624b\u673a\u53f7\u4e0b\u53d1\u77ed\u4fe1\u6b21\u6570\u5df2\u5230\u4e0a\u9650");
            }
            else
            {
                activity.sendAgainTip.setVisibility(View.GONE);
                activity.resendView.setVisibility(View.VISIBLE);
            }
        }
    }
}

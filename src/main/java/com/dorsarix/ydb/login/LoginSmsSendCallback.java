/*
 * Handles the SMS send result for LoginActivity by opening the verification step, with a countdown
 * length taken from the reply.
 */
package com.dorsarix.ydb.login;

import com.brarario.android.core.AsyncResult;

class LoginSmsSendCallback extends AsyncResult<Integer>
{
    final LoginActivity activity;

    LoginSmsSendCallback(final LoginActivity activity, final Object owner, final int index)
    {
        super(owner, index);
        this.activity = activity;
    }

    @Override
    protected void onComplete(final boolean success)
    {
        if (success)
        {
            // On success the integer result is the countdown passed on.
            final int countdownTime = this.getResult();
            activity.openSmsVerification(countdownTime);

        }
        else
        {
            // Code 207 shows a fixed toast, and -1 shows the error message itself; any code not
            // tested here does nothing.
            if (this.getErrorCode() == 207)
            {
                activity.showToast("\u83b7\u53d6\u624b\u673a\u53f7\u9a8c\u8bc1\u7801\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7\u660e\u65e5\u91cd\u8bd5");
            }
            else if (this.getErrorCode() == 208)
            {
                // Code 208 also opens verification, but reads the countdown from the error message
                // text; a non-numeric message throws NumberFormatException.
                final int countdownTime = Integer.parseInt(this.getErrorMessage());
                activity.openSmsVerification(countdownTime);
            }
            else if (this.getErrorCode() == -1)
            {
                activity.showToast(this.getErrorMessage());
            }
        }
    }
}

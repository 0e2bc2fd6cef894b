/*
 * Handles the result of an SMS send request for DBSmsVerificateActivity. Success starts a
 * 60-second countdown, and error code 207 sets inputLocked and shows a fixed toast; any other
 * failure changes nothing.
 */
package com.dorsarix.ydb.login;

import com.brarario.android.core.AsyncResult;

class DbSmsSendCallback extends AsyncResult<Integer>
{
    final DBSmsVerificateActivity activity;

    DbSmsSendCallback(final DBSmsVerificateActivity activity, final Object owner, final int index)
    {
        super(owner, index);
        this.activity = activity;
    }

    @Override
    protected void onComplete(final boolean success)
    {
        if (success)
        {
            try
            {
                activity.startCountdown(60);
            }
            catch (Exception e)
            {
                // A failing countdown start is only printed, so the screen is left without a
                // running countdown.
                e.printStackTrace();
            }
        }
        else
        {
            if (this.getErrorCode() == 207)
            {
                activity.inputLocked = true;
                activity.showToast("\u7528\u6237\u624b\u673a\u53f7\u4e0b\u53d1\u77ed\u4fe1\u6b21\u6570\u5df2\u5230\u4e0a\u9650");
            }
        }
    }
}

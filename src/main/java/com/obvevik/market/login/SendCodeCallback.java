/*
 * Handles the first code request from the login screen. The result, or for error code 208 the
 * error message parsed as an integer, is the wait in seconds passed to openSmsVerification. Codes
 * 207 and -1 only show a toast, and any other failure does nothing.
 */
package com.obvevik.market.login;

import com.brarario.android.core.AsyncResult;

class SendCodeCallback extends AsyncResult<Integer> {

    final MLoginActivity activity;

    SendCodeCallback(MLoginActivity activity, Object tag) {
        super(tag, 0);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            int alertTime = getResult();
            activity.openSmsVerification(alertTime);
        } else {
            if (getErrorCode() == 207) {
                activity.showToast("获取手机号验证码次数过多，请明日重试");
            } else if (getErrorCode() == 208) {
                String msg = getErrorMessage();
                int remindTime = Integer.parseInt(msg);
                activity.openSmsVerification(remindTime);
            } else if (getErrorCode() == -1) {
                activity.showToast(getErrorMessage());
            }
        }
    }

}

/*
 * Handles the resend result. Success starts a fresh 60-second countdown on the verification
 * screen; error code 207 sets resendLimitReached and shows a toast; any other failure does
 * nothing.
 */
package com.obvevik.market.login;

import com.brarario.android.core.AsyncResult;

class ResendCallback extends AsyncResult<Integer> {

    final MSmsVerificateActivity activity;

    ResendCallback(MSmsVerificateActivity activity, Object tag) {
        super(tag, 0);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        if (succeeded) {
            try {
                activity.startCountDown(60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getErrorCode() == 207) {
            activity.resendLimitReached = true;
            activity.showToast("用户手机号下发短信次数已到上限");
        }
    }
}

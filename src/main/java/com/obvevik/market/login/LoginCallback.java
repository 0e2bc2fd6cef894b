/*
 * Handles the mobile login result. On success it stores the returned user, broadcasts the finish
 * action and closes the verification screen. On failure it shows a toast for error codes 204, 209
 * and 207 only.
 */
package com.obvevik.market.login;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

class LoginCallback extends AsyncResult<DBUserBean> {

    final MSmsVerificateActivity activity;

    LoginCallback(MSmsVerificateActivity activity, Object tag) {
        super(tag, 2);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        // Cleared first in both outcomes so that a later tap on submit can send another request.
        activity.isSubmitting = false;
        if (succeeded) {
            activity.getComponent(UserManager.class).setUser(getResult());
            activity.notifyFinish();
            activity.finish();
            activity.countDownTimer.cancel();
        } else {
            if (getErrorCode() == 204) {
                activity.showToast("验证码错误，请重新输入");
            } else if (getErrorCode() == 209) {
                activity.showToast("验证码错误，请重新获取验证码");
            } else if (getErrorCode() == 207) {
                activity.showToast("验证码错误次数已达上限，请明日后重试");
            }
        }
    }

}

/*
 * Receives the mobile-login result for DBSmsVerificateActivity. Completion first clears the
 * activity's submitting flag so another attempt is allowed. On success it stores the user in
 * UserManager, broadcasts the finish action, closes the screen and cancels its countdown. A
 * failure shows a message only for error codes 204, 209 and 207.
 */
package com.dorsarix.ydb.login;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

class LoginResultCallback extends AsyncResult<DBUserBean> {
    final DBSmsVerificateActivity activity;

    LoginResultCallback(DBSmsVerificateActivity activity, Object tag, int priority) {
        super(tag, priority);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        activity.submitting = false;
        if (succeeded) {
            DBUserBean user = getResult();
            activity.getComponent(UserManager.class).setUser(user);
            activity.sendFinishBroadcast();
            activity.finish();
            activity.countdownTimer.cancel();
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

/*
 * Shows a fixed toast through the application-wide context when it completes with success false;
 * ApiResponseCallback queues it after a status-118 error clears the logged-in user.
 */
package com.dorsarix.shop;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.TracedCallback;

class LoginExpiredToast extends TracedCallback {
    final ApiResponseCallback owner;

    LoginExpiredToast(ApiResponseCallback inSource) {
        super();
        owner = inSource;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success)
            ToastUtil.makeText(DTApplication.getInstance(), "您的登录已失效，请重新登录", 1).show();
    }
}

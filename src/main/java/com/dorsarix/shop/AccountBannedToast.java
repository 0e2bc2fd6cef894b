/*
 * Shows a fixed toast through the application-wide context when it completes with success false;
 * ApiResponseCallback queues it after a status-206 reply clears the stored user.
 */
package com.dorsarix.shop;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.TracedCallback;

class AccountBannedToast extends TracedCallback {
    final ApiResponseCallback owner;

    AccountBannedToast(ApiResponseCallback inSource) {
        super();
        owner = inSource;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success)
            ToastUtil.makeText(DTApplication.getInstance(), "您的账号已被封禁，详情请咨询客服：010-555000000", 1).show();
    }
}

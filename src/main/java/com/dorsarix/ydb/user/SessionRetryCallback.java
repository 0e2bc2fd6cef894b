/*
 * First step of UserManager.refreshUser, run when onComplete is called with false. It asks ShopApi
 * for the user info with priority 2 and keeps the caller's callback here so LoginResultCallback
 * can report to it.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;
import com.dorsarix.shop.ShopApi;

class SessionRetryCallback extends TracedCallback {
    final UserManager userManager;
    final AsyncResult callback;

    SessionRetryCallback(UserManager owner, AsyncResult cb) {
        userManager = owner;
        callback = cb;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            ShopApi shopApi = userManager.getComponent(ShopApi.class);
            shopApi.fetchUserInfo(new LoginResultCallback(this, null, 2));
        }
    }
}

/*
 * Handles the user-info fetch started by SessionRetryCallback: it refreshes UserManager's user on
 * success and retries on failure.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;

import java.util.Date;

class LoginResultCallback extends AsyncResult<DBUserBean> {
    final SessionRetryCallback parent;

    LoginResultCallback(SessionRetryCallback owner, Object cat, int pri) {
        super(cat, pri);
        parent = owner;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            // The fetched bean takes the current user's sid and is_new before replacing it.
            // Because user is already non-null, setUser skips its first-login branch and only
            // notifies and persists.
            if (parent.userManager.user != null) {
                getResult().setSid(parent.userManager.user.sid);
                getResult().setIs_new(parent.userManager.user.is_new);
                parent.userManager.user = getResult();
                parent.userManager.setUser(parent.userManager.user);
                if (parent.userManager.user != null) {
                    Date current = new Date();
                    // With current_timestamp 1,000,500 and a local clock at 1,000,000, the offset
                    // is 500, and getServerTime adds it back to local time.
                    UserManager.serverTimeOffset = parent.userManager.user.current_timestamp - current.getTime();
                    parent.userManager.retryCount = 0;
                    if (parent.callback != null) {
                        parent.callback.succeed();
                    }
                }
            }
        } else {
            // 连续失败 3 次后才通知调用方
            parent.userManager.retryCount++;
            // Counts 1 and 2 start another refreshUser with the same callback; the third failure
            // resets the count to 0 before reporting, as any success also does.
            if (parent.userManager.retryCount == 3) {
                parent.userManager.retryCount = 0;
                if (parent.callback != null) {
                    parent.callback.fail(getStatus(), getErrorMessage());
                }
            } else {
                parent.userManager.refreshUser(parent.callback);
            }
        }
    }
}

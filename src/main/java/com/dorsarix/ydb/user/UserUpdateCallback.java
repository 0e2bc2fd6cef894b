/*
 * Result of a profile update. Success shows a toast, refreshes UserManager's user without a
 * callback and closes ModifyUserActivity; failure shows the result's error message.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.AsyncResult;

class UserUpdateCallback extends AsyncResult<String> {
    final ModifyUserActivity activity;

    UserUpdateCallback(ModifyUserActivity owner, Object cat, int pri) {
        super(cat, pri);
        this.activity = owner;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            activity.showToast("更新成功");
            activity.userManager.refreshUser((AsyncResult) null);
            activity.finish();
        } else {
            activity.showToast(getErrorMessage());
        }
    }
}

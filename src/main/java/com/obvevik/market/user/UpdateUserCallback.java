/*
 * Handles the profile update result. On success it shows a toast, asks the user manager to refresh
 * the user and closes the activity. On failure it shows the error message and leaves the screen
 * open for another try.
 */
package com.obvevik.market.user;

import com.brarario.android.core.AsyncResult;

class UpdateUserCallback extends AsyncResult<String> {

    final MModifyUserActivity activity;

    UpdateUserCallback(MModifyUserActivity activity, Object userTag, int priority) {

        super(userTag, priority);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean isSuccess) {

        if (isSuccess) {
            activity.showToast("更新成功");
            activity.userManager.refreshUser(null);
            activity.finish();
        } else {
            activity.showToast(this.getErrorMessage());
        }
    }
}

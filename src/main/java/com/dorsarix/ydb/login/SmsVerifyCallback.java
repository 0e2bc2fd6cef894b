/*
 * Handles the verification result for SmsVerCodeActivity. Success stores the returned user in
 * UserManager, sends the finish broadcast and closes the screen, while codes 204, 209 and 207 each
 * show a different fixed toast.
 */
package com.dorsarix.ydb.login;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

class SmsVerifyCallback extends AsyncResult<DBUserBean>
{
    final SmsVerCodeActivity activity;

    SmsVerifyCallback(final SmsVerCodeActivity activity, final Object owner, final int index)
    {
        super(owner, index);
        this.activity = activity;
    }

    @Override
    protected void onComplete(final boolean success)
    {
        // Reset before either branch, so it is false after every reply, whether success or
        // failure.
        activity.submitting = false;
        if (success)
        {
            activity.getComponent(UserManager.class).setUser(this.getResult());
            activity.sendFinishBroadcast();
            activity.finish();
        }
        else
        {
            // A failure code not tested below shows nothing and leaves the screen as it is.
            if (this.getErrorCode() == 204)
            {
                activity.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
            else if (this.getErrorCode() == 209)
            {
                activity.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
            else if (this.getErrorCode() == 207)
            {
                activity.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u660e\u5929\u540e\u91cd\u8bd5");
            }
        }
    }
}

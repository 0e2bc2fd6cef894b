/*
 * After the user profile refresh succeeds, writes the refreshed balance, divided by 100 with
 * integer truncation, into the batch-buy screen's account label; a failed refresh leaves the label
 * as it was.
 */
package com.dorsarix.ydb.batch;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.user.UserManager;

class BalanceLoadCallback extends AsyncResult {


    final DBBatchBuyActivity activity;

    BalanceLoadCallback(DBBatchBuyActivity activity, Object tag,
                        int durableId) {
        super(tag, durableId);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            activity.accountView.setText("我 的：" + DTApplication.getInstance().getComponent
                    (UserManager.class).getUser().balance / 100 + "夺宝币");
        }
    }
}

/*
 * Once an async task finishes, succeeded or not, shows the current user's balance in the
 * activity's balance label in whole yuan.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.AsyncResult;

class BalanceTextCallback extends AsyncResult {

    final DBDuoBaoMoneyActivity activity;

    BalanceTextCallback(DBDuoBaoMoneyActivity activity, Object reference, int weight) {
        super(reference, weight);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean completed) {
        long balance = activity.userManager.getUser().balance; //单位是分
        if (balance == 0) {
            activity.balanceText.setText("0");
        } else {
            // Integer division drops the fen: a balance of 12345 fen shows as "123".
            activity.balanceText.setText(balance / 100 + "");//转换成元
        }
    }
}

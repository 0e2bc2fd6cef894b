/*
 * Success callback for the buy view that sets the balance label from the current user's balance.
 * Unlike the refresh variant it does not check the label first, so balanceView must exist before
 * this completes.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.user.UserManager;

class BalanceTextCallback extends AsyncResult {

    final ProductBuyView owner;


    BalanceTextCallback(ProductBuyView owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            // Integer division by 100 truncates: a balance of 250 shows as 2.
            owner.balanceView.setText("我 的：" + DTApplication.getInstance().getComponent(UserManager.class).getUser().balance / 100L + "夺宝币");
        }
    }
}

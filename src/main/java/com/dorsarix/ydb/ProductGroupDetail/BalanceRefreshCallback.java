/*
 * When an async call completes with success, rewrites the owning buy view's balance label from the
 * current user's balance. It skips the update while that label has not been created.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.ydb.user.UserManager;

class BalanceRefreshCallback extends AsyncResult {

    final ProductBuyView owner;


    BalanceRefreshCallback(ProductBuyView owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            if (owner.balanceView != null) {
                // The balance is divided by 100L using integer division, so a stored 1999 shows as
                // 19 and the remainder is dropped.
                owner.balanceView.setText("我 的：" + DTApplication.getInstance().getComponent(UserManager.class).getUser().balance / 100L + "夺宝币");
            }
        }
    }
}

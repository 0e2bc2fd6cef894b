/*
 * Scheduled task that reloads the group detail through loadData(false, false) when it completes
 * with a false flag.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.TracedCallback;

class CountdownFinishTask extends TracedCallback {

    final ProductGroupDetailView.WinnerCardView owner;

    final ProductGroupDetailView detail;


    CountdownFinishTask(ProductGroupDetailView.WinnerCardView owner, ProductGroupDetailView detail) {
        super();
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            detail.loadData(false, false);
        }
    }
}

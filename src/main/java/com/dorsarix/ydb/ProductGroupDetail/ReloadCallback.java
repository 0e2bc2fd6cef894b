package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.TracedCallback;

class ReloadCallback extends TracedCallback {

    final ProductGroupDetailView.WinnerCardView owner;


    ReloadCallback(ProductGroupDetailView.WinnerCardView owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        // Reloads the page data when the scheduled task fires with result false.
        if (!result) {
            owner.owner.loadData(false, false);
        }
    }
}

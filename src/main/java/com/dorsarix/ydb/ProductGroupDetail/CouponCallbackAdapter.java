package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.TracedCallback;

class CouponCallbackAdapter extends TracedCallback {
    final ProductGroupDetailView.WinnerCardView detailContent;
    final long groupId;

    CouponCallbackAdapter(ProductGroupDetailView.WinnerCardView detailContent, long groupId) {
        this.detailContent = detailContent;
        this.groupId = groupId;
    }

    /**
     * Refreshes the winner card's countdown for groupId unless the callback was cancelled.
     */
    @Override
    protected void onComplete(boolean cancelled) {
        if (!cancelled)
            detailContent.updateCountdown(groupId);
    }

}

/*
 * A TracedCallback that, when run, redraws the winner card's countdown for the publishTime fixed
 * at construction.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.TracedCallback;

class CountdownTickTask extends TracedCallback {
    final ProductGroupDetailView.WinnerCardView detailContent;
    final long publishTime;

    CountdownTickTask(ProductGroupDetailView.WinnerCardView detailContent, long publishTime) {
        this.detailContent = detailContent;
        this.publishTime = publishTime;
    }

    /**
     * Refreshes the winner card's countdown for publishTime unless the callback was cancelled.
     */
    @Override
    protected void onComplete(boolean cancelled) {
        // TaskExecutor passes true when the task could not be queued or threw, so the card is then
        // left alone.
        if (!cancelled)
            detailContent.updateCountdown(publishTime);
    }

}

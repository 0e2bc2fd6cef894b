/*
 * Completion handed to the header provider on refresh; whatever the result, it calls
 * finishHeaderRefresh(0) on the scroll view.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.AsyncResult;

class ScrollToBottomRequest extends AsyncResult {
    final DBScrollView scrollView;

    ScrollToBottomRequest(DBScrollView scrollView, Object tag, int priority) {
        super(tag, priority);
        this.scrollView = scrollView;
    }

    @Override
    protected void onComplete(boolean result) {
        scrollView.finishHeaderRefresh(0);
    }
}

/*
 * Completion handed to the footer provider on load; whatever the result, it calls
 * finishFooterLoad(0) on the scroll view.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.AsyncResult;

class ScrollToTopRequest extends AsyncResult {
    final DBScrollView scrollView;

    ScrollToTopRequest(DBScrollView scrollView, Object tag, int priority) {
        super(tag, priority);
        this.scrollView = scrollView;
    }

    @Override
    protected void onComplete(boolean result) {
        scrollView.finishFooterLoad(0);
    }
}

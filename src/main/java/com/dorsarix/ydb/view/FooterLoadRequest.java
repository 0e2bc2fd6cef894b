/*
 * Completion for a load-more started by LoadMoreFooter. A failure calls finishFooterLoad(1), a
 * success with a null or true result calls it with 0, and a success with false calls it with -1.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.AsyncResult;

class FooterLoadRequest extends AsyncResult<Boolean> {
    final ListRefreshController.LoadMoreFooter footer;

    FooterLoadRequest(ListRefreshController.LoadMoreFooter footer, Object tag, int priority, int timeOut) {
        super(tag, priority);
        this.footer = footer;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            footer.controller.listView.finishFooterLoad(1);
        } else {
            if (getResult() == null || getResult() == true) {
                footer.controller.listView.finishFooterLoad(0);
            } else {
                footer.controller.listView.finishFooterLoad(-1);
            }
        }
    }
}

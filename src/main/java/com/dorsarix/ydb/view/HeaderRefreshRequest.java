/*
 * Completion for a header refresh: it calls finishHeaderRefresh with 0 on success and 1 on
 * failure, and the loaded value is not inspected.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.AsyncResult;

class HeaderRefreshRequest extends AsyncResult<Boolean> {
    final ListRefreshController.RefreshHeader header;

    HeaderRefreshRequest(ListRefreshController.RefreshHeader header, Object tag, int priority) {
        super(tag, priority);
        this.header = header;
    }

    @Override
    protected void onComplete(boolean result) {
        header.controller.listView.finishHeaderRefresh(result ? 0 : 1);
    }
}

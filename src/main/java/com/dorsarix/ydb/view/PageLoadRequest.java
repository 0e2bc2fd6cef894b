/*
 * Completion wrapper that loadData creates for every page load. It first rebinds the list through
 * the data source, even when the load failed. On failure it passes the status and error message to
 * the optional callback and stops, skipping the refresh. On success a clearing load empties
 * loadedCounts so load-more triggers start over, then the list is refreshed with the page and the
 * callback gets the result.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.AsyncResult;

class PageLoadRequest extends AsyncResult<Boolean> {
    final ListRefreshController controller;
    final AsyncResult callback;
    final boolean clearOnLoad;
    final int page;

    PageLoadRequest(ListRefreshController controller, Object tag, int priority, AsyncResult callback, boolean clearOnLoad, int page) {
        super(tag, priority);
        this.controller = controller;
        this.callback = callback;
        this.clearOnLoad = clearOnLoad;
        this.page = page;
    }

    @Override
    protected void onComplete(boolean result) {
        controller.dataSource.onBind(controller.listView);
        if (!result) {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
            return;
        }
        if (clearOnLoad) {
            if(controller.loadedCounts != null){
                controller.loadedCounts.clear();
            }

        }
        controller.listView.refresh(page);
        if (callback != null) {
            callback.succeed(getResult());
        }
    }
}

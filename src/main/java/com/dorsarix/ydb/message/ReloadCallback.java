/*
 * After the fetched messages have been inserted, reloads the cache from the database whatever the
 * insert outcome, and passes control to NotifyMessagesCallback.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;

class ReloadCallback extends AsyncResult {

    final SaveListCallback callback;

    ReloadCallback(SaveListCallback callback, Object tag, int priority) {
        super(tag, priority);
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Three hops, SaveListCallback to LoadPageCallback to RefreshCallback, reach the manager.
        callback.callback.callback.manager.loadFromDatabase(new NotifyMessagesCallback(this, null, 2));
    }
}

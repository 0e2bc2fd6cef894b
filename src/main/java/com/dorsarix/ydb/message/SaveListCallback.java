/*
 * Takes the server's message list from fetchMessages and hands it to insertMessages, with a
 * ReloadCallback as the next step.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBMessage;

import java.util.List;

class SaveListCallback extends AsyncResult<List<DBMessage>> {

    final LoadPageCallback callback;

    SaveListCallback(LoadPageCallback callback, Object tag, int priority) {
        super(tag, priority);
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // A failed fetch ends the chain here, so no broadcast follows and a polling chain
        // schedules no further refresh.
        if (succeed) {
            // A null result is handled by insertMessages, which signals the ReloadCallback at
            // once.
            callback.callback.manager.insertMessages(this.getResult(), new ReloadCallback(this, null, 2));
        }
    }
}

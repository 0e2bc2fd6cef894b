/*
 * Runs after markAllAsRead's server call, whatever its outcome, and starts one refresh pass with
 * polling off.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;

class RefreshTask extends AsyncResult {

    final MessageManager manager;

    RefreshTask(MessageManager manager, Object tag, int priority) {
        super(tag, priority);
        this.manager = manager;
    }

    @Override
    protected void onComplete(boolean succeed) {
        manager.loadMessages(0,false);
    }


}
